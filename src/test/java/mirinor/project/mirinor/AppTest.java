package mirinor.project.mirinor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.Utlite.ProgressDialog;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.SiginActivity;
import mirinor.project.mirinor.activity.SplashActivity;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.comman.SingleTonClass;
import mirinor.project.mirinor.fragment.NewsFeedFragment;

import com.facebook.internal.FacebookInitProvider;

import io.socket.client.IO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs under Robolectric against the stand-in server, which
 * AppTestRunner starts with fresh state for each test.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected static final String PASSWORD = "secret123";

    /**
     * Robolectric doesn't start the manifest's content providers as Android does; and its device
     * reports an ARM processor, for which FFmpegAndroid wants a native helper library that only a
     * device has: the tests' device is an x86 one.
     */
    @Before
    public void setUpDevice() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "mirinor.project.mirinor.FacebookInitProvider");
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        // The app (and socket.io's connection cache) keep state in statics, which here outlive one
        // test: each test is a new process.
        SingleTonClass.getInstance().clearAllData();
        ReflectionHelpers.<Map<?, ?>>getStaticField(IO.class, "managers").clear();
        ReflectionHelpers.setStaticField(ProgressDialog.class, "dialog", null);
        NewsFeedFragment.currentLatitude = 0;
        NewsFeedFragment.currentLongitude = 0;
        MiriNorApplication.isMuted = true;
    }

    /**
     * ButterKnife's click listeners are all off until a posted runnable turns them on again, and
     * that switch is static: runs it so that the next test's first click is not swallowed.
     */
    @After
    public void letClicksThrough() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user allows every runtime permission the app asks for (CameraUtility.Utilit's set). */
    protected void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; requests and their replies run on real threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * The next screen the app started, created and shown as the app would; passes over the
     * permission requests (intents naming no screen) that screens make on their way.
     */
    protected <T extends Activity> T next(Class<T> expected) throws Exception {
        Intent[] intent = new Intent[1];
        waitFor(expected.getSimpleName(), () -> {
            while ((intent[0] = shadowOf(app()).getNextStartedActivity()) != null && intent[0].getComponent() == null) {
                // a permission request
            }
            return intent[0] != null;
        });
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    /** Launches the manifest's launcher intent and lets the splash screen run its course. */
    protected Activity launch() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("splash opened no screen", intent);
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Sends one request through the app's own request layer and returns the reply. */
    protected String call(String apiType, String... keysAndValues) throws Exception {
        String[] reply = new String[1];
        ResponseDelegate delegate = new ResponseDelegate() {
            public void onSuccess(String response, String message, BaseRequestData data) { reply[0] = response; }
            public void onFailure(String response, String message, BaseRequestData data) { reply[0] = response; }
            public void onNoNetwork(String message, BaseRequestData data) { reply[0] = message; }
        };
        RequestedServiceDataModel model = new RequestedServiceDataModel(app(), delegate);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            model.putQurry(keysAndValues[i], keysAndValues[i + 1]);
        }
        BaseRequestData data = new BaseRequestData();
        data.setServiceType(2);
        data.setApiType(apiType);
        model.setBaseRequestData(data);
        model.executeWithoutProgressbar();
        waitFor(apiType, () -> reply[0] != null);
        return reply[0];
    }

    /** Sends one request as the user with the token, then restores the app's own token. */
    protected String callAs(String token, String apiType, String... keysAndValues) throws Exception {
        String own = Common.getPreferences(app(), "token");
        Common.SetPreferences(app(), "token", token);
        try {
            return call(apiType, keysAndValues);
        } finally {
            Common.SetPreferences(app(), "token", own);
        }
    }

    /** Posts as the user with the token, with a file in the part "upload", as NewPostActivity sends a media post. */
    protected String postMediaAs(String token, String type, File upload, String description) throws Exception {
        String own = Common.getPreferences(app(), "token");
        Common.SetPreferences(app(), "token", token);
        String[] reply = new String[1];
        RequestedServiceDataModel model = new RequestedServiceDataModel(app(), new ResponseDelegate() {
            public void onSuccess(String response, String message, BaseRequestData data) { reply[0] = response; }
            public void onFailure(String response, String message, BaseRequestData data) { reply[0] = response; }
            public void onNoNetwork(String message, BaseRequestData data) { reply[0] = message; }
        });
        model.putQurry("content_type", type);
        model.putQurry("description", description);
        model.putQurry("feed_type", "Earth,Mate");
        model.putFiles("upload", upload);
        BaseRequestData data = new BaseRequestData();
        data.setServiceType(2);
        data.setApiType("post-a-feed");
        model.setBaseRequestData(data);
        model.executeWithoutProgressbar();
        waitFor("post-a-feed", () -> reply[0] != null);
        Common.SetPreferences(app(), "token", own);
        return reply[0];
    }

    protected void signUp(String firstName, String email) throws Exception {
        call("signup", "first_name", firstName, "sur_name", "Tester", "email", email, "password", PASSWORD,
                "device_type", "ANDROID", "device_token", "t");
    }

    /** Signs up and signs in through the sign-in screen, as a user would; returns the home screen. */
    protected HomeActivity signedIn(String firstName, String email) throws Exception {
        signUp(firstName, email);
        SiginActivity signin = (SiginActivity) launch();
        ((TextView) signin.findViewById(R.id.et_emailaddress)).setText(email);
        ((TextView) signin.findViewById(R.id.et_password)).setText(PASSWORD);
        signin.findViewById(R.id.tv_signin).performClick();
        return next(HomeActivity.class);
    }

    /** Clicks as a user would; ButterKnife's listeners take the next click once the looper has run. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first list inside a view (dialogs' choice lists). */
    protected static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All text the visible views of the screen show, one line each. */
    protected static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Saves a picture of the activity's window as target/&lt;name&gt;.png. */
    protected static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File(System.getProperty("app.outputDir", "target"), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
