/*
 * Holds one phone contact together with the app-user fields attached after a match. Equality and
 * hashing use only phone, so two entries with different names but the same number count as one in
 * contains, remove, HashSet and HashMap. phone must be set before an entry is compared or put into
 * a hashed collection.
 */
package mirinor.project.mirinor.modal;

/**
 * A phone contact, possibly matched to an app user (contactInfo). Two contacts are equal when
 * their normalised phone numbers are, so lists and sets hold each number once.
 */
public class ContactGetModel {

    private String name;
    private String userid;
    private String username;
    private String first_name;
    private String last_name;
    private String country_code;
    private String thumb;
    /**
     * Compared as exact text, so "+1 555 0100" and "+15550100" are different contacts; numbers
     * must be stored in one form for duplicates to merge.
     */
    private String phone;
    private String email;
    /**
     * A UI selection flag; it plays no part in equality.
     */
    private boolean checkedBox;
    private boolean is_available;
    /**
     * The mate code and the matched user reuse ContactList's reply types.
     */
    private ContactList.Matecode matecode;
    private ContactList.Datum contactInfo;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getFirst_name() { return first_name; }
    public void setFirst_name(String first_name) { this.first_name = first_name; }
    public String getLast_name() { return last_name; }
    public void setLast_name(String last_name) { this.last_name = last_name; }
    public String getCountry_code() { return country_code; }
    public void setCountry_code(String country_code) { this.country_code = country_code; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public boolean getCheckedBox() { return checkedBox; }
    public void setCheckedBox(boolean checkedBox) { this.checkedBox = checkedBox; }
    public boolean is_available() { return is_available; }
    public void setIs_available(boolean is_available) { this.is_available = is_available; }
    public ContactList.Matecode getMatecode() { return matecode; }
    public void setMatecode(ContactList.Matecode matecode) { this.matecode = matecode; }
    public ContactList.Datum getContactInfo() { return contactInfo; }
    public void setContactInfo(ContactList.Datum contactInfo) { this.contactInfo = contactInfo; }

    @Override
    public boolean equals(Object o) {
        // A null o fails instanceof and gives false. A null phone on this object throws
        // NullPointerException, and a null phone on the other object gives false.
        return o instanceof ContactGetModel && phone.equals(((ContactGetModel) o).phone);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal contacts share a hash. Changing
        // phone after the entry is in a HashSet leaves it filed under its old hash.
        return phone.hashCode();
    }
}
