/*
 * Parses one page of hashtag search results, each row a tag and its post count.
 */
package mirinor.project.mirinor.modal;

import java.util.List;

/**
 * The hash-tag-search reply: one page of hashtags with their post counts.
 */
public class TagModel {

    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private int last_page;
        private List<DataBean> data;

        public int getLast_page() { return last_page; }
        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private String hashtag;
            /**
             * Reads 0 when the key is absent.
             */
            private int post_count;

            public String getHashtag() { return hashtag; }
            public int getPost_count() { return post_count; }
        }
    }
}
