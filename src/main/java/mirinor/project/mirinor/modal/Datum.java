/*
 * Holds one post as received in JSON. Gson fills each field from the key named in its
 * SerializedName annotation, and the getters and setters read and write those fields directly. The
 * class also serves as a map clustering item: it turns its text latitude and longitude into a
 * position each time it is asked, and reuses the title as both title and snippet. Numbers are
 * boxed types, so a key missing from the JSON leaves the field null rather than zero.
 */
package mirinor.project.mirinor.modal;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable, an instance can be passed whole between components. Java serialization also
 * needs UserData and EarthModel.PoweredUpArray to be Serializable, since fields of those types are
 * stored here.
 */
public class Datum implements Serializable, ClusterItem {

    /**
     * Expose takes effect only when Gson is built to exclude fields without it; otherwise the
     * serialized names alone decide the mapping.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("media_path")
    @Expose
    private String mediaPath;
    @SerializedName("post_thumb")
    @Expose
    private String postThumb;
    /**
     * Free text as received; nothing here restricts it to a fixed set of values.
     */
    @SerializedName("content_type")
    @Expose
    private String contentType;
    @SerializedName("feed_type")
    @Expose
    private String feedType;
    /**
     * The feed flags are Integer, not boolean, so they hold whatever number the JSON sends and
     * stay null when the key is absent.
     */
    @SerializedName("contact_feed")
    @Expose
    private Integer contactFeed;
    @SerializedName("mate_feed")
    @Expose
    private Integer mateFeed;
    @SerializedName("earth_feed")
    @Expose
    private Integer earthFeed;
    @SerializedName("restricted_feed")
    @Expose
    private Integer restrictedFeed;
    @SerializedName("powered_up")
    @Expose
    private String poweredUp;
    @SerializedName("placing_powered_up")
    @Expose
    private Integer placingPoweredUp;
    @SerializedName("moving_powered_up")
    @Expose
    private Integer movingPoweredUp;
    @SerializedName("powered_up_type")
    @Expose
    private String poweredUpType;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("new_mate_code")
    @Expose
    private Integer newMateCode;
    @SerializedName("matecode")
    @Expose
    private String matecode;
    /**
     * Kept as text exactly as received. getPosition parses it on every call, so a value changed
     * through setLatitude takes effect on the next position read.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * Timestamps stay as raw strings; no parsing or time zone handling happens in this class.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("real_owner")
    @Expose
    private String realOwner;
    @SerializedName("is_shared")
    @Expose
    private Integer isShared;
    @SerializedName("total_share")
    @Expose
    private Integer totalShare;
    /**
     * The only decimal number in the model. It is stored as received and not computed from the
     * coordinates here.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;
    @SerializedName("num_of_likes")
    @Expose
    private Integer numOfLikes;
    @SerializedName("own_like")
    @Expose
    private Integer ownLike;
    @SerializedName("num_of_comments")
    @Expose
    private Integer numOfComments;
    @SerializedName("num_of_shares")
    @Expose
    private Integer numOfShares;
    @SerializedName("own_share")
    @Expose
    private Integer ownShare;
    /**
     * Initialised to null, so with no such key in the JSON the getter returns null rather than an
     * empty list.
     */
    @SerializedName("powered_up_array")
    @Expose
    private List<EarthModel.PoweredUpArray> poweredUpArray = null;
    /**
     * The key uses a hyphen, unlike the underscores elsewhere, so renaming it to match the others
     * would stop this field from being filled.
     */
    @SerializedName("user-data")
    @Expose
    private UserData userData;
    /**
     * Same type as userData but read from its own key, so the two can describe different users.
     */
    @SerializedName("owner_data")
    @Expose
    private UserData ownerData;
    @SerializedName("is_mate")
    @Expose
    private Integer isMate;

    @SerializedName("sender_id")
    @Expose
    private Integer senderId;

    /**
     * Returns the boxed value. Unboxing it to int throws NullPointerException when the JSON had no
     * id.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Parses both coordinate strings with Double.parseDouble, so "12.5" and "-3.25" give
     * LatLng(12.5, -3.25). A null string throws NullPointerException and non-numeric text throws
     * NumberFormatException, so the item can be clustered only when both coordinates hold numbers.
     */
    @Override
    public LatLng getPosition() {
        double lat = Double.parseDouble(latitude);
        double lng = Double.parseDouble(longitude);
        return new LatLng(lat,lng);
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Returns the title, not the description, so title and snippet are always the same text.
     */
    @Override
    public String getSnippet() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getPostThumb() {
        return postThumb;
    }

    public void setPostThumb(String postThumb) {
        this.postThumb = postThumb;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public Integer getContactFeed() {
        return contactFeed;
    }

    public void setContactFeed(Integer contactFeed) {
        this.contactFeed = contactFeed;
    }

    public Integer getMateFeed() {
        return mateFeed;
    }

    public void setMateFeed(Integer mateFeed) {
        this.mateFeed = mateFeed;
    }

    public Integer getEarthFeed() {
        return earthFeed;
    }

    public void setEarthFeed(Integer earthFeed) {
        this.earthFeed = earthFeed;
    }

    public Integer getRestrictedFeed() {
        return restrictedFeed;
    }

    public void setRestrictedFeed(Integer restrictedFeed) {
        this.restrictedFeed = restrictedFeed;
    }

    public String getPoweredUp() {
        return poweredUp;
    }

    public void setPoweredUp(String poweredUp) {
        this.poweredUp = poweredUp;
    }

    public Integer getPlacingPoweredUp() {
        return placingPoweredUp;
    }

    public void setPlacingPoweredUp(Integer placingPoweredUp) {
        this.placingPoweredUp = placingPoweredUp;
    }

    public Integer getMovingPoweredUp() {
        return movingPoweredUp;
    }

    public void setMovingPoweredUp(Integer movingPoweredUp) {
        this.movingPoweredUp = movingPoweredUp;
    }

    public String getPoweredUpType() {
        return poweredUpType;
    }

    public void setPoweredUpType(String poweredUpType) {
        this.poweredUpType = poweredUpType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getNewMateCode() {
        return newMateCode;
    }

    public void setNewMateCode(Integer newMateCode) {
        this.newMateCode = newMateCode;
    }

    public String getMatecode() {
        return matecode;
    }

    public void setMatecode(String matecode) {
        this.matecode = matecode;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Changes only the stored text; nothing is validated until getPosition parses it.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getRealOwner() {
        return realOwner;
    }

    public void setRealOwner(String realOwner) {
        this.realOwner = realOwner;
    }

    public Integer getIsShared() {
        return isShared;
    }

    public void setIsShared(Integer isShared) {
        this.isShared = isShared;
    }

    public Integer getTotalShare() {
        return totalShare;
    }

    public void setTotalShare(Integer totalShare) {
        this.totalShare = totalShare;
    }

    /**
     * Null when the JSON carried no distance, so callers need a check before unboxing.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Integer getNumOfLikes() {
        return numOfLikes;
    }

    public void setNumOfLikes(Integer numOfLikes) {
        this.numOfLikes = numOfLikes;
    }

    public Integer getOwnLike() {
        return ownLike;
    }

    public void setOwnLike(Integer ownLike) {
        this.ownLike = ownLike;
    }

    public Integer getNumOfComments() {
        return numOfComments;
    }

    public void setNumOfComments(Integer numOfComments) {
        this.numOfComments = numOfComments;
    }

    public Integer getNumOfShares() {
        return numOfShares;
    }

    public void setNumOfShares(Integer numOfShares) {
        this.numOfShares = numOfShares;
    }

    public Integer getOwnShare() {
        return ownShare;
    }

    public void setOwnShare(Integer ownShare) {
        this.ownShare = ownShare;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     */
    public List<EarthModel.PoweredUpArray> getPoweredUpArray() {
        return poweredUpArray;
    }

    public void setPoweredUpArray(List<EarthModel.PoweredUpArray> poweredUpArray) {
        this.poweredUpArray = poweredUpArray;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public UserData getOwnerData() {
        return ownerData;
    }

    public void setOwnerData(UserData ownerData) {
        this.ownerData = ownerData;
    }

    public Integer getIsMate() {
        return isMate;
    }

    public void setIsMate(Integer isMate) {
        this.isMate = isMate;
    }

    /**
     * Read from the sender_id key like the other fields and, like them, null when that key is
     * absent.
     */
    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }
}
