package mirinor.project.mirinor.ip_utility;

/**
 * The fields read from an ip-api.com JSON reply.
 */
public class IPDetailsBean {
    private String country;
    private String countryCode;

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
