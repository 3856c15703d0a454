/*
 * Carries the notifyGirl answer: a numeric code and a DataBean holding hisUdid, hisStreamId,
 * roomId, streamId and callId. Both classes offer getters only, so just reflection, such as a JSON
 * parser, can fill them, and a field the answer omits stays null or 0.
 */
package com.example.config.model;

import java.io.Serializable;

/** The server's answer to notifyGirl: the room and streams of the call the girl joins. */
public class MatchChatGirl implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String hisUdid;
        private String hisStreamId;
        private String roomId;
        private String streamId;
        private String callId;

        public String getHisUdid() {
            return hisUdid;
        }

        public String getHisStreamId() {
            return hisStreamId;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getStreamId() {
            return streamId;
        }

        public String getCallId() {
            return callId;
        }
    }
}
