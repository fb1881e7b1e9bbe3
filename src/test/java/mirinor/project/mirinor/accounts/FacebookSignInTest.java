/*
 * Signs in with Facebook through the app's real sign-in screen while the SDK's login and Graph
 * calls are answered by hand. The shadow keeps the Graph request the app makes, and facebook()
 * feeds the app a login result, then the Graph reply. Config adds the shadow and instruments
 * com.facebook, since Robolectric shadows only act on instrumented classes.
 */
package mirinor.project.mirinor.accounts;

import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.SettingScreenActivity;
import mirinor.project.mirinor.activity.SiginActivity;
import mirinor.project.mirinor.activity.WebViewActivity;
import mirinor.project.mirinor.apirequest.Common;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in with Facebook. The SDK's login screen and Graph host can't run here: the test hands the app the
 * SDK's answers (the login result to the registered callback, the Graph "me" reply to the request's callback).
 */
@Config(shadows = FacebookSignInTest.ShadowGraphRequest.class, instrumentedPackages = "com.facebook")
public class FacebookSignInTest extends AccountsTest {

    @Test
    public void firstFacebookSignInAcceptsTheTermsThenGoesHome() throws Exception {
        SiginActivity signin = (SiginActivity) launch();
        // The Graph birthday comes as month/day/year, and the profile check below expects
        // day-month-year, so 03/21/1990 must arrive as 21-03-1990.
        facebook(signin, "{\"id\":\"1017\",\"first_name\":\"Ravi\",\"last_name\":\"Kumar\",\"email\":\"ravi@example.com\","
                + "\"birthday\":\"03/21/1990\",\"picture\":{\"data\":{\"is_silhouette\":true,\"url\":\"\"}}}");
        WebViewActivity terms = next(WebViewActivity.class);
        assertEquals("Terms and Conditions", ((TextView) terms.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, terms.findViewById(R.id.ll_bottom).getVisibility());
        // A Facebook sign-in is recorded as a social login, which the settings check below relies
        // on.
        assertEquals("social", Common.getPreferences(app(), "login_type"));
        String me = call("get-profile");
        assertTrue(me, me.contains("\"dob\":\"21-03-1990\"") && me.contains("\"first_name\":\"Ravi\""));
        terms.findViewById(R.id.tv_ok).performClick();
        HomeActivity home = next(HomeActivity.class);

        // a social account has no password to change
        home.showProfileFragment();
        waitFor("profile tab", () -> home.findViewById(R.id.img_setting) != null);
        home.findViewById(R.id.img_setting).performClick();
        SettingScreenActivity settings = next(SettingScreenActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.ll_change_pass).getVisibility());

        // the next time the same Facebook user goes straight home
        Common.clearPreferences(app());
        // Within one test the server keeps the account made above, so the same Graph id now skips
        // the terms screen. This reply also has no birthday.
        SiginActivity again = (SiginActivity) launch();
        facebook(again, "{\"id\":\"1017\",\"first_name\":\"Ravi\",\"last_name\":\"Kumar\",\"email\":\"ravi@example.com\","
                + "\"picture\":{\"data\":{\"is_silhouette\":true,\"url\":\"\"}}}");
        next(HomeActivity.class);
    }

    @Test
    public void aPictureThatCantBeFetchedLeavesTheSignInWithoutOne() throws Exception {
        SiginActivity signin = (SiginActivity) launch();
        // The picture is not a silhouette and points at loopback port 1, where nothing answers, so
        // fetching it fails. The sign-in must still reach the terms screen and store the name.
        facebook(signin, "{\"id\":\"1018\",\"first_name\":\"Mira\",\"last_name\":\"Lund\",\"email\":\"mira@example.com\","
                + "\"picture\":{\"data\":{\"is_silhouette\":false,\"url\":\"https://127.0.0.1:1/p.jpg\"}}}");
        next(WebViewActivity.class);
        String me = call("get-profile");
        assertTrue(me, me.contains("\"first_name\":\"Mira\""));
    }

    /** Taps the Facebook button, then answers as the SDK would: logged in, and the Graph "me" reply. */
    @SuppressWarnings("unchecked")
    private void facebook(SiginActivity signin, String me) throws Exception {
        signin.findViewById(R.id.iv_fb).performClick();
        // The SDK's login screen is only checked as started, never run. Taking it from the started
        // list here keeps it out of later checks.
        assertEquals(FacebookActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        Object manager = ReflectionHelpers.getField(signin, "callbackManager");
        Map<Integer, Object> callbacks = ReflectionHelpers.getField(manager, "callbacks");
        // Reaches into the activity's callback manager for the entry registered under the login
        // request code, and takes the app's FacebookCallback from its val$callback field.
        FacebookCallback<LoginResult> callback = ReflectionHelpers.getField(
                callbacks.get(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()), "val$callback");
        // The token's permissions become the granted set of the login result below. Its user id
        // stays fixed whatever Graph reply follows.
        AccessToken token = new AccessToken("token", "0", "1017", Arrays.asList("public_profile", "email", "user_birthday"),
                Collections.<String>emptyList(), AccessTokenSource.WEB_VIEW, null, new Date(), null);
        // Cleared first so that the second call in one test can't pick up the request captured by
        // the first.
        ShadowGraphRequest.pending = null;
        // The app answers a successful login by building the Graph "me" request, which the shadow
        // keeps in pending instead of sending.
        callback.onSuccess(new LoginResult(token, new HashSet<>(token.getPermissions()), Collections.<String>emptySet()));

        GraphRequest request = ShadowGraphRequest.pending;
        assertEquals("me", request.getGraphPath());
        assertTrue(request.getParameters().getString("fields").contains("email"));
        // Built reflectively from the request, no connection, and the reply both raw and parsed,
        // as the SDK would build it after its network call.
        GraphResponse reply = ReflectionHelpers.callConstructor(GraphResponse.class, ClassParameter.from(GraphRequest.class, request),
                ClassParameter.from(HttpURLConnection.class, null), ClassParameter.from(String.class, me),
                ClassParameter.from(JSONObject.class, new JSONObject(me)));
        // Hands the reply to the app's own callback, the step the SDK would take once Graph
        // answered.
        request.getCallback().onCompleted(reply);
    }

    /** Keeps the Graph request the app sends instead of sending it to Facebook's servers. */
    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        static GraphRequest pending;

        @RealObject
        private GraphRequest real;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            // No network task is made; the test completes the kept request itself.
            pending = real;
            return null;
        }
    }
}
