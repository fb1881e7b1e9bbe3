/*
 * Declares integer codes, implicitly public static final as interface fields, that each name one
 * kind of request. The values run from 99 to 156 with none repeated, so comparing a code with ==
 * or switching on it picks out exactly one name.
 */
package mirinor.project.mirinor.apirequest;

public interface ResponseType {

    /**
     * Search (99) sits below OTP (100), and the other codes climb by one from 101, so 157 is the
     * first unused value for a new code.
     */
    int OTP = 100;
    int Search = 99;
    int CHECK_USER = 101 ;
    int GET_PROFILE = 102;
    int UPDATE_PROFILE = 103;
    int LOGOUT = 104;
    int REMOVE_PROFILE_PIC =105;
    int SAVE_CONTACT = 106;
    int GET_USERS_FROM_CONTACT = 107;
    int GET_OTHER_USER = 108;
    int SEND_REQUEST = 109;
    int MATE_REQUEST = 110;
    int MY_MATE = 111;
    int REQUEST_MATE_ACCEPT_OR_REJECT = 112;
    int SEARCH_MATE = 113;
    int ADD_POST = 114;
    int MY_POST = 115;
    int PURCHASE_MATECODE = 116;
    int SEND_MATE_REQUEST = 117;
    int LIKE_UNLIKE = 118;
    int HOME_FEEDS = 119;
    int GET_LIKE_USERS = 120;
    int COMMENT_REPLY_ON_POST = 121;
    int GET_POST_DETAIL = 122;
    int MY_MATE_LIST = 123;
    int AUTO_MATE_REQUEST  = 124;
    int DELETE_POST_FEED = 125;
    int HIDE_POST = 126;
    int EDIT_POST_FEED = 127;
    int REPORT_SPAM= 128;
    int GET_COMMENT_USERS = 129;
    int RAISE_ON_COMMENT = 130;
    int GET_COMMENT_LIKE_USERS = 131;
    int DELETE_COMMENT = 132;
    int UPDATE_COMMENT = 133;
    int GET_COMMENT_REPLIES = 134;
    int NOTIFICATION_ACTIVITY = 135;
    int GET_MATECODE_TYPES = 136;
    int SEARCH_NEW_MATECODE = 137;
    int POWER_UP_THE_POST = 138;
    int GET_SETTINGS = 139;
    int MOVING_LOCATION_UPDATE = 140;
    int CLEAR_BADGE = 141;
    int POST_SHARE = 142;
    int GET_EARTH_POSTS = 143;
    int  GET_REPLY_LIKE_USERS = 144;
    int CONTACT_US = 145;
    int SIGNIN = 146;
    int SIGNUP = 147;
    int FORGOTPWD = 148;
    int SOCIALLOGIN = 149;
    int CHANGE_PASSWORD = 150;
    int SEND_MESSAGE = 151;
    int USER_DELETE_CHAT = 152;
    int GET_USER_NOTFICATION_SETTINGS = 153;
    int UPDATE_USER_NOTFICATION_SETTINGS = 154;
    int SEARCH_NEW_MATECODE_SEARCH = 155;
    int GET_HASH = 156;
}
