/*
 * Parses a user-list reply as three nested levels: the reply object, a page wrapper holding
 * last_page and the rows, and one DataBean per user. There are only getters, so nothing in Java
 * changes a row once it is parsed.
 */
package mirinor.project.mirinor.modal;

import java.util.List;

/**
 * The my-mate-list and search-users reply: one page of users.
 */
public class MateListModel {

    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        /**
         * A plain int, so it reads 0 when the key is missing rather than failing.
         */
        private int last_page;
        private List<DataBean> data;

        public int getLast_page() { return last_page; }
        public List<DataBean> getData() { return data; }

        /** A user; is_mate and sender_id give the viewer's mate state towards them. */
        public static class DataBean {
            private int id;
            private String first_name;
            private String sur_name;
            private String activated_matecode;
            private String profile_picture;
            private int is_mate;
            /**
             * Kept as a String here, while OtherUserDetail reads the same key as an Integer.
             * Convert one of them before comparing values from the two classes.
             */
            private String sender_id;

            public int getId() { return id; }
            public String getFirst_name() { return first_name; }
            public String getSur_name() { return sur_name; }
            public String getActivated_matecode() { return activated_matecode; }
            public String getProfile_picture() { return profile_picture; }
            public int getIs_mate() { return is_mate; }
            public String getSender_id() { return sender_id; }
        }
    }
}
