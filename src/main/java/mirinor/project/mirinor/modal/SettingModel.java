package mirinor.project.mirinor.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The get-settings reply: the power-up plans for moving (mp) and placing (pp) posts, and plans
 * bought earlier whose power-up was rejected. The price is replaced by the Play price on the
 * device, and the selection flag is set there.
 */
public class SettingModel {

    @SerializedName("result_mp")
    private List<ResultMp> resultMp;
    @SerializedName("rejected_mp")
    private List<RejectedMp> rejectedMp;
    @SerializedName("result_pp")
    private List<ResultPp> resultPp;
    @SerializedName("rejected_pp")
    private List<RejectedPp> rejectedPp;

    public List<ResultMp> getResultMp() { return resultMp; }
    public List<RejectedMp> getRejectedMp() { return rejectedMp; }
    public List<ResultPp> getResultPp() { return resultPp; }
    public List<RejectedPp> getRejectedPp() { return rejectedPp; }

    /** A moving plan. */
    public static class ResultMp {
        private int id;
        private String title;
        private String amount;
        @SerializedName("number_of_weeks")
        private int numberOfWeeks;
        @SerializedName("androind_product_id")
        private String androindProductId;
        private boolean is_selected;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getAmount() { return amount; }
        public void setAmount(String amount) { this.amount = amount; }
        public int getNumberOfWeeks() { return numberOfWeeks; }
        public String getAndroindProductId() { return androindProductId; }
        public boolean isIs_selected() { return is_selected; }
        public void setIs_selected(boolean is_selected) { this.is_selected = is_selected; }
    }

    /** A moving plan bought earlier, with the purchase it came from. */
    public static class RejectedMp extends ResultMp {
        private String setting_id;
        private String transaction_id;

        public String getSetting_id() { return setting_id; }
        public String getTransaction_id() { return transaction_id; }
    }

    /** A placing plan. */
    public static class ResultPp extends ResultMp {
    }

    /** A placing plan bought earlier. */
    public static class RejectedPp extends RejectedMp {
    }
}
