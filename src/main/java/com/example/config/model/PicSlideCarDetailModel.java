/*
 * Serializable model that extends DetailModel with one nested chain: edge_sidecar_to_children
 * holds a list of edges, each edge wraps one node, and each node carries a __typename string, an
 * is_video flag and a display_url. Callers reach a node through getEdge_sidecar_to_children, then
 * getEdges, then getNode on each edge. Nothing initializes any level, so each step may return
 * null.
 */
package com.example.config.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PicSlideCarDetailModel extends DetailModel implements Serializable {


    /**
     * Fixed serialVersionUID, as on each nested class. Changing any of these values makes
     * instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 5524426441006003213L;

    private EdgeSidecarToChildrenBean edge_sidecar_to_children;

    public EdgeSidecarToChildrenBean getEdge_sidecar_to_children() {
        return edge_sidecar_to_children;
    }

    public void setEdge_sidecar_to_children(EdgeSidecarToChildrenBean edge_sidecar_to_children) {
        this.edge_sidecar_to_children = edge_sidecar_to_children;
    }

    public static class EdgeSidecarToChildrenBean implements Serializable {

        private static final long serialVersionUID = -7833378910392582624L;
        private ArrayList<EdgesBean> edges;

        public ArrayList<EdgesBean> getEdges() {
            return edges;
        }

        public void setEdges(ArrayList<EdgesBean> edges) {
            this.edges = edges;
        }

        public static class EdgesBean implements Serializable{
            private static final long serialVersionUID = 7085898246772400722L;

            private NodeBean node;

            public NodeBean getNode() {
                return node;
            }

            public void setNode(NodeBean node) {
                this.node = node;
            }

            public static class NodeBean implements Serializable{
                private static final long serialVersionUID = -9071150238581449184L;
                /**
                 * These fields keep their snake_case and leading-underscore spellings, so any
                 * reflection-based mapping by field name depends on these exact names; renaming a
                 * field changes its mapped name.
                 */
                private String __typename;
                private boolean is_video;
                private String display_url;

                public String getDisplay_url() {
                    return display_url;
                }

                public String get__typename() {
                    return __typename;
                }

                public boolean isIs_video() {
                    return is_video;
                }

                public void setDisplay_url(String display_url) {
                    this.display_url = display_url;
                }

                public void setIs_video(boolean is_video) {
                    this.is_video = is_video;
                }

                public void set__typename(String __typename) {
                    this.__typename = __typename;
                }
            }
        }
    }
}
