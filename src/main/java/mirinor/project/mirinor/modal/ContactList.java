/*
 * Gson model of the reply that lists the app users found among the phone contacts. Each Datum
 * carries the user's id, names, phone and country code, picture and a nested Matecode object,
 * which ContactGetModel also reuses.
 */
package mirinor.project.mirinor.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The get-users-from-contact reply: the app users found among the saved phone contacts.
 */
public class ContactList {

    /**
     * Stays null when the reply has no data key; an empty JSON array gives an empty list.
     */
    private List<Datum> data;

    public List<Datum> getData() { return data; }

    public static class Datum {
        private Integer id;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("sur_name")
        private String surName;
        private String phone;
        @SerializedName("country_code")
        private String countryCode;
        @SerializedName("profile_picture")
        private String profilePicture;
        /**
         * Null when the reply has no matecode object, in which case getMatecode().getMatecode()
         * would throw.
         */
        private Matecode matecode;

        public Integer getId() { return id; }
        public String getFirstName() { return firstName; }
        public String getSurName() { return surName; }
        public String getPhone() { return phone; }
        public String getCountryCode() { return countryCode; }
        public String getProfilePicture() { return profilePicture; }
        public Matecode getMatecode() { return matecode; }
    }

    /** The user's mate code object ("matecode": {"matecode": ...}). */
    public static class Matecode {
        private String matecode;

        public String getMatecode() { return matecode; }
    }
}
