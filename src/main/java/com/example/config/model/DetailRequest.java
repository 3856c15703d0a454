/*
 * Wraps a DetailModel two levels deep, graphql then shortcode_media. A reader reaches the item
 * through getGraphql().getShortcode_media(), and either step may return null.
 */
package com.example.config.model;

import java.io.Serializable;

public class DetailRequest implements Serializable {

    private static final long serialVersionUID = 4892392251781874150L;
    private GraphqlBean graphql;

    public GraphqlBean getGraphql() {
        return graphql;
    }

    public void setGraphql(GraphqlBean graphql) {
        this.graphql = graphql;
    }

    /**
     * Declares its own stream id, so it stays readable across compatible field changes.
     */
    public static class GraphqlBean implements Serializable{
        private static final long serialVersionUID = 5956730722421516251L;
        private DetailModel shortcode_media;

        public DetailModel getShortcode_media() {
            return shortcode_media;
        }

        public void setShortcode_media(DetailModel shortcode_media) {
            this.shortcode_media = shortcode_media;
        }
    }
}
