package com.norrevan.dermawan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.norrevan.dermawan.helper.AdsContent;
import com.norrevan.dermawan.helper.Constant;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** Test helpers: the stand-in server, a fresh process state, idling until a condition. */
public final class Fixture {
    public static final Path WWW = Paths.get("stubs/www");
    public static final String JSON = "content.example.com/com.norrevan.dermawan/json.php";
    public static final String STORE = "play.google.com/store/apps/details";

    /**
     * Serves root, and gives AdsContent and Constant back the state a new process starts with,
     * whatever earlier tests in this JVM left.
     */
    public static void serve(Path root) throws Exception {
        StubServer.start(root);
        for (String name : new String[]{"startApp", "bannerAdmob", "interAdmob", "nativeAd", "listKonten"})
            setStatic(AdsContent.class, name, null);
        setStatic(AdsContent.class, "tampilRate", false);
        setStatic(AdsContent.class, "firstCekStoreLive", true);
        setStatic(AdsContent.class, "lastCekStoreLive", false);
        setStatic(Constant.class, "counterIklan", -1);
        setStatic(Constant.class, "counterIklanBack", -1);
    }

    /** A config with these ads and the page names in konten (comma-separated JSON strings). */
    public static String config(String interAdmob, String konten) {
        return "{\"iklan\": {\"startapp\": \"1\", \"banner_admob\": \"b\", \"inter_admob\": \"" + interAdmob
                + "\", \"native_admob\": \"n\", \"tampil_rate\": true}, \"konten\": [" + konten + "]}";
    }

    /** A copy of stubs/www with json.php replaced by json (none when null), and no store page unless storeLive. */
    public static Path root(String json, boolean storeLive) throws Exception {
        Path root = Files.createTempDirectory("www");
        Files.createDirectories(root.resolve(JSON).getParent());
        if (json != null)
            Files.writeString(root.resolve(JSON), json);
        if (storeLive) {
            Files.createDirectories(root.resolve(STORE).getParent());
            Files.copy(WWW.resolve(STORE), root.resolve(STORE));
        }
        return root;
    }

    /** Loads the config as the launcher does and waits for finishInit. */
    public static void init() {
        final boolean[] done = {false};
        new AdsContent().init(RuntimeEnvironment.getApplication(), new AdsContent.Listener() {
            @Override
            public void finishInit() {
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
    }

    /** Starts a ContentActivity and makes the first page's callbacks that Robolectric's WebView leaves to the host. */
    public static ContentActivity open(Intent intent) {
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.contentLoader);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, webView.getUrl(), null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        return activity;
    }

    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met within 10 s", condition.getAsBoolean());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
