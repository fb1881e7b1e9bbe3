/*
 * Models one page of a user's own posts as nested levels: MyPost wraps DataBeanX, which holds the
 * page count and the DataBean rows. Each row holds two UserdataBean objects and five lists of
 * PoweredUp. Serializable starts at DataBean and runs down through everything it holds. MyPost and
 * DataBeanX stay plain, since only single posts are passed between screens. NotificationList
 * reuses DataBean as its "postdata", so changing this class also changes how notifications parse.
 */
package mirinor.project.mirinor.modal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The my-posts reply: one page of a user's posts. A post (DataBean) travels in Intents and
 * Bundles, so it and everything it holds are Serializable.
 */
public class MyPost {

    private DataBeanX data;

    public DataBeanX getData() { return data; }

    /**
     * Not Serializable, unlike the rows inside it. Keep it out of Intents and Bundles, or writing
     * them throws NotSerializableException.
     */
    public static class DataBeanX {
        private int last_page;
        private List<DataBean> data;

        public int getLast_page() { return last_page; }
        public List<DataBean> getData() { return data; }

        /**
         * Every field must stay Serializable. Adding a field of a type that isn't makes Java
         * serialization throw NotSerializableException the moment a post is put into an Intent or
         * Bundle.
         */
        public static class DataBean implements Serializable {
            private int id;
            private String description;
            private String content_type;
            private String feed_type;
            private String media_path;
            private String post_thumb;
            private String media_width;
            private String media_height;
            private String matecode;
            private String created_at;
            private String latitude;
            private String longitude;
            private String location;
            private String powered_up;
            /**
             * The int fields read 0 when their key is absent, so a missing count looks the same as
             * a real zero.
             */
            private int is_shared;
            private int num_of_likes;
            private int num_of_comments;
            private int own_like;
            private int total_share;
            private int placing_powered_up;
            private int moving_powered_up;
            /**
             * An Integer rather than an int, so it stays null when the key is absent. That tells
             * "no original owner" apart from an id of 0.
             */
            private Integer real_owner;
            private UserdataBean userdata;
            private UserdataBean owner_data;
            /**
             * Declared as ArrayList rather than List so the field's type is itself Serializable.
             * Each of the five lists is null, not empty, when its key is missing.
             */
            private ArrayList<PoweredUp> powered_up_pp;
            private ArrayList<PoweredUp> powered_up_mp;
            private ArrayList<PoweredUp> requested_pp;
            private ArrayList<PoweredUp> requested_mp;
            private ArrayList<PoweredUp> rejected_requested;

            /**
             * Only some fields have setters: id, description, content_type, feed_type, media_path,
             * post_thumb, is_shared, the like and comment counts, and own_like. A screen can
             * change those on its copy of a post, while the rest keep their parsed values.
             */
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getDescription() { return description; }
            public void setDescription(String description) { this.description = description; }
            public String getContent_type() { return content_type; }
            public void setContent_type(String content_type) { this.content_type = content_type; }
            public String getFeed_type() { return feed_type; }
            public void setFeed_type(String feed_type) { this.feed_type = feed_type; }
            public String getMedia_path() { return media_path; }
            public void setMedia_path(String media_path) { this.media_path = media_path; }
            public String getPost_thumb() { return post_thumb; }
            public void setPost_thumb(String post_thumb) { this.post_thumb = post_thumb; }
            /**
             * Width and height are strings as the server sends them. Callers must parse them
             * before using them as sizes.
             */
            public String getMedia_width() { return media_width; }
            public String getMedia_height() { return media_height; }
            public String getMatecode() { return matecode; }
            public String getCreated_at() { return created_at; }
            public String getLatitude() { return latitude; }
            public String getLongitude() { return longitude; }
            public String getLocation() { return location; }
            public String getPowered_up() { return powered_up; }
            public int getIs_shared() { return is_shared; }
            public void setIs_shared(int is_shared) { this.is_shared = is_shared; }
            public int getNum_of_likes() { return num_of_likes; }
            public void setNum_of_likes(int num_of_likes) { this.num_of_likes = num_of_likes; }
            public int getNum_of_comments() { return num_of_comments; }
            public void setNum_of_comments(int num_of_comments) { this.num_of_comments = num_of_comments; }
            public int getOwn_like() { return own_like; }
            public void setOwn_like(int own_like) { this.own_like = own_like; }
            public int getTotal_share() { return total_share; }
            public int getPlacing_powered_up() { return placing_powered_up; }
            public int getMoving_powered_up() { return moving_powered_up; }
            public Integer getReal_owner() { return real_owner; }
            public UserdataBean getUserdata() { return userdata; }
            public UserdataBean getOwner_data() { return owner_data; }
            public ArrayList<PoweredUp> getPowered_up_pp() { return powered_up_pp; }
            public ArrayList<PoweredUp> getPowered_up_mp() { return powered_up_mp; }
            public ArrayList<PoweredUp> getRequested_pp() { return requested_pp; }
            public ArrayList<PoweredUp> getRequested_mp() { return requested_mp; }
            public ArrayList<PoweredUp> getRejected_requested() { return rejected_requested; }
        }
    }

    /** The post's author ("userdata") or, for a shared post, its original owner ("owner_data"). */
    public static class UserdataBean implements Serializable {
        /**
         * The same bean fills both "userdata" and "owner_data". A key missing from one object
         * leaves its fields at null or 0.
         */
        private int id;
        private String gender;
        private String profile_picture;
        private String activated_matecode;
        private int complimentary_posts;

        public int getId() { return id; }
        public String getGender() { return gender; }
        public String getProfile_picture() { return profile_picture; }
        public String getActivated_matecode() { return activated_matecode; }
        public int getComplimentary_posts() { return complimentary_posts; }
    }

    /** A power-up of a post: placed, moving, requested or rejected. */
    public static class PoweredUp implements Serializable {
        /**
         * Type, status, dates and coordinates are all kept as raw strings. Nothing here parses or
         * checks them, so comparisons and date arithmetic fall to the caller.
         */
        private String type;
        private String status;
        /**
         * The only numeric field here, so it reads 0 when the key is absent.
         */
        private int duration_in_weeks;
        private String approval_date;
        private String expiry_date;
        private String latitude;
        private String longitude;
        private String location;

        public String getType() { return type; }
        public String getStatus() { return status; }
        public int getDuration_in_weeks() { return duration_in_weeks; }
        public String getApproval_date() { return approval_date; }
        public String getExpiry_date() { return expiry_date; }
        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public String getLocation() { return location; }
    }
}
