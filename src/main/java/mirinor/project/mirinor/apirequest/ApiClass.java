/*
 * Holds the request parameter names, hyphenated action names and activity request codes used
 * across the API layer, along with one lazily created shared instance. Callers can read the
 * constants statically, or read the lower-case copies through getmApiClass(). buildDefaultParams()
 * returns a fresh map that already holds the device type and the current Firebase token, and
 * request-specific entries can then be added to it.
 */
package mirinor.project.mirinor.apirequest;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

public class ApiClass {

    /**
     * These three crop codes are consecutive ints, 112 to 114, so a result handler can tell the
     * two requests and the result apart; they only need to differ from each other and from any
     * other codes used on the same screen.
     */
    public static final int REQUEST_IMAGE_CROP_LIKE_INSTAGRAM = 112;
    public static final int RESULT_IMAGE_CROP_LIKE_INSTAGRAM = 113;
    public static final int REQUEST_IMAGE_CROP_LIKE_INSTAGRAM_DIRECT = 114;
    /**
     * Each value is the exact wire string, so changing a value changes what is sent, not just the
     * constant. Several names differ from their values: MOBILE sends "phone" and LAST_NAME sends
     * "sur_name".
     */
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String DURATION_IN_WEEKS = "duration_in_weeks";
    public static final String NEW_PASSWORD = "new_password";
    public static final String IMAGE = "image";
    public static final String STATUS = "status";
    public static final String SOCIAL_ID = "social_id";
    public static final String SOCIAL_TYPE = "social_type";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String DEVICE_TYPE = "device_type";
    public static final String COUNTRY_CODE = "country_code";
    public static final String TRANSACTION_ID="transaction_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String MOBILE = "phone";
    public static final String OTP = "otp";
    public static final String AMOUNT = "amount";
    public static final String USER_ID = "user_id";
    public static final String DOB = "dob";
    public static final String Gender = "gender";
    public static final String Location = "location";
    public static final String Longitude = "longitude";
    public static final String Latitude = "latitude";
    public static final String Picture = "picture";
    public static final String COUNTRY = "country";
    public static final String CITY = "city";
    public static final String ZIPCODE = "zipcode";
    public static final String NOTIFICATION_TONE = "notification_tone";
    public static final String IS_SOUND = "is_sound";
    public static final String IS_VIBRATE = "is_vibrate";
    public static final String PROFILE_PICTURE = "profile_picture";
    public static final String CURRENT_PASSWORD = "current_password";
    public static final String CONTENT_TYPE = "content_type";
    public static final String DESCRIPTION = "description";
    public static final String HASHTAG = "hash_tags";
    public static final String KEYWORD = "keyword";
    /**
     * Hyphenated values such as this one share the same class as the underscore-style keys, and
     * nothing in the code separates the two kinds, so the spelling of the value is the only way to
     * tell them apart.
     */
    public static final String SEARCH_FEEDS = "search-feeds-by-hashtag";
    public static final String MY_POSTS = "my-posts";
    public static final String FEED_TYPE = "feed_type";
    public static final String HOME_FEEDS = "home-feeds";
    public static final String UPLOAD = "upload";
    public static final String UPDATE_COMMENT = "update-comment";
    public static final String DATE = "date";
    public static final String TIME = "time";
    public static final String Type = "type";
    public static final String POWERED_UP_TYPE = "powered_up_type";
    public static final String POST_ID = "post_id";
    public static final String LAST_COMMENT_ID = "last_comment_id";
    public static final String PAGE ="page";
    public static final String COMMENT = "comment";
    public static final String COMMENT_ID = "comment_id";
    public static final String OTHER_USER_ID = "other_user_id";
    public static final String LAST_REPLY_ID = "last_reply_id";
    public static final String GET_COMMENT_USERS = "get-comment-users";
    public static final String GET_COMMENT_LIKE_USERS = "get-comment-like-users";
    public static final String GET_REPLY_LIKE_USERS = "get-reply-like-users";
    public static final String COMMENT_REPLY_ON_POST = "comment-reply-on-post";
    /**
     * HASHTAGG holds "hashtag" while HASHTAG holds "hash_tags", so the two are different strings
     * and should be chosen by value rather than by name.
     */
    public static final String HASHTAGG="hashtag";
    public static final String POWER_UP_THE_POST = "power-up-the-post";
    public static final String CONTACT_DATA = "contact_data";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "sur_name";
    public static final String MEDIA_HEIGHT = "media_height";
    public static final String MEDIA_WIDTH = "media_width";
    public static final String RAISE_ON_COMMENT = "raise-on-comment";
    public static final String POST_THUMB = "post_thumb";
    public static final String LIKE_UNLIKE = "like-unlike";
    public static final String DELETE_COMMENT = "delete-comment";
    public static final String IS_REPLY = "is_reply";
    public static final String REPLY_ID = "reply_id";
    public static final String GET_SETTINGS = "get-settings";
    public static final String SETTING_ID = "setting_id";
    public static final String ACTIVATED_MATECODE = "activated_matecode";
    public static final String DELETE_IMAGE = "delete_image";
    /**
     * The value keeps a capital P, "Plan_id"; string keys are compared case-sensitively, so it
     * does not match "plan_id".
     */
    public static final String PLAN_ID = "Plan_id";
    public static final String MATE_CODE = "matecode";
    public static final String PURCHASE_MATECODE = "purchase-matecode";
    public static final String SET_DEFAULT_MATECODE = "set_default_matecode";
    public static final String NEW_MATE_CODE = "new_mate_code";
    public static final String PARENT_ID = "parent_id";
    public static final String DELETE_POST_FEED = "delete-post-feed";
    public static final String MESSAGE ="message" ;
    public static final String CONTACT_US = "contact-us";
    public static final String PLAN_TYPE = "plan_type";
    public static final String GET_COMMENT_REPLIES = "get-comment-replies";
    public static final String DIGIT = "digit";
    public static final String HASHTAG_SEARCH = "hash-tag-search";
    public static final String GET_POST_DETAIL ="get-post-detail" ;
    public static final String GET_EARTH_POSTS = "get-earth-posts";
    public static final String POST_SHARE = "post-share";
    public static final String IN_APP_LICENSE_KEY = "YOUR_IN_APP_LICENSE_KEY";
    public static final String REPORT_SPAM ="report-spam";
    public static final String HIDE_POST ="hide-post";
    public static final String GET_LIKE_USERS ="get-like-users" ;

    /**
     * Unlike the constants above, this field is not final, so the header name it holds can be
     * reassigned at run time from anywhere.
     */
    public static String AUTHORIZATION = "Authorization";
    /**
     * Stays null until the first call to getmApiClass(), which then stores the single shared
     * instance here.
     */
    public static ApiClass mApiClass;

    /** Lower-case names of the same request keys, read through getmApiClass(). */
    public final String country_code = COUNTRY_CODE, phone = MOBILE, device_type = DEVICE_TYPE, device_token = DEVICE_TOKEN,
            is_sound = IS_SOUND, is_vibrate = IS_VIBRATE, notification_tone = NOTIFICATION_TONE, other_user_id = OTHER_USER_ID,
            user_id = USER_ID, status = STATUS, page = PAGE, keyword = KEYWORD, type = Type, latitude = Latitude, longitude = Longitude;

    /**
     * Returns the same object on every call after the first, because a new instance is only
     * created while mApiClass is still null.
     */
    public static ApiClass getmApiClass() {
        if (mApiClass == null) {
            mApiClass = new ApiClass();
        }
        return mApiClass;
    }

    /**
     * Builds a new HashMap on each call, so entries that one caller adds never show up in another
     * request's map. On return it holds exactly two entries, the device type and the device token.
     */
    public Map buildDefaultParams()
    {
        Map params = new HashMap();
        // Device type is always the fixed string "ANDROID".
        params.put(DEVICE_TYPE, "ANDROID");
        // The token is read at call time, so a refreshed token shows up in the next map built.
        // Concatenating with "" turns it into a String, so when getToken() returns null the value
        // stored is the four-letter text "null" rather than a missing entry.
        params.put(DEVICE_TOKEN,""+ FirebaseInstanceId.getInstance().getToken());
        return params;
    }


}
