/*
 * Describes one media item as nested Serializable beans: a video flag, a display URL, a __typename
 * string, a like count, and a comment block. The comment block holds a total, a paging cursor and
 * a list of comment edges. Each edge wraps a node with text, id, creation time, the viewer's like
 * flag, a like count, and an owner with id, profile picture URL and username. The classes hold
 * data only. Getters return the stored references, including the edges list, so callers who change
 * what they get back change shared state.
 */
package com.example.config.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailModel implements Serializable {

    /**
     * The fixed stream id keeps older serialized instances readable after compatible field
     * changes. Among the nested beans only edge_media_preview_like declares one, so changing
     * fields in the others still breaks old streams.
     */
    private static final long serialVersionUID = -5889054417149433637L;

    /**
     * Null when unset, in which case getEdge_media_to_comment().getCount() throws a
     * NullPointerException.
     */
    private EdgeMediaToCommentBean edge_media_to_comment;
    private edge_media_preview_like edge_media_preview_like;
    private boolean is_video;
    private String display_url;
    private String __typename;

    /**
     * String constants named for __typename values; comparing them with get__typename() through
     * equals is exact and case-sensitive.
     */
    public static final String PIC = "GraphImage";
    public static final String VIDEO = "GraphVideo";
    public static final String PIC_SLIDE_CAR = "GraphSidecar";


    public String getDisplay_url() {
        return display_url;
    }

    public edge_media_preview_like getEdge_media_preview_like() {
        return edge_media_preview_like;
    }

    public EdgeMediaToCommentBean getEdge_media_to_comment() {
        return edge_media_to_comment;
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

    public void setEdge_media_preview_like(edge_media_preview_like edge_media_preview_like) {
        this.edge_media_preview_like = edge_media_preview_like;
    }

    public void setEdge_media_to_comment(EdgeMediaToCommentBean edge_media_to_comment) {
        this.edge_media_to_comment = edge_media_to_comment;
    }

    public void setIs_video(boolean is_video) {
        this.is_video = is_video;
    }

    public void set__typename(String __typename) {
        this.__typename = __typename;
    }


    public static class EdgeMediaToCommentBean implements Serializable {
        private int count;
        private PageInfoBean page_info;
        /**
         * Null until set, so callers must check it before iterating; getEdges returns this same
         * list, not a copy.
         */
        private ArrayList<EdgesBean> edges;

        public int getCount() {
            return count;
        }

        public ArrayList<EdgesBean> getEdges() {
            return edges;
        }

        public PageInfoBean getPage_info() {
            return page_info;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setEdges(ArrayList<EdgesBean> edges) {
            this.edges = edges;
        }

        public void setPage_info(PageInfoBean page_info) {
            this.page_info = page_info;
        }

        /**
         * An unset instance reports false from isHas_next_page and null from getEnd_cursor.
         */
        public static class PageInfoBean implements Serializable{
            private boolean has_next_page;
            private String end_cursor;

            public String getEnd_cursor() {
                return end_cursor;
            }

            public boolean isHas_next_page() {
                return has_next_page;
            }

            public void setEnd_cursor(String end_cursor) {
                this.end_cursor = end_cursor;
            }

            public void setHas_next_page(boolean has_next_page) {
                this.has_next_page = has_next_page;
            }
        }

        /**
         * Each edge wraps exactly one node, which stays null until setNode is called.
         */
        public static class EdgesBean implements Serializable{
            private NodeBean node;

            public NodeBean getNode() {
                return node;
            }

            public void setNode(NodeBean node) {
                this.node = node;
            }

            public static class NodeBean implements Serializable{
                private String text;
                private String id;
                /**
                 * Held as an int, so it covers at most 2,147,483,647, and it reads 0 when unset.
                 */
                private int created_at;
                private boolean viewer_has_liked;
                private EdgeLikedByBean edge_liked_by;
                /**
                 * Null until set, so readers of getOwner().getUsername() must check it first.
                 */
                private OwnerBean owner;

                public int getCreated_at() {
                    return created_at;
                }

                public EdgeLikedByBean getEdge_liked_by() {
                    return edge_liked_by;
                }

                public String getId() {
                    return id;
                }

                public OwnerBean getOwner() {
                    return owner;
                }

                public String getText() {
                    return text;
                }

                public boolean isViewer_has_liked() {
                    return viewer_has_liked;
                }

                public void setCreated_at(int created_at) {
                    this.created_at = created_at;
                }

                public void setEdge_liked_by(EdgeLikedByBean edge_liked_by) {
                    this.edge_liked_by = edge_liked_by;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setOwner(OwnerBean owner) {
                    this.owner = owner;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public void setViewer_has_liked(boolean viewer_has_liked) {
                    this.viewer_has_liked = viewer_has_liked;
                }

                public static class EdgeLikedByBean implements Serializable{
                    private int count;

                    public int getCount() {
                        return count;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }
                }

                public static class OwnerBean implements Serializable{
                    private String id;
                    private String profile_pic_url;
                    private String username;

                    public String getId() {
                        return id;
                    }

                    public String getProfile_pic_url() {
                        return profile_pic_url;
                    }

                    public String getUsername() {
                        return username;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setProfile_pic_url(String profile_pic_url) {
                        this.profile_pic_url = profile_pic_url;
                    }

                    public void setUsername(String username) {
                        this.username = username;
                    }
                }
            }
        }
    }
    /**
     * Holds only a count, which reads 0 both when unset and when set to zero.
     */
    public static class edge_media_preview_like implements Serializable{

        private static final long serialVersionUID = -3026664580737144155L;
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

}
