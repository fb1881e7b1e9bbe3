/*
 * Parses one page of the activity feed together with three badge counters at the top level of the
 * reply. Each Datum ties an activity to a post, stored in the same Serializable bean MyPost uses,
 * and to a sending user typed as UserData. The camelCase fields carry @SerializedName, while the
 * underscored ones map to their keys by their own names.
 */
package mirinor.project.mirinor.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The notification-activity reply: one page of activity notifications plus the badge counts.
 */
public class NotificationList {

    private Data data;
    /**
     * The three counters are ints, so each reads 0 when the reply omits it.
     */
    private int unread_count_notifications;
    private int mate_notification_count;
    private int normal_notification_count;

    public Data getData() { return data; }
    public int getUnread_count_notifications() { return unread_count_notifications; }
    public int getMate_notification_count() { return mate_notification_count; }
    public int getNormal_notification_count() { return normal_notification_count; }

    public static class Data {
        private List<Datum> data;
        @SerializedName("last_page")
        private int lastPage;

        public List<Datum> getData() { return data; }
        public int getLastPage() { return lastPage; }
    }

    /** A notification: the post it is about ("postdata") and its sender ("userdata"). */
    public static class Datum {
        private String activity;
        private String type;
        private String is_exit;
        /**
         * objectId and postId are Integers and stay null when their keys are absent. Unboxing them
         * into an int throws NullPointerException.
         */
        @SerializedName("object_id")
        private Integer objectId;
        @SerializedName("post_id")
        private Integer postId;
        @SerializedName("created_at")
        private String createdAt;
        /**
         * A MyPost row, so the notification's post can go straight into an Intent. The Datum
         * around it is not Serializable.
         */
        private MyPost.DataBeanX.DataBean postdata;
        /**
         * A UserData built from a bare user object fills only the top-level fields. Its nested
         * data stays null.
         */
        private UserData userdata;

        public String getActivity() { return activity; }
        public String getType() { return type; }
        public String getIs_exit() { return is_exit; }
        public Integer getObjectId() { return objectId; }
        public Integer getPostId() { return postId; }
        public String getCreatedAt() { return createdAt; }
        public MyPost.DataBeanX.DataBean getPostdata() { return postdata; }
        public UserData getUserdata() { return userdata; }
    }
}
