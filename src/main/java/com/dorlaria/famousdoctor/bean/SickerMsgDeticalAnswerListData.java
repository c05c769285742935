/*
 * Holds one patient question thread as read-only data: the asker's name, photo, text and time at
 * the top level, then a list of messages, each carrying its own list of replies. Only getters are
 * exposed, and nothing in the class sets a field, so every value comes from parsing done outside
 * it.
 */
package com.dorlaria.famousdoctor.bean;

import java.util.List;

/**
 * 患者消息详情: the patient's question and the thread as this doctor sees it, each message with
 * this doctor's replies.
 */
public class SickerMsgDeticalAnswerListData {

    private String username;
    private String headphoto;
    private String content;
    private String pubtime;
    private List<ChildrenBean> children;

    public String getUsername() {
        return username;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getContent() {
        return content;
    }

    public String getPubtime() {
        return pubtime;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean {
        private String content;
        private String pubtime;
        /**
         * Replies nest one level under each message and use r-prefixed keys (rcontent, rpubtime),
         * which keeps them distinct from the message's own content and pubtime.
         */
        private List<ReplayBean> reply;

        public String getContent() {
            return content;
        }

        public String getPubtime() {
            return pubtime;
        }

        public List<ReplayBean> getReply() {
            return reply;
        }

        public static class ReplayBean {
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
