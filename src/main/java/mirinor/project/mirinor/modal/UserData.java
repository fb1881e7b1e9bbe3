/*
 * One class covers two JSON shapes. The signed-in user's reply puts everything under "data", so
 * the top-level fields stay null or 0. A bare user object nested in other replies fills the
 * top-level fields and leaves data null. Callers must read the part that matches the reply they
 * parsed. Fields with @SerializedName use camelCase names, while the others use the key as the
 * field name. Either way they map to the same snake_case keys, so getter names differ for one key:
 * getAutoAcceptRequest at the top, getAuto_accept_request in Data.
 */
package mirinor.project.mirinor.modal;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's reply ({"data": {...}}), kept as the "userData" preference. The top-level
 * fields are those of a user object nested in other replies ("user-data", "owner_data",
 * "userdata"), which Datum and the feed models also type as UserData.
 */
public class UserData {

    /**
     * Null for nested user objects, which have no "data" key of their own.
     */
    private Data data;
    /**
     * An Integer, so it is null when the key is missing; unboxing it then throws
     * NullPointerException.
     */
    private Integer id;
    private String gender;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("sur_name")
    private String surName;
    @SerializedName("profile_picture")
    private String profilePicture;
    @SerializedName("activated_matecode")
    private String activatedMatecode;
    /**
     * Reads 0 when the nested object omits the key.
     */
    @SerializedName("auto_accept_request")
    private int autoAcceptRequest;

    public Data getData() { return data; }
    public Integer getId() { return id; }
    public String getGender() { return gender; }
    public String getFirstName() { return firstName; }
    public String getSurName() { return surName; }
    public String getProfilePicture() { return profilePicture; }
    public String getActivatedMatecode() { return activatedMatecode; }
    public int getAutoAcceptRequest() { return autoAcceptRequest; }

    public static class Data {
        private Integer id;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("sur_name")
        private String surName;
        private String email;
        private String phone;
        @SerializedName("country_code")
        private String countryCode;
        private String dob;
        private String gender;
        private String location;
        private String city;
        private String country;
        private String zipcode;
        private String latitude;
        private String longitude;
        private String matecode;
        /**
         * No annotation: the field name itself matches the key, next to the separate "matecode"
         * key above.
         */
        private String activated_matecode;
        /**
         * Null, not empty, when the key is absent. The setter lets code swap in a new array.
         */
        private String[] paid_matecodes;
        private int auto_accept_request;
        private int show_email;
        private int mate_count;
        /**
         * Has a setter but no getter here.
         */
        private int contact_sync;
        /**
         * The key is spelled "profile_setuped" exactly as written. Correcting the spelling in the
         * annotation would stop the field from filling.
         */
        @SerializedName("profile_setuped")
        private int profileSetuped;
        @SerializedName("profile_picture")
        private String profilePicture;
        @SerializedName("cover_picture")
        private String coverPicture;

        public Integer getId() { return id; }
        public String getFirstName() { return firstName; }
        public String getSurName() { return surName; }
        public String getEmail() { return email; }
        public String getPhone() { return phone; }
        public String getCountryCode() { return countryCode; }
        public String getDob() { return dob; }
        public String getGender() { return gender; }
        public String getLocation() { return location; }
        public String getCity() { return city; }
        public String getCountry() { return country; }
        public String getZipcode() { return zipcode; }
        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public String getMatecode() { return matecode; }
        public String getActivated_matecode() { return activated_matecode; }
        public String[] getPaid_matecodes() { return paid_matecodes; }
        public void setPaid_matecodes(String[] paid_matecodes) { this.paid_matecodes = paid_matecodes; }
        public int getAuto_accept_request() { return auto_accept_request; }
        public int getShow_email() { return show_email; }
        public int getMate_count() { return mate_count; }
        public void setContact_sync(int contact_sync) { this.contact_sync = contact_sync; }
        public int getProfileSetuped() { return profileSetuped; }
        public String getProfilePicture() { return profilePicture; }
        /**
         * The two picture paths have setters, so a screen can update them on the stored user
         * without parsing the whole reply again.
         */
        public void setProfilePicture(String profilePicture) { this.profilePicture = profilePicture; }
        public String getCoverPicture() { return coverPicture; }
        public void setCoverPicture(String coverPicture) { this.coverPicture = coverPicture; }
    }
}
