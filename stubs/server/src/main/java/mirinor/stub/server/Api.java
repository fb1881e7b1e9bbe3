/*
 * Serves each request by looking up its apiType in SERVED, running the matching handler and
 * returning a reply map that the caller serialises. handle stores the request and the signed-in
 * user in the fields r and me, so every handler reads its parameters and the caller from shared
 * fields, and a call must finish before the next one starts. The caller is looked up from the
 * token from varify-phone-number onward, and from change-password onward a request without a valid
 * token fails before its handler runs. Handlers change the in-memory Store s and build replies
 * with map, ok and fail, where map drops any pair whose value is null. Users, posts and comments
 * are shaped by the JSON helpers, some of which depend on who is calling, and lists are returned
 * through page in groups of PAGE_SIZE.
 */
package mirinor.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mirinor.stub.server.Store.Comment;
import mirinor.stub.server.Store.Mate;
import mirinor.stub.server.Store.Message;
import mirinor.stub.server.Store.Notice;
import mirinor.stub.server.Store.Post;
import mirinor.stub.server.Store.PowerUp;
import mirinor.stub.server.Store.User;
import mirinor.stub.server.StubServer.Req;

/**
 * The HTTP API: one method per apiType. Callers hold this object's lock, which also guards the
 * Store.
 */
class Api {

    static final int PAGE_SIZE = 10;
    static final int MAX_MATECODES = 6;
    static final int COMPLIMENTARY_POWER_UPS = 3;
    /** Every apiType served; the first six need no token. */
    static final List<String> SERVED = Arrays.asList("signin", "signup", "sociallogin", "forgotpwd", "send-otp",
            "varify-phone-number", "change-password", "logout", "get-user-notfication-settings",
            "update-user-notfication-settings", "contact-us", "save-contact", "get-users-from-contact",
            "get-profile", "auto-mate-request", "update-profile", "update-pic", "remove-profile-pic",
            "get-other-profile", "send-mate-request", "accept-ignore-mate-request", "my-mate-list",
            "search-users", "get-mate-request-list", "notification-activity", "clear-badge", "post-a-feed",
            "edit-post-feed", "get-post-detail", "home-feeds", "my-posts", "search-feeds-by-hashtag",
            "hash-tag-search", "get-earth-posts", "like-unlike", "post-share", "hide-post", "report-spam",
            "delete-post-feed", "get-like-users", "comment-reply-on-post", "update-comment", "delete-comment",
            "raise-on-comment", "get-comment-users", "get-comment-replies", "get-comment-like-users",
            "get-reply-like-users", "power-up-the-post", "get-settings", "get-matecode-types",
            "search-new-matecode", "purchase-matecode", "send-message", "user-delete-chat");
    static final List<String> MATECODE_TYPES = Arrays.asList("Standard", "Repeating", "Sequential");
    /** Power-up plans: id, kind (mp = Moving, pp = Placing), weeks, price. */
    static final String[][] PLANS = {
        {"1", "mp", "1", "0.99"}, {"2", "mp", "2", "1.79"}, {"3", "mp", "4", "2.99"},
        {"4", "pp", "1", "1.49"}, {"5", "pp", "2", "2.49"}, {"6", "pp", "4", "3.99"}};
    static final String POST_GONE = "This post has been removed";
    static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    Store s = new Store();
    private Req r;
    private User me;

    Api(StubServer server) {
        this.server = server;
    }

    Map<String, Object> handle(String apiType, Req req) throws IOException {
        r = req;
        me = null;
        int index = SERVED.indexOf(apiType);
        if (index < 0) {
            return fail("Unknown api");
        }
        if (index >= 5) { // varify-phone-number (5th) attaches the phone to the caller when signed in
            Integer id = req.token.isEmpty() ? null : s.tokens.get(req.token);
            me = id == null ? null : s.users.get(id);
        }
        if (index >= 6 && me == null) {
            return fail(req.token.isEmpty() ? "Please sign in to continue" : "Your session has expired, please sign in again");
        }
        switch (apiType) {
            case "signup": return signup();
            case "signin": return signin();
            case "sociallogin": return socialLogin();
            case "forgotpwd": return forgotPassword();
            case "send-otp": return sendOtp();
            case "varify-phone-number": return verifyPhone();
            case "change-password": return changePassword();
            case "logout": return logout();
            case "get-user-notfication-settings": return notificationSettings(false);
            case "update-user-notfication-settings": return notificationSettings(true);
            case "contact-us": return contactUs();
            case "save-contact": return saveContacts();
            case "get-users-from-contact": return usersFromContacts();
            case "get-profile": return userReply("Profile details", me);
            case "auto-mate-request": return autoMateRequest();
            case "update-profile": return updateProfile();
            case "update-pic": return updatePicture();
            case "remove-profile-pic": return removePicture();
            case "get-other-profile": return otherProfile();
            case "send-mate-request": return sendMateRequest();
            case "accept-ignore-mate-request": return answerMateRequest();
            case "my-mate-list": return mateList();
            case "search-users": return searchUsers();
            case "get-mate-request-list": return mateRequests();
            case "notification-activity": return notifications();
            case "clear-badge": return clearBadge();
            case "post-a-feed": return savePost(null);
            case "edit-post-feed": return editPost();
            case "get-post-detail": return postDetail();
            case "home-feeds": return homeFeeds();
            case "my-posts": return myPosts();
            case "search-feeds-by-hashtag": return postsByHashtag();
            case "hash-tag-search": return hashtagSearch();
            case "get-earth-posts": return earthPosts();
            case "like-unlike": return likePost();
            case "post-share": return sharePost();
            case "hide-post": return hidePost();
            case "report-spam": return reportPost();
            case "delete-post-feed": return deletePost();
            case "get-like-users": return likeUsers();
            case "comment-reply-on-post": return addComment();
            case "update-comment": return updateComment();
            case "delete-comment": return deleteComment();
            case "raise-on-comment": return likeComment();
            case "get-comment-users": return commentList(false);
            case "get-comment-replies": return commentList(true);
            case "get-comment-like-users": return commentLikeUsers("comment_id");
            case "get-reply-like-users": return commentLikeUsers("reply_id");
            case "power-up-the-post": return powerUp();
            case "get-settings": return settings();
            case "get-matecode-types": return matecodeTypes();
            case "search-new-matecode": return searchMatecodes();
            case "purchase-matecode": return purchaseMatecode();
            case "send-message": return sendMessage();
            case "user-delete-chat": return deleteChat();
            default: return fail("Unknown api");
        }
    }

    // ---------------------------------------------------------------- replies and JSON shapes

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                m.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        return m;
    }

    static Map<String, Object> ok(String message) {
        return map("status", "true", "message", message);
    }

    static Map<String, Object> fail(String message) {
        return map("status", "false", "message", message);
    }

    private Map<String, Object> userReply(String message, User u) {
        Map<String, Object> reply = ok(message);
        reply.put("data", userJson(u));
        return reply;
    }

    Map<String, Object> userJson(User u) {
        return map("id", u.id, "first_name", u.firstName, "sur_name", u.surName, "email", u.email,
                "phone", u.phone, "country_code", u.countryCode, "dob", u.dob, "gender", u.gender,
                "location", u.location, "city", u.city, "country", u.country, "zipcode", u.zipcode,
                "latitude", u.latitude, "longitude", u.longitude, "matecode", u.matecode,
                "activated_matecode", u.activatedMatecode, "paid_matecodes", new ArrayList<String>(u.paidMatecodes),
                "auto_accept_request", u.autoAccept, "show_email", u.showEmail, "profile_setuped", u.profileSetuped,
                "contact_sync", u.contactSync, "profile_picture", u.profilePicture, "cover_picture", u.coverPicture,
                "mate_count", s.mateIds(u.id).size(), "complimentary_posts", complimentaryUsed(u.id),
                "social_type", u.socialType, "created_at", u.createdAt);
    }

    /** The public part of a profile, as embedded in posts, lists and notifications. */
    private Map<String, Object> userBrief(User u) {
        return map("id", u.id, "first_name", u.firstName, "sur_name", u.surName, "gender", u.gender,
                "matecode", u.matecode, "activated_matecode", u.activatedMatecode, "profile_picture", u.profilePicture,
                "cover_picture", u.coverPicture, "auto_accept_request", u.autoAccept,
                "complimentary_posts", complimentaryUsed(u.id));
    }

    /** A user as seen by the caller: the public profile plus the mate state between them. */
    private Map<String, Object> userFor(User u) {
        Map<String, Object> m = userBrief(u);
        m.put("is_mate", s.isMate(me.id, u.id));
        m.put("sender_id", s.senderId(me.id, u.id));
        return m;
    }

    private Map<String, Object> postJson(Post p) {
        Post src = source(p);
        User u = s.users.get(p.userId);
        User owner = s.users.get(src.userId);
        List<Object> moving = new ArrayList<Object>();
        List<Object> placing = new ArrayList<Object>();
        List<Object> places = new ArrayList<Object>();
        for (PowerUp pu : activePowerUps(p)) {
            Map<String, Object> m = map("id", pu.id, "post_id", pu.postId, "type", pu.type, "status", "1",
                    "duration_in_weeks", pu.weeks, "approval_date", pu.approvalDate, "expiry_date", pu.expiryDate,
                    "location", pu.location, "latitude", pu.latitude, "longitude", pu.longitude,
                    "transaction_id", pu.transactionId, "plan_type", pu.planType,
                    "product_id", pu.productId, "plan_id", pu.planId);
            (pu.type.equalsIgnoreCase("Moving") ? moving : placing).add(m);
            places.add(map("latitude", pu.latitude, "longitude", pu.longitude, "location", pu.location));
        }
        int likes = p.likes.size();
        Map<String, Object> user = userBrief(u);
        Map<String, Object> m = map("id", p.id, "user_id", p.userId, "title", "", "description", src.description,
                "content_type", src.contentType, "feed_type", src.feedType, "media_path", src.mediaPath,
                "post_thumb", src.postThumb, "media_width", src.mediaWidth, "media_height", src.mediaHeight,
                "matecode", p.matecode, "latitude", p.latitude, "longitude", p.longitude, "location", p.location,
                "created_at", p.createdAt, "updated_at", p.updatedAt,
                "num_of_likes", likes, "total_likes", likes, "own_like", p.likes.contains(me.id) ? 1 : 0,
                "is_liked", p.likes.contains(me.id), "num_of_comments", countComments(p.id),
                "total_share", countShares(src.id), "num_of_shares", countShares(src.id),
                "is_shared", p.sourceId == 0 ? 0 : 1, "shared_post_id", p.sourceId,
                "real_owner", String.valueOf(src.userId), "is_mate", s.isMate(me.id, p.userId),
                "sender_id", s.senderId(me.id, p.userId), "powered_up", places.isEmpty() ? "0" : "1",
                "moving_powered_up", moving.size(), "placing_powered_up", placing.size(),
                "powered_up_array", places, "powered_up_mp", moving, "powered_up_pp", placing,
                "requested_mp", new ArrayList<Object>(), "requested_pp", new ArrayList<Object>(),
                "rejected_requested", new ArrayList<Object>());
        m.put("user-data", user);
        m.put("userdata", user);
        m.put("user_data", user);
        m.put("owner_data", userBrief(owner));
        return m;
    }

    private Map<String, Object> commentJson(Comment c) {
        User u = s.users.get(c.userId);
        int replies = 0;
        for (Comment other : s.comments.values()) {
            if (other.parentId == c.id) {
                replies++;
            }
        }
        return map("comment_id", c.id, "id", c.userId, "user_id", c.userId, "post_id", c.postId,
                "parent_id", c.parentId, "comment", c.text, "comment_image", c.image, "comment_at", c.createdAt,
                "created_at", c.createdAt, "first_name", u.firstName, "sur_name", u.surName,
                "profile_picture", u.profilePicture, "activated_matecode", u.activatedMatecode,
                "total_likes", c.likes.size(), "total_replies", replies, "is_liked", c.likes.contains(me.id));
    }

    /** One page (1-based) of a list, as {data, last_page, total} plus any extra pairs. */
    private static Map<String, Object> page(List<?> all, int page, Object... extra) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        List<?> rows = from >= all.size() ? new ArrayList<Object>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
        Map<String, Object> m = map(extra);
        m.put("data", new ArrayList<Object>(rows));
        m.put("last_page", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        m.put("total", all.size());
        return m;
    }

    /** Newest first, one page, with the caller's unread notification counts. */
    private Map<String, Object> postPage(List<Post> posts) {
        Collections.reverse(posts);
        int mates = s.unread(me.id, true);
        int others = s.unread(me.id, false);
        Map<String, Object> data = page(posts, r.getInt("page", 1), "mate_notification_count", mates,
                "normal_notification_count", others, "loggedIn_unread_count", mates + others);
        List<Object> rows = new ArrayList<Object>();
        for (Object p : (List<?>) data.get("data")) {
            rows.add(postJson((Post) p));
        }
        data.put("data", rows);
        Map<String, Object> reply = ok(posts.isEmpty() ? "No posts found" : "Posts");
        reply.put("data", data);
        return reply;
    }

    // ---------------------------------------------------------------- accounts

    private static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("mirinor:" + password).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private User newUser(String countryCode) {
        User u = new User();
        u.id = s.newId();
        u.countryCode = countryCode;
        u.createdAt = Store.now();
        String iso = StubServer.isoForDial(countryCode, server.localCountry);
        do {
            u.matecode = iso + String.format("%07d", random.nextInt(10000000));
        } while (s.matecodeTaken(u.matecode));
        u.activatedMatecode = u.matecode;
        u.paidMatecodes.add(u.matecode);
        s.users.put(u.id, u);
        return u;
    }

    private Map<String, Object> signedIn(User u, String message) {
        String token = UUID.randomUUID().toString();
        s.tokens.put(token, u.id);
        if (!r.get("device_token").isEmpty()) {
            u.deviceToken = r.get("device_token");
            u.deviceType = r.get("device_type");
        }
        Map<String, Object> reply = userReply(message, u);
        reply.put("token", token);
        return reply;
    }

    private Map<String, Object> signup() throws IOException {
        String email = r.get("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("Please enter a valid email address");
        }
        if (r.get("password").length() < 8) {
            return fail("Password must be at least 8 characters");
        }
        if (r.get("first_name").isEmpty() || r.get("sur_name").isEmpty()) {
            return fail("Please enter your first and last name");
        }
        if (s.userByEmail(email) != null) {
            return fail("This email is already registered");
        }
        User u = newUser(r.get("country_code"));
        u.email = email;
        u.password = hash(r.get("password"));
        u.firstName = r.get("first_name");
        u.surName = r.get("sur_name");
        u.profilePicture = r.save("profile_picture");
        return userReply("Your account has been created, you can sign in now", u);
    }

    private Map<String, Object> signin() {
        User u = s.userByEmail(r.get("email"));
        if (u == null || u.password.isEmpty() || !u.password.equals(hash(r.get("password")))) {
            return fail("Invalid email or password");
        }
        return signedIn(u, "Login successfully");
    }

    private Map<String, Object> socialLogin() throws IOException {
        String socialId = r.get("social_id");
        String type = r.get("social_type").isEmpty() ? "FACEBOOK" : r.get("social_type");
        if (socialId.isEmpty()) {
            return fail("Social id is missing");
        }
        User u = null;
        for (User x : s.users.values()) {
            if (x.socialId.equals(socialId) && x.socialType.equalsIgnoreCase(type)) {
                u = x;
            }
        }
        if (u == null && !r.get("email").isEmpty()) {
            u = s.userByEmail(r.get("email"));
        }
        boolean first = u == null;
        if (first) {
            u = newUser("");
            u.email = r.get("email");
            u.firstName = r.get("first_name");
            u.surName = r.get("sur_name");
            u.dob = r.get("dob");
            u.profilePicture = r.save("profile_picture");
        }
        u.socialId = socialId;
        u.socialType = type;
        Map<String, Object> reply = signedIn(u, "Login successfully");
        reply.put("first_status", first);
        return reply;
    }

    private Map<String, Object> forgotPassword() {
        User u = s.userByEmail(r.get("email"));
        if (u == null) {
            return fail("No account is registered with this email");
        }
        StringBuilder password = new StringBuilder();
        String chars = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        for (int i = 0; i < 10; i++) {
            password.append(chars.charAt(random.nextInt(chars.length())));
        }
        u.password = hash(password.toString());
        String mail = "Your new MiriNor password is: " + password;
        s.mails.put(u.email.toLowerCase(), mail);
        System.out.println("[mail to " + u.email + "] " + mail);
        return ok("A new password has been sent to your email address");
    }

    private static String digits(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    private Map<String, Object> sendOtp() {
        String phone = digits(r.get("phone"));
        if (phone.length() < 7) {
            return fail("Please enter a valid phone number");
        }
        String otp = String.format("%04d", random.nextInt(10000));
        s.otps.put(digits(r.get("country_code")) + ":" + phone, otp);
        System.out.println("[sms to " + r.get("country_code") + phone + "] OTP " + otp);
        Map<String, Object> reply = ok("A verification code has been sent to " + r.get("country_code") + " " + phone);
        reply.put("otp", otp);
        return reply;
    }

    private Map<String, Object> verifyPhone() {
        String cc = r.get("country_code");
        String phone = digits(r.get("phone"));
        String key = digits(cc) + ":" + phone;
        if (!s.otps.containsKey(key) || !s.otps.get(key).equals(r.get("otp"))) {
            return fail("The verification code is wrong");
        }
        s.otps.remove(key);
        User u = me;
        for (User x : s.users.values()) {
            if (u == null && x.phone.equals(phone) && digits(x.countryCode).equals(digits(cc))) {
                u = x;
            }
        }
        if (u == null) {
            u = newUser(cc);
        }
        u.countryCode = cc.startsWith("+") || cc.isEmpty() ? cc : "+" + cc;
        u.phone = phone;
        return signedIn(u, "Phone number verified");
    }

    private Map<String, Object> changePassword() {
        if (!me.password.isEmpty() && !me.password.equals(hash(r.get("current_password")))) {
            return fail("Current password is wrong");
        }
        if (r.get("new_password").length() < 8) {
            return fail("Password must be at least 8 characters");
        }
        me.password = hash(r.get("new_password"));
        return ok("Password changed successfully");
    }

    private Map<String, Object> logout() {
        s.tokens.remove(r.token);
        return ok("Logout successfully");
    }

    private Map<String, Object> notificationSettings(boolean update) {
        if (update) {
            me.isSound = r.params.containsKey("is_sound") ? r.getInt("is_sound", me.isSound) : me.isSound;
            me.isVibrate = r.params.containsKey("is_vibrate") ? r.getInt("is_vibrate", me.isVibrate) : me.isVibrate;
            me.notificationTone = r.params.containsKey("notification_tone") ? r.get("notification_tone") : me.notificationTone;
        }
        if (!r.get("device_token").isEmpty()) {
            me.deviceToken = r.get("device_token");
            me.deviceType = r.get("device_type");
        }
        Map<String, Object> reply = ok(update ? "Notification settings updated" : "Notification settings");
        reply.put("data", map("id", String.valueOf(me.id), "user_id", String.valueOf(me.id),
                "device_token", me.deviceToken, "device_type", me.deviceType, "is_sound", me.isSound,
                "is_vibrate", me.isVibrate, "notification_tone", me.notificationTone));
        return reply;
    }

    private Map<String, Object> contactUs() throws IOException {
        if (r.get("message").isEmpty()) {
            return fail("Please enter your message");
        }
        List<String> images = new ArrayList<String>();
        for (int i = 1; i <= 5; i++) {
            String path = r.save("image" + i);
            if (path != null) {
                images.add(path);
            }
        }
        s.contactMessages.add(map("user_id", me.id, "message", r.get("message"), "images", images, "created_at", Store.now()));
        return ok("Thank you for contacting us, we will get back to you soon");
    }

    private Map<String, Object> saveContacts() {
        JsonElement parsed;
        try {
            parsed = new JsonParser().parse(r.get("contact_data"));
        } catch (RuntimeException e) {
            return fail("Contact list is not valid");
        }
        if (!parsed.isJsonArray()) {
            return fail("Contact list is not valid");
        }
        me.contactNumbers.clear();
        for (JsonElement e : (JsonArray) parsed) {
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            if (o.has("phone_number") && o.get("phone_number").isJsonPrimitive()) {
                String cc = o.has("country_code") && o.get("country_code").isJsonPrimitive() ? o.get("country_code").getAsString() : "";
                String number = digits(cc) + digits(o.get("phone_number").getAsString());
                if (!number.isEmpty() && !me.contactNumbers.contains(number)) {
                    me.contactNumbers.add(number);
                }
            }
        }
        me.contactSync = 1;
        return userReply("Contacts synced", me);
    }

    private Map<String, Object> usersFromContacts() {
        List<Object> rows = new ArrayList<Object>();
        for (User u : s.users.values()) {
            String full = digits(u.countryCode) + u.phone;
            if (u.id != me.id && !u.phone.isEmpty() && (me.contactNumbers.contains(full) || me.contactNumbers.contains(u.phone))) {
                Map<String, Object> m = userFor(u);
                m.put("phone", u.phone);
                m.put("country_code", u.countryCode);
                m.put("matecode", map("matecode", u.activatedMatecode));
                rows.add(m);
            }
        }
        Map<String, Object> reply = ok(rows.isEmpty() ? "None of your contacts is on MiriNor yet" : "Contacts on MiriNor");
        reply.put("data", rows);
        return reply;
    }

    // ---------------------------------------------------------------- profiles

    private Map<String, Object> autoMateRequest() {
        if (r.params.containsKey("auto_mate_status")) {
            me.autoAccept = r.getInt("auto_mate_status", me.autoAccept) == 1 ? 1 : 0;
        }
        if (r.params.containsKey("show_email_status")) {
            me.showEmail = r.getInt("show_email_status", me.showEmail) == 1 ? 1 : 0;
        }
        if (me.autoAccept == 1) {
            for (Mate m : new ArrayList<Mate>(s.mates.values())) {
                if (m.to == me.id && "pending".equals(m.status)) {
                    acceptMate(m.from, me.id, "AutoMateDone");
                }
            }
        }
        return userReply(r.get("type").equalsIgnoreCase("email")
                ? (me.showEmail == 1 ? "Your email is visible to others" : "Your email is hidden from others")
                : (me.autoAccept == 1 ? "Mate requests will be accepted automatically" : "Auto accept of mate requests is off"), me);
    }

    private Map<String, Object> updateProfile() {
        User other = s.userByEmail(r.get("email"));
        if (other != null && other.id != me.id) {
            return fail("This email is already registered");
        }
        String code = r.get("set_default_matecode");
        if (!code.isEmpty() && !me.paidMatecodes.contains(code)) {
            return fail("You do not own the mate code " + code);
        }
        me.activatedMatecode = code.isEmpty() ? me.activatedMatecode : code;
        for (String key : new String[] {"email", "first_name", "sur_name", "dob", "gender", "location", "city",
            "country", "zipcode", "latitude", "longitude"}) {
            String v = r.get(key).equals("null") ? "" : r.get(key).trim();
            if (!r.params.containsKey(key) || (key.equals("email") && v.isEmpty())) {
                continue;
            }
            switch (key) {
                case "email": me.email = v; break;
                case "first_name": me.firstName = v; break;
                case "sur_name": me.surName = v; break;
                case "dob": me.dob = v; break;
                case "gender": me.gender = v; break;
                case "location": me.location = v; break;
                case "city": me.city = v; break;
                case "country": me.country = v; break;
                case "zipcode": me.zipcode = v; break;
                case "latitude": me.latitude = v; break;
                default: me.longitude = v; break;
            }
        }
        me.profileSetuped = 1;
        return userReply("Profile updated successfully", me);
    }

    private Map<String, Object> updatePicture() throws IOException {
        String path = r.save("picture");
        if (path == null) {
            return fail("Please select a picture");
        }
        if (r.get("type").toLowerCase().startsWith("cover")) {
            deleteUpload(me.coverPicture);
            me.coverPicture = path;
            return userReply("Cover picture updated", me);
        }
        deleteUpload(me.profilePicture);
        me.profilePicture = path;
        return userReply("Profile picture updated", me);
    }

    private Map<String, Object> removePicture() {
        if (r.get("type").toLowerCase().startsWith("cover")) {
            deleteUpload(me.coverPicture);
            me.coverPicture = null;
            return userReply("Cover picture removed", me);
        }
        deleteUpload(me.profilePicture);
        me.profilePicture = null;
        return userReply("Profile picture removed", me);
    }

    private void deleteUpload(String path) {
        if (path != null && path.startsWith("uploads/")) {
            new File(server.uploadDir, path.substring(8)).delete();
        }
    }

    private Map<String, Object> otherProfile() {
        User u = s.users.get(r.getInt("user_id", -1));
        if (u == null) {
            return fail("User not found");
        }
        Map<String, Object> reply = userReply("Profile details", u);
        reply.put("is_mate", s.isMate(me.id, u.id));
        reply.put("sender_id", s.senderId(me.id, u.id));
        return reply;
    }

    // ---------------------------------------------------------------- mates

    String displayName(User u) {
        String n = (u.firstName + " " + u.surName).trim();
        return n.isEmpty() ? u.activatedMatecode : n;
    }

    private void acceptMate(int from, int to, String type) {
        s.setMate(from, to, "accepted");
        User a = s.users.get(from);
        User b = s.users.get(to);
        if (type.equals("AutoMateDone")) {
            s.notify(from, to, type, b.activatedMatecode + " accepted your mate request automatically", to, 0);
            s.notify(to, from, type, "You and " + a.activatedMatecode + " are now mates", from, 0);
        } else {
            s.notify(from, to, type, b.activatedMatecode + " accepted your mate request", to, 0);
        }
    }

    private Map<String, Object> sendMateRequest() {
        User other = s.users.get(r.getInt("other_user_id", -1));
        if (other == null || other.id == me.id) {
            return fail("User not found");
        }
        String status = r.get("status");
        Mate m = s.mate(me.id, other.id);
        if (status.equalsIgnoreCase("Cancel") || status.equalsIgnoreCase("rejected")) {
            if (m != null && "pending".equals(m.status) && m.from == me.id) {
                s.setMate(me.id, other.id, null);
                return ok("Mate request cancelled");
            }
            if (m != null && "pending".equals(m.status)) {
                s.setMate(m.from, m.to, "rejected");
                return ok("Mate request ignored");
            }
            return fail("There is no mate request to cancel");
        }
        if (m != null && "accepted".equals(m.status)) {
            return fail("You are already mates");
        }
        if (m != null && "rejected".equals(m.status) && m.from == me.id) {
            return fail("You can not send mate request because the user has already rejected your request");
        }
        if (m != null && "pending".equals(m.status)) {
            if (m.from == me.id) {
                return fail("Mate request already sent");
            }
            acceptMate(other.id, me.id, "MateRequestAccept");
            return ok("You are now mates");
        }
        if (other.autoAccept == 1) {
            acceptMate(me.id, other.id, "AutoMateDone");
            return ok("You are now mates");
        }
        s.setMate(me.id, other.id, "pending");
        s.notify(other.id, me.id, "MateRequestSend", me.activatedMatecode + " sent you a mate request", me.id, 0);
        return ok("Mate request sent");
    }

    private Map<String, Object> answerMateRequest() {
        User other = s.users.get(r.getInt("other_user_id", -1));
        if (other == null) {
            return fail("User not found");
        }
        String status = r.get("status");
        Mate m = s.mate(me.id, other.id);
        if (status.equalsIgnoreCase("removed")) {
            if (m == null || !"accepted".equals(m.status)) {
                return fail("You are not mates");
            }
            s.setMate(me.id, other.id, null);
            return ok("Unmated successfully");
        }
        if (m == null || !"pending".equals(m.status)) {
            return fail("There is no pending mate request");
        }
        if (m.from == me.id) {
            if (status.equalsIgnoreCase("Cancel")) {
                s.setMate(me.id, other.id, null);
                return ok("Mate request cancelled");
            }
            return fail("You can not answer your own mate request");
        }
        if (status.equalsIgnoreCase("confirm")) {
            acceptMate(other.id, me.id, "MateRequestAccept");
            return ok("Mate request accepted");
        }
        if (status.equalsIgnoreCase("rejected") || status.equalsIgnoreCase("Cancel")) {
            s.setMate(other.id, me.id, "rejected");
            return ok("Mate request ignored");
        }
        return fail("Unknown status");
    }

    private boolean matches(User u, String keyword) {
        String k = keyword.toLowerCase();
        return k.isEmpty() || (u.firstName + " " + u.surName).toLowerCase().contains(k)
                || u.activatedMatecode.toLowerCase().contains(k) || u.email.toLowerCase().equals(k);
    }

    private Map<String, Object> userPage(List<User> users, String empty, String found) {
        List<Object> rows = new ArrayList<Object>();
        for (User u : users) {
            rows.add(userFor(u));
        }
        Map<String, Object> reply = ok(rows.isEmpty() ? empty : found);
        reply.put("data", page(rows, r.getInt("page", 1)));
        return reply;
    }

    private Map<String, Object> mateList() {
        int owner = r.get("other_user_id").isEmpty() ? me.id : r.getInt("other_user_id", me.id);
        if (!s.users.containsKey(owner)) {
            return fail("User not found");
        }
        List<User> list = new ArrayList<User>();
        for (int id : s.mateIds(owner)) {
            if (matches(s.users.get(id), r.get("keyword"))) {
                list.add(s.users.get(id));
            }
        }
        return userPage(list, "No mates found", "Mate list");
    }

    private Map<String, Object> searchUsers() {
        List<User> list = new ArrayList<User>();
        for (User u : s.users.values()) {
            if (u.id != me.id && !r.get("keyword").isEmpty() && matches(u, r.get("keyword"))) {
                list.add(u);
            }
        }
        return userPage(list, "No users found", "Users");
    }

    private Map<String, Object> counts(Map<String, Object> reply) {
        int mate = s.unread(me.id, true);
        int normal = s.unread(me.id, false);
        reply.put("unread_count_notifications", mate + normal);
        reply.put("unread_count", mate + normal);
        reply.put("mate_notification_count", mate);
        reply.put("normal_notification_count", normal);
        return reply;
    }

    private Map<String, Object> mateRequests() {
        List<User> list = new ArrayList<User>();
        for (Mate m : s.mates.values()) {
            if (m.to == me.id && "pending".equals(m.status)) {
                list.add(s.users.get(m.from));
            }
        }
        Map<String, Object> reply = userPage(list, "No mate requests", "Mate requests");
        return counts(reply);
    }

    private Map<String, Object> notifications() {
        List<Object> rows = new ArrayList<Object>();
        for (int i = s.notices.size() - 1; i >= 0; i--) {
            Notice n = s.notices.get(i);
            if (n.userId != me.id) {
                continue;
            }
            User actor = s.users.get(n.actorId);
            Post post = s.posts.get(n.type.startsWith("Mate") || n.type.equals("AutoMateDone") ? -1
                    : (n.postId != 0 ? n.postId : n.objectId));
            boolean exists = n.type.startsWith("Mate") || n.type.equals("AutoMateDone")
                    ? s.users.containsKey(n.objectId) : post != null;
            Map<String, Object> m = map("id", n.id, "activity", n.activity, "type", n.type,
                    "is_exit", exists ? "true" : "false", "object_id", n.objectId, "post_id", n.postId,
                    "is_read", n.read ? 1 : 0, "created_at", n.createdAt,
                    "userdata", actor == null ? new LinkedHashMap<String, Object>() : userBrief(actor));
            if (post != null) {
                Post src = source(post);
                m.put("postdata", map("id", post.id, "content_type", src.contentType, "media_path", src.mediaPath,
                        "post_thumb", src.postThumb, "description", src.description));
            }
            rows.add(m);
        }
        Map<String, Object> reply = ok(rows.isEmpty() ? "No notifications" : "Notifications");
        reply.put("data", page(rows, r.getInt("page", 1)));
        return counts(reply);
    }

    private Map<String, Object> clearBadge() {
        for (Notice n : s.notices) {
            if (n.userId == me.id) {
                n.read = true;
            }
        }
        if (me.countryCode.isEmpty() && !r.get("country_code").isEmpty()) {
            me.countryCode = r.get("country_code");
        }
        return counts(ok("Badge cleared"));
    }

    // ---------------------------------------------------------------- posts

    private Post source(Post p) {
        Post src = p.sourceId == 0 ? null : s.posts.get(p.sourceId);
        return src == null ? p : src;
    }

    private int countComments(int postId) {
        int n = 0;
        for (Comment c : s.comments.values()) {
            if (c.postId == postId && c.parentId == 0) {
                n++;
            }
        }
        return n;
    }

    private int countShares(int postId) {
        int n = 0;
        for (Post p : s.posts.values()) {
            if (p.sourceId == postId) {
                n++;
            }
        }
        return n;
    }

    private List<PowerUp> activePowerUps(Post p) {
        List<PowerUp> list = new ArrayList<PowerUp>();
        String today = Store.format(new Date(), "yyyy-MM-dd");
        for (PowerUp pu : p.powerUps) {
            if (pu.expiryDate.compareTo(today) >= 0) {
                list.add(pu);
            }
        }
        return list;
    }

    private int complimentaryUsed(int userId) {
        int n = 0;
        for (Post p : s.posts.values()) {
            for (PowerUp pu : p.powerUps) {
                n += pu.userId == userId && pu.planType.equalsIgnoreCase("COMPLIMENTARY") ? 1 : 0;
            }
        }
        return n;
    }

    private boolean visible(Post p) {
        return !p.hiddenBy.contains(me.id);
    }

    /** Hashtags from the description and from the hash_tags array, without '#', first spelling kept. */
    private List<String> hashtags(String description, String array) {
        List<String> tags = new ArrayList<String>();
        Matcher m = HASHTAG.matcher(description);
        while (m.find()) {
            addTag(tags, m.group(1));
        }
        try {
            JsonElement e = new JsonParser().parse(array);
            for (int i = 0; e.isJsonArray() && i < e.getAsJsonArray().size(); i++) {
                addTag(tags, e.getAsJsonArray().get(i).getAsString().replace("#", "").trim());
            }
        } catch (RuntimeException ignored) {
            // hash_tags is optional; the description already gave the tags
        }
        return tags;
    }

    private static void addTag(List<String> tags, String tag) {
        for (String t : tags) {
            if (t.equalsIgnoreCase(tag)) {
                return;
            }
        }
        if (!tag.isEmpty()) {
            tags.add(tag);
        }
    }

    private Map<String, Object> savePost(Post p) throws IOException {
        boolean isNew = p == null;
        String type = r.get("content_type").isEmpty() ? (isNew ? "Text" : p.contentType) : r.get("content_type");
        String description = r.params.containsKey("description") || isNew ? r.get("description") : p.description;
        boolean text = type.equalsIgnoreCase("Text");
        if (text && description.isEmpty()) {
            return fail("Please write something to post");
        }
        if (!text && !r.hasFile("upload") && (isNew || p.mediaPath.isEmpty())) {
            return fail("Please attach the " + type.toLowerCase() + " file");
        }
        if (isNew) {
            p = new Post();
            p.id = s.newId();
            p.userId = me.id;
            p.createdAt = Store.now();
            p.matecode = me.activatedMatecode;
            s.posts.put(p.id, p);
            for (int mate : s.mateIds(me.id)) {
                s.notify(mate, me.id, "NewPost", me.activatedMatecode + " added a new post", p.id, p.id);
            }
        }
        if (text || r.hasFile("upload")) {
            deleteUpload(p.mediaPath);
            deleteUpload(p.postThumb);
            p.mediaPath = text ? "" : r.save("upload");
            p.postThumb = text ? "" : type.equalsIgnoreCase("Image") ? p.mediaPath : "";
        }
        if (!text && r.hasFile("post_thumb")) {
            p.postThumb = r.save("post_thumb");
        }
        p.contentType = type;
        p.description = description;
        String[] keys = {"feed_type", "matecode", "media_width", "media_height", "latitude", "longitude", "location"};
        for (String key : keys) {
            if (r.params.containsKey(key) && !(key.equals("matecode") && r.get(key).isEmpty())) {
                String v = r.get(key);
                switch (key) {
                    case "feed_type": p.feedType = v; break;
                    case "matecode": p.matecode = v; break;
                    case "media_width": p.mediaWidth = v; break;
                    case "media_height": p.mediaHeight = v; break;
                    case "latitude": p.latitude = v; break;
                    case "longitude": p.longitude = v; break;
                    default: p.location = v; break;
                }
            }
        }
        p.hashtags = hashtags(p.description, r.get("hash_tags"));
        p.updatedAt = Store.now();
        Map<String, Object> reply = ok(isNew ? "Post added successfully" : "Post updated successfully");
        reply.put("data", postJson(p));
        return reply;
    }

    private Post myPost() {
        Post p = s.posts.get(r.getInt("post_id", -1));
        return p != null && p.userId == me.id ? p : null;
    }

    private Map<String, Object> editPost() throws IOException {
        Post p = myPost();
        if (p == null || p.sourceId != 0) {
            return fail("You can edit only your own posts");
        }
        return savePost(p);
    }

    private Map<String, Object> postDetail() {
        Post p = s.posts.get(r.getInt("post_id", -1));
        if (p == null) {
            return fail(POST_GONE);
        }
        Map<String, Object> reply = ok("Post detail");
        reply.put("data", Collections.singletonList(postJson(p)));
        return reply;
    }

    private boolean postMatches(Post p, String keyword) {
        Post src = source(p);
        String k = keyword.toLowerCase().replace("#", "");
        if (src.description.toLowerCase().contains(k) || p.matecode.toLowerCase().contains(k)) {
            return true;
        }
        for (String tag : src.hashtags) {
            if (tag.toLowerCase().contains(k)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> homeFeeds() {
        List<Integer> mates = s.mateIds(me.id);
        List<Post> list = new ArrayList<Post>();
        for (Post p : s.posts.values()) {
            boolean reach = p.userId == me.id || mates.contains(p.userId) || source(p).feedType.contains("Earth");
            if (reach && visible(p) && postMatches(p, r.get("keyword"))) {
                list.add(p);
            }
        }
        return postPage(list);
    }

    private Map<String, Object> myPosts() {
        int owner = r.get("other_user_id").isEmpty() ? me.id : r.getInt("other_user_id", me.id);
        List<Post> list = new ArrayList<Post>();
        for (Post p : s.posts.values()) {
            if (p.userId == owner && visible(p)) {
                list.add(p);
            }
        }
        return postPage(list);
    }

    private Map<String, Object> postsByHashtag() {
        String tag = r.get("hashtag").replace("#", "").trim();
        List<Post> list = new ArrayList<Post>();
        for (Post p : s.posts.values()) {
            boolean has = false;
            for (String t : source(p).hashtags) {
                has |= t.equalsIgnoreCase(tag);
            }
            if ((has || tag.isEmpty()) && visible(p)) {
                list.add(p);
            }
        }
        return postPage(list);
    }

    private Map<String, Object> hashtagSearch() {
        String keyword = r.get("type").equalsIgnoreCase("without_keyword") ? "" : r.get("keyword").replace("#", "").trim().toLowerCase();
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        Map<String, String> spelling = new LinkedHashMap<String, String>();
        for (Post p : s.posts.values()) {
            if (p.sourceId != 0 || !visible(p)) {
                continue;
            }
            for (String t : p.hashtags) {
                if (t.toLowerCase().contains(keyword)) {
                    String key = t.toLowerCase();
                    counts.put(key, counts.containsKey(key) ? counts.get(key) + 1 : 1);
                    if (!spelling.containsKey(key)) {
                        spelling.put(key, t);
                    }
                }
            }
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(counts.entrySet());
        Collections.sort(entries, new java.util.Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        List<Object> rows = new ArrayList<Object>();
        for (Map.Entry<String, Integer> e : entries) {
            rows.add(map("hashtag", "#" + spelling.get(e.getKey()), "post_count", e.getValue()));
        }
        Map<String, Object> reply = ok(rows.isEmpty() ? "No hashtags found" : "Hashtags");
        reply.put("data", page(rows, r.getInt("page", 1)));
        return reply;
    }

    /**
     * Posts for the map: a powered-up post once at each of its power-ups' places, any other at its
     * own place; all of them unless a page is asked for.
     */
    private Map<String, Object> earthPosts() {
        List<Post> list = new ArrayList<Post>();
        for (Post p : s.posts.values()) {
            boolean placed = !p.latitude.isEmpty() && !p.longitude.isEmpty() || !activePowerUps(p).isEmpty();
            if (source(p).feedType.contains("Earth") && placed && visible(p) && postMatches(p, r.get("keyword"))) {
                list.add(p);
            }
        }
        Collections.reverse(list);
        List<Object> rows = new ArrayList<Object>();
        for (Post p : list) {
            List<PowerUp> powerUps = activePowerUps(p);
            if (powerUps.isEmpty()) {
                rows.add(postJson(p));
            }
            for (PowerUp pu : powerUps) {
                Map<String, Object> row = postJson(p);
                row.put("latitude", pu.latitude);
                row.put("longitude", pu.longitude);
                row.put("location", pu.location);
                rows.add(row);
            }
        }
        Map<String, Object> reply = ok(rows.isEmpty() ? "No posts found" : "Posts");
        reply.put("data", r.get("page").isEmpty() ? map("data", rows, "last_page", 1, "total", rows.size())
                : page(rows, r.getInt("page", 1)));
        return reply;
    }

    /**
     * The places autocomplete answer: the place names known here (posts' and power-ups' places,
     * users' places, the countries) that hold the input, ignoring case.
     */
    Map<String, Object> placePredictions(String input) {
        Set<String> names = new LinkedHashSet<String>();
        for (Post p : s.posts.values()) {
            names.add(p.location);
            for (PowerUp pu : p.powerUps) {
                names.add(pu.location);
            }
        }
        for (User u : s.users.values()) {
            names.addAll(Arrays.asList(u.location, u.city, u.country));
        }
        for (String[] c : StubServer.COUNTRIES) {
            names.add(c[1]);
        }
        List<Object> predictions = new ArrayList<Object>();
        String wanted = input.trim().toLowerCase();
        for (String name : names) {
            if (name != null && !wanted.isEmpty() && name.toLowerCase().contains(wanted)) {
                predictions.add(map("description", name));
            }
        }
        return map("predictions", predictions, "status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    private Map<String, Object> likePost() {
        Post p = s.posts.get(r.getInt("post_id", -1));
        if (p == null) {
            return fail(POST_GONE);
        }
        if (r.get("status").equals("1")) {
            if (p.likes.add(me.id)) {
                s.notify(p.userId, me.id, "PostLike", me.activatedMatecode + " liked your post", p.id, p.id);
            }
            return ok("Post liked");
        }
        p.likes.remove(me.id);
        return ok("Post unliked");
    }

    private Map<String, Object> sharePost() {
        Post p = s.posts.get(r.getInt("post_id", -1));
        if (p == null) {
            return fail(POST_GONE);
        }
        Post src = source(p);
        Post share = new Post();
        share.id = s.newId();
        share.userId = me.id;
        share.sourceId = src.id;
        share.matecode = me.activatedMatecode;
        share.latitude = src.latitude;
        share.longitude = src.longitude;
        share.location = src.location;
        share.createdAt = Store.now();
        share.updatedAt = share.createdAt;
        s.posts.put(share.id, share);
        s.notify(src.userId, me.id, "PostShare", me.activatedMatecode + " shared your post", me.id, src.id);
        Map<String, Object> reply = ok("Post shared successfully");
        reply.put("data", postJson(share));
        return reply;
    }

    private Map<String, Object> hidePost() {
        Post p = s.posts.get(r.getInt("post_id", -1));
        if (p == null) {
            return fail(POST_GONE);
        }
        if (r.get("status").equals("0")) {
            p.hiddenBy.remove(me.id);
            return ok("Post is visible again");
        }
        p.hiddenBy.add(me.id);
        return ok("Post hidden successfully");
    }

    private Map<String, Object> reportPost() {
        Post p = s.posts.get(r.getInt("post_id", -1));
        if (p == null) {
            return fail(POST_GONE);
        }
        s.reports.add(map("post_id", p.id, "user_id", me.id, "message", r.get("message"), "created_at", Store.now()));
        return ok("Post reported successfully");
    }

    private Map<String, Object> deletePost() {
        Post p = myPost();
        if (p == null) {
            return fail("You can delete only your own posts");
        }
        List<Integer> gone = new ArrayList<Integer>();
        for (Post other : s.posts.values()) {
            if (other.id == p.id || other.sourceId == p.id) {
                gone.add(other.id);
            }
        }
        for (int id : gone) {
            s.posts.remove(id);
            for (Comment c : new ArrayList<Comment>(s.comments.values())) {
                if (c.postId == id) {
                    s.comments.remove(c.id);
                }
            }
        }
        if (p.sourceId == 0) {
            deleteUpload(p.mediaPath);
            deleteUpload(p.postThumb);
        }
        return ok("Post deleted successfully");
    }

    private Map<String, Object> likePage(List<Integer> userIds) {
        List<Object> rows = new ArrayList<Object>();
        for (int i = userIds.size() - 1; i >= 0; i--) {
            User u = s.users.get(userIds.get(i));
            if (u != null) {
                rows.add(userFor(u));
            }
        }
        Map<String, Object> reply = ok(rows.isEmpty() ? "No likes yet" : "Like list");
        reply.put("data", page(rows, r.getInt("page", 1)));
        reply.put("last_one", rows.isEmpty() ? "" : displayName(s.users.get(userIds.get(userIds.size() - 1))));
        return reply;
    }

    private Map<String, Object> likeUsers() {
        Post p = s.posts.get(r.getInt("post_id", -1));
        if (p == null) {
            return fail(POST_GONE);
        }
        return likePage(new ArrayList<Integer>(p.likes));
    }

    // ---------------------------------------------------------------- comments

    private Map<String, Object> addComment() throws IOException {
        Post p = s.posts.get(r.getInt("post_id", -1));
        if (p == null) {
            return fail(POST_GONE);
        }
        Comment parent = s.comments.get(r.getInt("parent_id", 0));
        if (r.getInt("parent_id", 0) != 0 && parent == null) {
            return fail("This comment has been removed");
        }
        String image = r.save("image");
        if (r.get("comment").isEmpty() && image == null) {
            return fail("Please enter a comment");
        }
        Comment c = new Comment();
        c.id = s.newId();
        c.postId = p.id;
        c.userId = me.id;
        c.parentId = parent == null ? 0 : parent.id;
        c.text = r.get("comment");
        c.image = image == null ? "" : image;
        c.createdAt = Store.now();
        s.comments.put(c.id, c);
        if (parent == null) {
            s.notify(p.userId, me.id, "Comment", me.activatedMatecode + " commented on your post", p.id, p.id);
        } else {
            s.notify(parent.userId, me.id, "ReplyComment", me.activatedMatecode + " replied to your comment", c.id, p.id);
        }
        Map<String, Object> reply = ok(parent == null ? "Comment added successfully" : "Reply added successfully");
        reply.put("msg", reply.get("message"));
        reply.put("data", commentJson(c));
        return reply;
    }

    private Map<String, Object> updateComment() throws IOException {
        Comment c = s.comments.get(r.getInt("comment_id", -1));
        if (c == null || c.userId != me.id) {
            return fail("You can edit only your own comments");
        }
        if (r.get("delete_image").equals("1")) {
            deleteUpload(c.image);
            c.image = "";
        }
        String image = r.save("image");
        if (image != null) {
            deleteUpload(c.image);
            c.image = image;
        }
        if (r.get("comment").isEmpty() && c.image.isEmpty()) {
            return fail("Please enter a comment");
        }
        c.text = r.get("comment");
        Map<String, Object> reply = ok("Comment updated successfully");
        reply.put("data", commentJson(c));
        return reply;
    }

    private Map<String, Object> deleteComment() {
        Comment c = s.comments.get(r.getInt("comment_id", -1));
        if (c == null) {
            return fail("This comment has been removed");
        }
        Post p = s.posts.get(c.postId);
        Comment parent = s.comments.get(c.parentId);
        if (c.userId != me.id && (p == null || p.userId != me.id) && (parent == null || parent.userId != me.id)) {
            return fail("You can not delete this comment");
        }
        for (Comment reply : new ArrayList<Comment>(s.comments.values())) {
            if (reply.parentId == c.id) {
                s.comments.remove(reply.id);
            }
        }
        s.comments.remove(c.id);
        deleteUpload(c.image);
        return ok("Comment deleted successfully");
    }

    private Map<String, Object> likeComment() {
        Comment c = s.comments.get(r.getInt("comment_id", -1));
        if (c == null) {
            return fail("This comment has been removed");
        }
        if (r.get("status").equals("1")) {
            if (c.likes.add(me.id)) {
                s.notify(c.userId, me.id, "CommentLike", me.activatedMatecode + " liked your "
                        + (c.parentId == 0 ? "comment" : "reply"), c.postId, c.postId);
            }
            return ok("Comment liked");
        }
        c.likes.remove(me.id);
        return ok("Comment unliked");
    }

    /** Newest first, 10 at a time, older than last_comment_id / last_reply_id when that is set. */
    private Map<String, Object> commentList(boolean replies) {
        int parentId = replies ? r.getInt("comment_id", -1) : 0;
        int postId = r.getInt("post_id", -1);
        if (replies && !s.comments.containsKey(parentId)) {
            return fail("This comment has been removed");
        }
        if (!replies && !s.posts.containsKey(postId)) {
            return fail(POST_GONE);
        }
        int before = r.getInt(replies ? "last_reply_id" : "last_comment_id", -1);
        List<Comment> all = new ArrayList<Comment>();
        for (Comment c : s.comments.values()) {
            if (c.parentId == parentId && (replies || c.postId == postId)) {
                all.add(c);
            }
        }
        List<Object> rows = new ArrayList<Object>();
        for (int i = all.size() - 1; i >= 0 && rows.size() < PAGE_SIZE; i--) {
            if (before <= 0 || all.get(i).id < before) {
                rows.add(commentJson(all.get(i)));
            }
        }
        Map<String, Object> reply = ok(all.isEmpty() ? "No comments yet" : "Comments");
        reply.put("total_records", all.size());
        reply.put("first_comment_id", all.isEmpty() ? 0 : all.get(0).id);
        reply.put("last_one", all.isEmpty() ? "" : displayName(s.users.get(all.get(all.size() - 1).userId)));
        reply.put("data", rows);
        return reply;
    }

    private Map<String, Object> commentLikeUsers(String key) {
        int id = r.getInt(key, -1) > 0 ? r.getInt(key, -1) : r.getInt("comment_id", -1);
        Comment c = s.comments.get(id);
        if (c == null) {
            return fail("This comment has been removed");
        }
        return likePage(new ArrayList<Integer>(c.likes));
    }

    // ---------------------------------------------------------------- power-ups and mate codes

    private Map<String, Object> powerUp() {
        Post p = myPost();
        if (p == null) {
            return fail("You can power up only your own posts");
        }
        String type = r.get("powered_up_type").equalsIgnoreCase("Placing") ? "Placing" : "Moving";
        String planType = r.get("plan_type");
        if (r.get("latitude").isEmpty() || r.get("longitude").isEmpty()) {
            return fail("Location is missing");
        }
        if (planType.equalsIgnoreCase("COMPLIMENTARY") && complimentaryUsed(me.id) >= COMPLIMENTARY_POWER_UPS) {
            return fail("You have used all your complimentary power ups");
        }
        if (!planType.equalsIgnoreCase("COMPLIMENTARY") && r.get("transaction_id").isEmpty()) {
            return fail("Transaction id is missing");
        }
        for (PowerUp pu : activePowerUps(p)) {
            if (type.equals("Moving") && pu.type.equals("Moving")) {
                return fail("This post is already powered up as Moving");
            }
        }
        int weeks = Math.max(1, r.getInt("duration_in_weeks", 1));
        Date start = new Date();
        try {
            if (!r.get("date").isEmpty()) {
                java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
                f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                start = f.parse(r.get("date"));
            }
        } catch (java.text.ParseException e) {
            return fail("Date must be yyyy-MM-dd");
        }
        PowerUp pu = new PowerUp();
        pu.id = s.newId();
        pu.postId = p.id;
        pu.userId = me.id;
        pu.type = type;
        pu.weeks = String.valueOf(weeks);
        pu.approvalDate = Store.format(start, "yyyy-MM-dd");
        pu.expiryDate = Store.format(new Date(start.getTime() + weeks * 7L * 24 * 3600 * 1000), "yyyy-MM-dd");
        pu.location = r.get("location");
        pu.latitude = r.get("latitude");
        pu.longitude = r.get("longitude");
        pu.transactionId = r.get("transaction_id");
        pu.amount = r.get("amount");
        pu.planType = planType;
        pu.productId = r.get("product_id");
        pu.planId = r.get("Plan_id");
        pu.createdAt = Store.now();
        p.powerUps.add(pu);
        s.notify(me.id, 0, "PowerUP", "Your post has been powered up as " + type + " for " + weeks + " weeks", p.id, p.id);
        Map<String, Object> reply = ok("Your post has been powered up as " + type + " for " + weeks
                + (weeks == 1 ? " week" : " weeks"));
        reply.put("data", postJson(p));
        return reply;
    }

    private Map<String, Object> settings() {
        Map<String, Object> reply = ok("Settings");
        for (String kind : new String[] {"mp", "pp"}) {
            List<Object> plans = new ArrayList<Object>();
            for (String[] plan : PLANS) {
                if (plan[1].equals(kind)) {
                    String title = (kind.equals("mp") ? "Moving" : "Placing") + " for " + plan[2] + (plan[2].equals("1") ? " week" : " weeks");
                    plans.add(map("id", Integer.parseInt(plan[0]), "title", title, "amount", plan[3],
                            "number_of_weeks", plan[2], "androind_product_id", (kind.equals("mp") ? "moving_" : "placing_") + plan[2] + "_week",
                            "type", kind.equals("mp") ? "Moving" : "Placing"));
                }
            }
            reply.put("result_" + kind, plans);
            reply.put("rejected_" + kind, new ArrayList<Object>());
        }
        reply.put("complimentary_posts", complimentaryUsed(me.id));
        reply.put("complimentary_limit", COMPLIMENTARY_POWER_UPS);
        return reply;
    }

    private Map<String, Object> matecodeTypes() {
        Map<String, Object> reply = ok("Mate code types");
        reply.put("type3", MATECODE_TYPES);
        reply.put("type7", MATECODE_TYPES);
        return reply;
    }

    private static boolean ofType(String digits, String type) {
        boolean repeating = digits.chars().distinct().count() == 1;
        boolean sequential = true;
        for (int i = 1; i < digits.length(); i++) {
            sequential &= digits.charAt(i) == digits.charAt(i - 1) + 1;
        }
        if (type.equalsIgnoreCase("Repeating")) {
            return repeating;
        }
        if (type.equalsIgnoreCase("Sequential")) {
            return sequential;
        }
        return !repeating && !sequential;
    }

    private Map<String, Object> searchMatecodes() {
        int digitCount = r.get("digit").equals("3") ? 3 : 7;
        String iso = r.get("country_code").isEmpty() ? server.localCountry : r.get("country_code").toUpperCase();
        String type = r.get("type").isEmpty() ? MATECODE_TYPES.get(0) : r.get("type");
        String keyword = digits(r.get("keyword"));
        List<String> candidates = new ArrayList<String>();
        if (type.equalsIgnoreCase("Repeating") || type.equalsIgnoreCase("Sequential")) {
            for (int d = 0; d <= 9; d++) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digitCount; i++) {
                    sb.append(type.equalsIgnoreCase("Repeating") ? d : d + i);
                }
                candidates.add(sb.toString());
            }
        } else {
            for (int tries = 0; tries < 400 && candidates.size() < 40; tries++) {
                String pad = String.format("%0" + digitCount + "d", random.nextInt(digitCount == 3 ? 1000 : 10000000));
                String code = keyword.length() >= digitCount ? keyword.substring(0, digitCount)
                        : keyword + pad.substring(keyword.length());
                if (!candidates.contains(code)) {
                    candidates.add(code);
                }
            }
        }
        List<Object> rows = new ArrayList<Object>();
        for (String digitsOnly : candidates) {
            String code = iso + digitsOnly;
            if (digitsOnly.length() == digitCount && digitsOnly.contains(keyword) && ofType(digitsOnly, type)
                    && !s.matecodeTaken(code) && rows.size() < PAGE_SIZE) {
                rows.add(map("matecode", code, "androind_product_id", "matecode_" + digitCount + "_" + type.toLowerCase(),
                        "amount", digitCount == 3 ? "4.99" : "1.99", "digit", String.valueOf(digitCount), "type", type,
                        "is_enabled", false, "is_selected", false));
            }
        }
        if (rows.isEmpty()) {
            return fail("No mate code available for this search");
        }
        Map<String, Object> reply = ok("Mate codes");
        reply.put("data", rows);
        return reply;
    }

    private Map<String, Object> purchaseMatecode() {
        String code = r.get("matecode").toUpperCase();
        if (!r.get("new_mate_code").equals("1") || code.isEmpty()) {
            return fail("No mate code to purchase");
        }
        if (r.get("transaction_id").isEmpty()) {
            return fail("Transaction id is missing");
        }
        if (!code.matches("[A-Z]{2}([0-9]{3}|[0-9]{7})")) {
            return fail("Mate code is not valid");
        }
        if (s.matecodeTaken(code)) {
            return fail("This mate code is already taken");
        }
        if (me.paidMatecodes.size() >= MAX_MATECODES) {
            return fail("You can own at most " + MAX_MATECODES + " mate codes");
        }
        me.paidMatecodes.add(code);
        s.purchases.add(map("user_id", me.id, "matecode", code, "digit", r.get("digit"), "type", r.get("type"),
                "transaction_id", r.get("transaction_id"), "amount", r.get("amount"), "created_at", Store.now()));
        Map<String, Object> reply = ok("Mate code purchased successfully");
        reply.put("data", map("matecode", code, "user", userJson(me)));
        return reply;
    }

    // ---------------------------------------------------------------- chat over HTTP

    private Map<String, Object> sendMessage() throws IOException {
        String file = r.save("upload");
        if (file == null) {
            return fail("Please attach a file");
        }
        String thumb = r.save("thumb");
        Map<String, Object> reply = ok("File uploaded");
        reply.put("file", file);
        reply.put("thumb", thumb == null ? (r.get("content_type").equalsIgnoreCase("Image") ? file : "") : thumb);
        User other = r.get("other_user_id").isEmpty() ? null : s.users.get(r.getInt("other_user_id", -1));
        if (other != null) {
            Message m = server.chat.send(me.id, other.id, r.get("content_type"), file, (String) reply.get("thumb"),
                    r.get("duration"), r.get("size"));
            if (m == null) {
                return fail("You can't message this user");
            }
            reply.put("data", server.chat.messageJson(m));
        }
        return reply;
    }

    private Map<String, Object> deleteChat() {
        int other = r.getInt("other_user_id", -1);
        for (Message m : s.messages.values()) {
            if ((m.from == me.id || m.to == me.id) && (other == -1 || m.from == other || m.to == other)) {
                m.deletedFor.add(me.id);
            }
        }
        return ok("Chat deleted successfully");
    }
}
