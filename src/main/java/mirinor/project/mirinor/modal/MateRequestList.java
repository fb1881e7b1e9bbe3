package mirinor.project.mirinor.modal;

import java.util.List;

/**
 * The get-mate-request-list reply: one page of incoming mate requests plus the badge counts.
 */
public class MateRequestList {

    private DataBeanX data;
    private int unread_count_notifications;
    private int mate_notification_count;
    private int normal_notification_count;

    public DataBeanX getData() { return data; }
    public int getUnread_count_notifications() { return unread_count_notifications; }
    public int getMate_notification_count() { return mate_notification_count; }
    public int getNormal_notification_count() { return normal_notification_count; }

    public static class DataBeanX {
        private int last_page;
        private List<DataBean> data;

        public int getLast_page() { return last_page; }
        public List<DataBean> getData() { return data; }

        /** The requesting user, with the same keys as a mate list row. */
        public static class DataBean extends MateListModel.DataBeanX.DataBean {
        }
    }
}
