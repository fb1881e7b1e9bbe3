// Stand-in for CountryCodePicker (com.rilixtech), which Maven Central does not serve; written from the app's calls.
package com.rilixtech;

/** A country: ISO 3166 name code, dial code (without "+") and English name. */
public class Country {
    private final String iso;
    private final String phoneCode;
    private final String name;

    public Country(String iso, String phoneCode, String name) {
        this.iso = iso;
        this.phoneCode = phoneCode;
        this.name = name;
    }

    public String getIso() {
        return iso;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getName() {
        return name;
    }
}
