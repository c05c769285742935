/*
 * Mirrors the reply JSON for one doctor's answer page. An outer wrapper holds a data object with
 * the doctor's name and the list of messages, and each message carries its own reply list.
 * AnswerActivity parses it with Gson and checks data before it reads anything.
 */
package com.dorlaria.famousdoctor.bean;

import java.util.List;

/**
 * One doctor's answer to my question: my question and follow-ups, each with that doctor's
 * replies.
 */
public class UserHomeMyAskDoctorReplyDeticalData {

    /**
     * Null when the JSON has no data key, so callers test it before reading the doctor or the
     * messages.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String doctorname;
        private List<ChildrenBean> children;

        public String getDoctorname() {
            return doctorname;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            private String content;
            private String pubtime;
            private List<ReplyBean> reply;

            public String getContent() {
                return content;
            }

            public String getPubtime() {
                return pubtime;
            }

            public List<ReplyBean> getReply() {
                return reply;
            }

            public static class ReplyBean {
                private String rcontent;
                private String rpubtime;

                public String getRcontent() {
                    return rcontent;
                }

                public String getRpubtime() {
                    return rpubtime;
                }
            }
        }
    }
}
