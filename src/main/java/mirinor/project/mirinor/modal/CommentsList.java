/*
 * Gson model of one page of comments. Gson matches each field to the JSON key of the same name, or
 * the key in its SerializedName, so renaming a field without an annotation changes which key it
 * reads. Datum is Serializable, so every field type in it must stay serializable for the Bundle.
 */
package mirinor.project.mirinor.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The get-comment-users reply: one page of a post's comments, each with its author's fields.
 */
public class CommentsList {

    private ArrayList<Datum> data;
    /**
     * A missing total_records key reads as 0, while the Integer first_comment_id stays null when
     * absent.
     */
    private int total_records;
    @SerializedName("first_comment_id")
    private Integer firstCommentId;
    /**
     * last_one is kept as the raw string the reply sends.
     */
    @SerializedName("last_one")
    private String lastOne;

    public ArrayList<Datum> getData() { return data; }
    public int getTotal_records() { return total_records; }
    public void setTotal_records(int total_records) { this.total_records = total_records; }
    public Integer getFirstCommentId() { return firstCommentId; }
    public void setFirstCommentId(Integer firstCommentId) { this.firstCommentId = firstCommentId; }
    public String getLastOne() { return lastOne; }

    /** A comment; getId() is its author's user id. Passed between screens in a Bundle. */
    public static class Datum implements Serializable {
        /**
         * An Integer, so a comment without comment_id leaves it null, and unboxing it into an int
         * would throw.
         */
        @SerializedName("comment_id")
        private Integer commentId;
        private Integer id;
        private String comment;
        /**
         * Fields without an annotation, such as comment and comment_image, use their own names as
         * JSON keys.
         */
        private String comment_image;
        @SerializedName("comment_at")
        private String commentAt;
        @SerializedName("profile_picture")
        private String profilePicture;
        @SerializedName("activated_matecode")
        private String activatedMatecode;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("sur_name")
        private String surName;
        /**
         * The counts and the liked flag default to 0 and false when their keys are missing.
         */
        @SerializedName("total_likes")
        private int totalLikes;
        @SerializedName("total_replies")
        private int totalReplies;
        @SerializedName("is_liked")
        private boolean isLiked;

        public Integer getCommentId() { return commentId; }
        public Integer getId() { return id; }
        public String getComment() { return comment; }
        /**
         * The only Datum setters are for the text, like count, reply count and liked state, the
         * values a shown comment can change without a new reply.
         */
        public void setComment(String comment) { this.comment = comment; }
        public String getComment_image() { return comment_image; }
        public String getCommentAt() { return commentAt; }
        public String getProfilePicture() { return profilePicture; }
        public String getActivatedMatecode() { return activatedMatecode; }
        public String getFirstName() { return firstName; }
        public String getSurName() { return surName; }
        public int getTotalLikes() { return totalLikes; }
        public void setTotalLikes(int totalLikes) { this.totalLikes = totalLikes; }
        public int getTotalReplies() { return totalReplies; }
        public void setTotalReplies(int totalReplies) { this.totalReplies = totalReplies; }
        public boolean getIsLiked() { return isLiked; }
        public void setIsLiked(boolean isLiked) { this.isLiked = isLiked; }
    }
}
