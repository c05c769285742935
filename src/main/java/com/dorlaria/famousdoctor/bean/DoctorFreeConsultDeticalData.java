/*
 * Read-only holder for a consultation's detail, with no setters. The top level has two parts: the
 * patient object and the children list of messages. Each message nests its own reply list, so the
 * thread is read as messages, each followed by its replies.
 */
package com.dorlaria.famousdoctor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 免费咨询详情: the patient under "0" and the thread (tid = the consultation), each message with
 * this doctor's replies.
 */
public class DoctorFreeConsultDeticalData {

    /**
     * A JSON key of "0" cannot be a Java field name, so SerializedName maps it onto patient.
     */
    @SerializedName("0")
    private PatientBean patient;
    private List<ChildrenBean> children;

    public PatientBean getPatient() {
        return patient;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * The patient's name, head photo, the opening question text and its time.
     */
    public static class PatientBean {
        private String username;
        private String headphoto;
        private String content;
        private String pubtime;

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
    }

    public static class ChildrenBean {
        private String tid;
        private String content;
        private String pubtime;
        /**
         * The JSON key is reply, and the element type is the nested Replay class.
         */
        private List<Replay> reply;

        public String getTid() {
            return tid;
        }

        public String getContent() {
            return content;
        }

        public String getPubtime() {
            return pubtime;
        }

        public List<Replay> getReply() {
            return reply;
        }

        /**
         * One reply with only its text and time, kept as strings.
         */
        public static class Replay {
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
