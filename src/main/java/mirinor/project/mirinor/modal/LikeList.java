package mirinor.project.mirinor.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The get-like-users / get-comment-like-users / get-reply-like-users reply: one page of users.
 */
public class LikeList {

    private Data data;
    @SerializedName("last_one")
    private String lastOne;

    public Data getData() { return data; }
    public String getLastOne() { return lastOne; }

    public static class Data {
        private List<Datum> data;
        @SerializedName("last_page")
        private int lastPage;
        private int total;

        public List<Datum> getData() { return data; }
        public int getLastPage() { return lastPage; }
        public int getTotal() { return total; }
    }

    /** A user who liked, with the viewer's mate state towards them. */
    public static class Datum extends UserData {
        private int is_mate;

        public int getIs_mate() { return is_mate; }
    }
}
