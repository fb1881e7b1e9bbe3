/*
 * Gson maps the inbox reply onto this list of threads plus an overall unread total, using
 * @SerializedName for the snake_case keys. Each thread carries both users' ids, names and images,
 * because either side may be the person viewing.
 */
package mirinor.project.mirinor.chat_module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The inbox: one chat thread per other user, as sent with the get_inbox_list socket reply.
 */
public class ChatThreadList {

    private List<Datum> data;
    @SerializedName("total_unread_message")
    private int totalUnreadMessage;

    public List<Datum> getData() { return data; }
    public int getTotalUnreadMessage() { return totalUnreadMessage; }

    /** A thread's last message; either user may be the viewer. */
    public static class Datum {
        @SerializedName("message_type")
        private String messageType;
        private String message;
        /**
         * This is null, not 0, when the key is missing.
         */
        @SerializedName("unread_message")
        private Integer unreadMessage;
        @SerializedName("user_id")
        private Integer userId;
        /**
         * The viewer's id may be in either userId or otherUserId. The matching user_* or other_*
         * name and image then describe the other person.
         */
        @SerializedName("other_user_id")
        private Integer otherUserId;
        @SerializedName("user_name")
        private String userName;
        @SerializedName("other_user_name")
        private String otherUserName;
        @SerializedName("user_image")
        private String userImage;
        @SerializedName("other_user_image")
        private String otherUserImage;
        @SerializedName("updated_at")
        private String updatedAt;

        public String getMessageType() { return messageType; }
        public String getMessage() { return message; }
        public Integer getUnreadMessage() { return unreadMessage; }
        public Integer getUserId() { return userId; }
        public Integer getOtherUserId() { return otherUserId; }
        public String getUserName() { return userName; }
        public String getOtherUserName() { return otherUserName; }
        public String getUserImage() { return userImage; }
        public String getOtherUserImage() { return otherUserImage; }
        public String getUpdatedAt() { return updatedAt; }
    }
}
