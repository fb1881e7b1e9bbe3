/*
 * Gson maps the reply onto these fields. data and totalRecord use their JSON names as they are,
 * and each field of a message is mapped from its snake_case key by @SerializedName.
 */
package mirinor.project.mirinor.chat_module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of chat messages (the get_message_history socket reply).
 */
public class ChatModelList {

    private List<Datum> data;
    /**
     * An Integer, so it is null when the reply leaves it out.
     */
    private Integer totalRecord;

    public List<Datum> getData() { return data; }
    public void setData(List<Datum> data) { this.data = data; }
    public Integer getTotalRecord() { return totalRecord; }

    /** A message; read_status is -1, 0 or 1 (sent, delivered, seen). */
    public static class Datum {
        /**
         * Every field is boxed, so any key the reply leaves out reads as null, not 0.
         */
        private Integer id;
        @SerializedName("user_id")
        private Integer userId;
        @SerializedName("read_status")
        private Integer readStatus;
        @SerializedName("message_type")
        private String messageType;
        private String message;
        @SerializedName("thumb_image")
        private String thumbImage;
        @SerializedName("user_time")
        private String userTime;

        public Integer getId() { return id; }
        public Integer getUserId() { return userId; }
        public Integer getReadStatus() { return readStatus; }
        /**
         * The only setter on a message, so a read receipt can change a message's status in place.
         */
        public void setReadStatus(Integer readStatus) { this.readStatus = readStatus; }
        public String getMessageType() { return messageType; }
        public String getMessage() { return message; }
        public String getThumbImage() { return thumbImage; }
        public String getUserTime() { return userTime; }
    }
}
