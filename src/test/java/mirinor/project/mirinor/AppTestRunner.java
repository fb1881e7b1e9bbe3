package mirinor.project.mirinor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mirinor.stub.server.StubServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric runner that runs the stand-in server (stubs/server) on the ports the app's settings
 * name (res/values/settings.xml), outside Robolectric's sandbox so that its threads and clocks are real, with fresh state for
 * every test.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static StubServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("mirinor.stub.server")
                .doNotAcquirePackage("fi.iki.elonen")
                .doNotAcquirePackage("com.corundumstudio")
                .doNotAcquirePackage("io.netty")
                .build();
    }

    /** The port of a setting in res/values/settings.xml, where the app looks for its server. */
    private static int port(String setting) throws Exception {
        String settings = new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")), "UTF-8");
        Matcher matcher = Pattern.compile("name=\"" + setting + "\"[^>]*>http://127.0.0.1:(\\d+)").matcher(settings);
        matcher.find();
        return Integer.parseInt(matcher.group(1));
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        synchronized (AppTestRunner.class) {
            if (server == null) {
                server = StubServer.start(port("api_base_url"), port("socket_url"));
            } else {
                server.reset();
            }
        }
        // Glide keeps the view tag id that MiriNorApplication sets once per process; each test makes
        // a new Application in the same class loader.
        Class<?> viewTarget = sandbox.getRobolectricClassLoader().loadClass("com.bumptech.glide.request.target.ViewTarget");
        for (String name : new String[] {"tagId", "isTagUsedAtLeastOnce"}) {
            Field field = viewTarget.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("tagId") ? null : false);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
