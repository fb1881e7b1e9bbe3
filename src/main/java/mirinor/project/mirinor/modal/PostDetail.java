/*
 * Parses a post-detail reply whose data array holds the post at index 0. An empty or missing array
 * leaves no post to read.
 */
package mirinor.project.mirinor.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The get-post-detail reply; the post is data[0].
 */
public class PostDetail {

    private List<Datum> data;

    public List<Datum> getData() { return data; }

    /** A feed post plus the viewer's like state and the like count. */
    public static class Datum extends HomeFeedList.Datum {
        @SerializedName("total_likes")
        private int totalLikes;
        /**
         * A boolean here, while MyPost carries the viewer's like as the int own_like.
         */
        @SerializedName("is_liked")
        private boolean isLiked;

        public int getTotalLikes() { return totalLikes; }
        public void setTotalLikes(int totalLikes) { this.totalLikes = totalLikes; }
        public boolean getIsLiked() { return isLiked; }
        public void setIsLiked(boolean isLiked) { this.isLiked = isLiked; }
        /**
         * These underscored accessors call the parent's camelCase ones, so both names read and
         * write the same stored value.
         */
        public Integer getNum_of_comments() { return getNumOfComments(); }
        public void setNum_of_comments(Integer numOfComments) { setNumOfComments(numOfComments); }
        public void setTotal_share(Integer totalShare) { setTotalShare(totalShare); }
    }
}
