package mirinor.project.mirinor.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The get-comment-replies reply: one page of replies to a comment.
 */
public class CommentReplyList {

    private List<Datum> data;
    private int total_records;
    @SerializedName("first_comment_id")
    private Integer firstCommentId;

    public List<Datum> getData() { return data; }
    public int getTotal_records() { return total_records; }
    public void setTotal_records(int total_records) { this.total_records = total_records; }
    public Integer getFirstCommentId() { return firstCommentId; }
    public void setFirstCommentId(Integer firstCommentId) { this.firstCommentId = firstCommentId; }

    /** A reply has the same keys as a comment. */
    public static class Datum extends CommentsList.Datum {
    }
}
