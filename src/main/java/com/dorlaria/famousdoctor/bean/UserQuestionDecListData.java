/*
 * Read-only model of a consultation page: the asked doctor's picture, id, name, title, department,
 * working years and hospital, then a list of the user's questions, each with its id, text, time
 * and list of doctor replies. Only the picture has a setter, so it alone can be replaced after
 * parsing.
 */
package com.dorlaria.famousdoctor.bean;

import java.util.List;

/**
 * 咨询详情: the doctor asked and the thread, each question (tid = the consultation) with the
 * doctor's replies.
 */
public class UserQuestionDecListData {

    private String pic;
    private String did;
    private String doctorname;
    private String jobtitle;
    private String departmentname;
    private String workyears;
    private String hospitalname;
    private List<ChildrenBean> children;

    public String getPic() {
        return pic;
    }

    /**
     * This is the one setter in the class; every other field keeps whatever value parsing gave it.
     */
    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDid() {
        return did;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public String getDepartmentname() {
        return departmentname;
    }

    public String getWorkyears() {
        return workyears;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean {
        /**
         * Each question row carries its own tid, so a row can be tied to one consultation while
         * the doctor fields above are shared by all rows.
         */
        private String tid;
        private String content;
        private String pubtime;
        private List<ReplyBean> reply;

        public String getTid() {
            return tid;
        }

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
