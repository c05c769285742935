/*
 * Read-only model of one clinic's page: its contact details and address, map position, collected
 * flag, a video, texts on its work, equipment, tests and charges, a list of picture strings, its
 * doctors, and patient comments with star ratings. The two nested types split the lists:
 * Children1Bean rows describe doctors and Children2Bean rows describe comments. Every scalar value
 * is a string.
 */
package com.dorlaria.famousdoctor.bean;

import java.util.List;

/**
 * A clinic's detail: the clinic, its doctors (children1), the patients' comments (children2) and whether the user has collected it (state "1") or not ("0").
 */
public class UserFindInqueryDeticalData {

    private String id;
    private String hospitalname;
    private String hos_phone;
    private String hos_address;
    /**
     * Latitude and longitude are text; converting them to numbers fails on blank or non-numeric
     * values.
     */
    private String lat;
    private String lng;
    private String state;
    private String video;
    private String mainwork;
    private String hos_intro;
    private String equipment;
    private String test;
    private String charge;
    /**
     * Each entry is one picture string. Like the two child lists, this list is null when nothing
     * fills it, because no field here is initialised.
     */
    private List<String> hos_pic;
    /**
     * Doctors listed under this clinic, each with its own id, name, picture, title, department and
     * specialty.
     */
    private List<Children1Bean> children1;
    private List<Children2Bean> children2;

    public String getId() {
        return id;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public String getHos_phone() {
        return hos_phone;
    }

    public String getHos_address() {
        return hos_address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getState() {
        return state;
    }

    public String getVideo() {
        return video;
    }

    public String getMainwork() {
        return mainwork;
    }

    public String getHos_intro() {
        return hos_intro;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getTest() {
        return test;
    }

    public String getCharge() {
        return charge;
    }

    public List<String> getHos_pic() {
        return hos_pic;
    }

    public List<Children1Bean> getChildren1() {
        return children1;
    }

    public List<Children2Bean> getChildren2() {
        return children2;
    }

    /**
     * A doctor of the clinic.
     */
    public static class Children1Bean {

        private String id;
        private String doctorname;
        private String pic;
        private String jobtitle;
        private String departmentname;
        private String specialty;

        public String getId() {
            return id;
        }

        public String getDoctorname() {
            return doctorname;
        }

        public String getPic() {
            return pic;
        }

        public String getJobtitle() {
            return jobtitle;
        }

        public String getDepartmentname() {
            return departmentname;
        }

        public String getSpecialty() {
            return specialty;
        }
    }

    /**
     * A patient's comment on the clinic; pubtime is in seconds.
     */
    public static class Children2Bean {

        private String username;
        private String content;
        /**
         * The rating is kept as a string and must be converted before it is used as a number.
         */
        private String star;
        private String pubtime;

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }

        public String getStar() {
            return star;
        }

        public String getPubtime() {
            return pubtime;
        }
    }
}
