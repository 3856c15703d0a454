/*
 * Adds a thumbnail, duration, URL and view count to the DetailModel base as a serializable bean
 * with plain accessors.
 */
package com.example.config.model;

import java.io.Serializable;

public class VideoDetailModel extends DetailModel implements Serializable {
	/**
	 * Fixed serialVersionUID keeps serialized forms compatible across field changes while kept;
	 * changing it makes older serialized objects fail to deserialize.
	 */
	private static final long serialVersionUID = -6533276043879703232L;

    private String thumbnail_src;
    /**
     * Held as a double, so fractional durations are kept.
     */
    private double video_duration;
	private String video_url;
	private int video_view_count;

    public String getThumbnail_src() {
        return thumbnail_src;
    }

    public double getVideo_duration() {
        return video_duration;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getVideo_view_count() {
        return video_view_count;
    }

    public void setThumbnail_src(String thumbnail_src) {
        this.thumbnail_src = thumbnail_src;
    }

    public void setVideo_duration(double video_duration) {
        this.video_duration = video_duration;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVideo_view_count(int video_view_count) {
        this.video_view_count = video_view_count;
    }

}
