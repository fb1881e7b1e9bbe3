package mirinor.project.mirinor.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The home-feeds and search-feeds-by-hashtag reply: one page of posts plus the badge counts.
 */
public class HomeFeedList {

    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private List<Datum> data;
        @SerializedName("last_page")
        private int lastPage;
        private int mate_notification_count;
        private int normal_notification_count;
        private int loggedIn_unread_count;

        public List<Datum> getData() { return data; }
        public int getLastPage() { return lastPage; }
        public int getMate_notification_count() { return mate_notification_count; }
        public int getNormal_notification_count() { return normal_notification_count; }
        public int getLoggedIn_unread_count() { return loggedIn_unread_count; }
    }

    /**
     * A feed post: the app's post model plus the media size. The feed screens read some of its
     * keys through the underscored names below.
     */
    public static class Datum extends mirinor.project.mirinor.modal.Datum {
        @SerializedName("media_width")
        private String mediaWidth;
        @SerializedName("media_height")
        private String mediaHeight;

        public String getMediaWidth() { return mediaWidth; }
        public String getMediaHeight() { return mediaHeight; }
        public Integer getIs_shared() { return getIsShared(); }
        public Integer getIs_mate() { return getIsMate(); }
        public String getReal_owner() { return getRealOwner(); }
        public Integer getSender_id() { return getSenderId(); }
        public UserData getOwner_data() { return getOwnerData(); }
        public Integer getTotal_share() { return getTotalShare(); }
        public Integer getPlacing_powered_up() { return getPlacingPoweredUp(); }
        public Integer getMoving_powered_up() { return getMovingPoweredUp(); }
    }
}
