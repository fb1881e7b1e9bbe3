// Stand-in for CountryCodePicker (com.rilixtech), which Maven Central does not serve; written from the app's calls.
package com.rilixtech;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows the selected country as "ISO +code" in a TextView; a tap opens a list of all countries, and
 * picking one selects it and tells the listener. The default country is the one of the device locale.
 */
public class CountryCodePicker extends LinearLayout {
    private static final String[] COUNTRIES = {
            "AF,93,Afghanistan", "AX,358,Åland Islands", "AL,355,Albania", "DZ,213,Algeria", "AS,1,American Samoa",
            "AD,376,Andorra", "AO,244,Angola", "AI,1,Anguilla", "AQ,672,Antarctica", "AG,1,Antigua and Barbuda",
            "AR,54,Argentina", "AM,374,Armenia", "AW,297,Aruba", "AU,61,Australia", "AT,43,Austria",
            "AZ,994,Azerbaijan", "BS,1,Bahamas", "BH,973,Bahrain", "BD,880,Bangladesh", "BB,1,Barbados",
            "BY,375,Belarus", "BE,32,Belgium", "BZ,501,Belize", "BJ,229,Benin", "BM,1,Bermuda",
            "BT,975,Bhutan", "BO,591,Bolivia", "BA,387,Bosnia and Herzegovina", "BW,267,Botswana", "BR,55,Brazil",
            "IO,246,British Indian Ocean Territory", "VG,1,British Virgin Islands", "BN,673,Brunei", "BG,359,Bulgaria",
            "BF,226,Burkina Faso", "BI,257,Burundi", "KH,855,Cambodia", "CM,237,Cameroon", "CA,1,Canada",
            "CV,238,Cape Verde", "BQ,599,Caribbean Netherlands", "KY,1,Cayman Islands", "CF,236,Central African Republic",
            "TD,235,Chad", "CL,56,Chile", "CN,86,China", "CX,61,Christmas Island", "CC,61,Cocos (Keeling) Islands",
            "CO,57,Colombia", "KM,269,Comoros", "CG,242,Congo", "CD,243,Congo (DRC)", "CK,682,Cook Islands",
            "CR,506,Costa Rica", "CI,225,Côte d'Ivoire", "HR,385,Croatia", "CU,53,Cuba", "CW,599,Curaçao",
            "CY,357,Cyprus", "CZ,420,Czech Republic", "DK,45,Denmark", "DJ,253,Djibouti", "DM,1,Dominica",
            "DO,1,Dominican Republic", "EC,593,Ecuador", "EG,20,Egypt", "SV,503,El Salvador", "GQ,240,Equatorial Guinea",
            "ER,291,Eritrea", "EE,372,Estonia", "SZ,268,Eswatini", "ET,251,Ethiopia", "FK,500,Falkland Islands",
            "FO,298,Faroe Islands", "FJ,679,Fiji", "FI,358,Finland", "FR,33,France", "GF,594,French Guiana",
            "PF,689,French Polynesia", "GA,241,Gabon", "GM,220,Gambia", "GE,995,Georgia", "DE,49,Germany",
            "GH,233,Ghana", "GI,350,Gibraltar", "GR,30,Greece", "GL,299,Greenland", "GD,1,Grenada",
            "GP,590,Guadeloupe", "GU,1,Guam", "GT,502,Guatemala", "GG,44,Guernsey", "GN,224,Guinea",
            "GW,245,Guinea-Bissau", "GY,592,Guyana", "HT,509,Haiti", "HN,504,Honduras", "HK,852,Hong Kong",
            "HU,36,Hungary", "IS,354,Iceland", "IN,91,India", "ID,62,Indonesia", "IR,98,Iran", "IQ,964,Iraq",
            "IE,353,Ireland", "IM,44,Isle of Man", "IL,972,Israel", "IT,39,Italy", "JM,1,Jamaica", "JP,81,Japan",
            "JE,44,Jersey", "JO,962,Jordan", "KZ,7,Kazakhstan", "KE,254,Kenya", "KI,686,Kiribati", "XK,383,Kosovo",
            "KW,965,Kuwait", "KG,996,Kyrgyzstan", "LA,856,Laos", "LV,371,Latvia", "LB,961,Lebanon", "LS,266,Lesotho",
            "LR,231,Liberia", "LY,218,Libya", "LI,423,Liechtenstein", "LT,370,Lithuania", "LU,352,Luxembourg",
            "MO,853,Macau", "MG,261,Madagascar", "MW,265,Malawi", "MY,60,Malaysia", "MV,960,Maldives", "ML,223,Mali",
            "MT,356,Malta", "MH,692,Marshall Islands", "MQ,596,Martinique", "MR,222,Mauritania", "MU,230,Mauritius",
            "YT,262,Mayotte", "MX,52,Mexico", "FM,691,Micronesia", "MD,373,Moldova", "MC,377,Monaco",
            "MN,976,Mongolia", "ME,382,Montenegro", "MS,1,Montserrat", "MA,212,Morocco", "MZ,258,Mozambique",
            "MM,95,Myanmar", "NA,264,Namibia", "NR,674,Nauru", "NP,977,Nepal", "NL,31,Netherlands",
            "NC,687,New Caledonia", "NZ,64,New Zealand", "NI,505,Nicaragua", "NE,227,Niger", "NG,234,Nigeria",
            "NU,683,Niue", "NF,672,Norfolk Island", "KP,850,North Korea", "MK,389,North Macedonia",
            "MP,1,Northern Mariana Islands", "NO,47,Norway", "OM,968,Oman", "PK,92,Pakistan", "PW,680,Palau",
            "PS,970,Palestine", "PA,507,Panama", "PG,675,Papua New Guinea", "PY,595,Paraguay", "PE,51,Peru",
            "PH,63,Philippines", "PN,64,Pitcairn Islands", "PL,48,Poland", "PT,351,Portugal", "PR,1,Puerto Rico",
            "QA,974,Qatar", "RE,262,Réunion", "RO,40,Romania", "RU,7,Russia", "RW,250,Rwanda",
            "BL,590,Saint Barthélemy", "SH,290,Saint Helena", "KN,1,Saint Kitts and Nevis", "LC,1,Saint Lucia",
            "MF,590,Saint Martin", "PM,508,Saint Pierre and Miquelon", "VC,1,Saint Vincent and the Grenadines",
            "WS,685,Samoa", "SM,378,San Marino", "ST,239,São Tomé and Príncipe", "SA,966,Saudi Arabia",
            "SN,221,Senegal", "RS,381,Serbia", "SC,248,Seychelles", "SL,232,Sierra Leone", "SG,65,Singapore",
            "SX,1,Sint Maarten", "SK,421,Slovakia", "SI,386,Slovenia", "SB,677,Solomon Islands", "SO,252,Somalia",
            "ZA,27,South Africa", "KR,82,South Korea", "SS,211,South Sudan", "ES,34,Spain", "LK,94,Sri Lanka",
            "SD,249,Sudan", "SR,597,Suriname", "SJ,47,Svalbard and Jan Mayen", "SE,46,Sweden", "CH,41,Switzerland",
            "SY,963,Syria", "TW,886,Taiwan", "TJ,992,Tajikistan", "TZ,255,Tanzania", "TH,66,Thailand",
            "TL,670,Timor-Leste", "TG,228,Togo", "TK,690,Tokelau", "TO,676,Tonga", "TT,1,Trinidad and Tobago",
            "TN,216,Tunisia", "TR,90,Turkey", "TM,993,Turkmenistan", "TC,1,Turks and Caicos Islands", "TV,688,Tuvalu",
            "VI,1,U.S. Virgin Islands", "UG,256,Uganda", "UA,380,Ukraine", "AE,971,United Arab Emirates",
            "GB,44,United Kingdom", "US,1,United States", "UY,598,Uruguay", "UZ,998,Uzbekistan", "VU,678,Vanuatu",
            "VA,379,Vatican City", "VE,58,Venezuela", "VN,84,Vietnam", "WF,681,Wallis and Futuna",
            "EH,212,Western Sahara", "YE,967,Yemen", "ZM,260,Zambia", "ZW,263,Zimbabwe"};

    private final List<Country> countries = new ArrayList<>();
    private final TextView textView;
    private Country defaultCountry;
    private Country selectedCountry;
    private OnCountryChangeListener listener;

    /** Told when the user picks a country. */
    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String row : COUNTRIES) {
            String[] fields = row.split(",", 3);
            countries.add(new Country(fields[0], fields[1], fields[2]));
        }
        // Only text is shown, with no flag image, unlike the library, whose picker shows the
        // country flag beside the code.
        textView = new TextView(context);
        addView(textView);
        // Only the device locale, then US, chooses the default here; the XML attributes are handed
        // to LinearLayout and never read, unlike the library, which takes options such as the
        // default name code from them.
        setDefaultCountryUsingNameCode(Locale.getDefault().getCountry());
        if (selectedCountry == null) {
            setDefaultCountryUsingNameCode("US");
        }
        setOnClickListener(v -> {
            String[] items = new String[countries.size()];
            for (int i = 0; i < items.length; i++) {
                Country country = countries.get(i);
                items[i] = country.getName() + " (" + country.getIso() + ") +" + country.getPhoneCode();
            }
            new AlertDialog.Builder(context).setItems(items, (dialog, which) -> {
                select(countries.get(which));
                if (listener != null) {
                    listener.onCountrySelected(selectedCountry);
                }
            }).show();
        });
    }

    public TextView getTextView() {
        return textView;
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    /** Selects the country with the given ISO code, if there is one. */
    public void setCountryForNameCode(String nameCode) {
        Country country = find(nameCode);
        if (country != null) {
            select(country);
        }
    }

    /** Makes the country with the given ISO code, if there is one, the default and selects it. */
    public void setDefaultCountryUsingNameCode(String nameCode) {
        Country country = find(nameCode);
        if (country != null) {
            defaultCountry = country;
            select(country);
        }
    }

    public String getDefaultCountryCode() {
        return defaultCountry.getPhoneCode();
    }

    public String getSelectedCountryCode() {
        return selectedCountry.getPhoneCode();
    }

    public String getSelectedCountryNameCode() {
        return selectedCountry.getIso();
    }

    private Country find(String nameCode) {
        for (Country country : countries) {
            if (country.getIso().equalsIgnoreCase(nameCode)) {
                return country;
            }
        }
        return null;
    }

    private void select(Country country) {
        selectedCountry = country;
        textView.setText(country.getIso() + " +" + country.getPhoneCode());
    }
}
