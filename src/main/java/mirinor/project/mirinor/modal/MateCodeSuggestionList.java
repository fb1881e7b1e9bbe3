package mirinor.project.mirinor.modal;

import java.util.List;

/**
 * The search-new-matecode reply: mate codes on sale with their Play product ids. The price and
 * the two flags are set on the device.
 */
public class MateCodeSuggestionList {

    private List<Datum> data;

    public List<Datum> getData() { return data; }

    public static class Datum {
        private String matecode;
        private String androind_product_id;
        private String amount;
        private boolean is_selected;
        private boolean is_enabled;

        public String getMatecode() { return matecode; }
        public String getAndroind_product_id() { return androind_product_id; }
        public String getAmount() { return amount; }
        public void setAmount(String amount) { this.amount = amount; }
        public boolean isIs_selected() { return is_selected; }
        public void setIs_selected(boolean is_selected) { this.is_selected = is_selected; }
        public boolean isIs_enabled() { return is_enabled; }
        public void setIs_enabled(boolean is_enabled) { this.is_enabled = is_enabled; }
    }
}
