/*
 * Parses another user's profile. The reply carries the profile under "data", and two mate-state
 * fields, is_mate and sender_id, beside it at the top level rather than inside the profile. Only
 * getters exist, so the object is read-only after parsing.
 */
package mirinor.project.mirinor.modal;

/**
 * The get-other-profile reply: another user's profile and the viewer's mate state towards them.
 */
public class OtherUserDetail {

    private DataBean data;
    /**
     * An int, so it reads 0 when absent. Nothing here tells a missing key apart from a real 0.
     */
    private int is_mate;
    /**
     * An Integer that stays null when absent, so unbox it with care. MateListModel reads the same
     * key as a String.
     */
    private Integer sender_id;

    public DataBean getData() { return data; }
    public int getIs_mate() { return is_mate; }
    public Integer getSender_id() { return sender_id; }

    public static class DataBean {
        private int id;
        private String first_name;
        private String sur_name;
        private String email;
        /**
         * A numeric flag kept apart from email. The email field is filled whenever the reply
         * carries it, whatever this flag says.
         */
        private int show_email;
        /**
         * Kept as the raw string from the reply and never parsed here.
         */
        private String dob;
        private String gender;
        private int mate_count;
        private String activated_matecode;
        private String location;
        private String city;
        private String country;
        private String cover_picture;
        private String profile_picture;

        public int getId() { return id; }
        public String getFirst_name() { return first_name; }
        public String getSur_name() { return sur_name; }
        public String getEmail() { return email; }
        public int getShow_email() { return show_email; }
        public String getDob() { return dob; }
        public String getGender() { return gender; }
        public int getMate_count() { return mate_count; }
        public String getActivated_matecode() { return activated_matecode; }
        public String getLocation() { return location; }
        public String getCity() { return city; }
        public String getCountry() { return country; }
        public String getCover_picture() { return cover_picture; }
        public String getProfile_picture() { return profile_picture; }
    }
}
