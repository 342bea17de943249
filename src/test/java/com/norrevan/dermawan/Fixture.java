package com.norrevan.dermawan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norrevan.dermawan.helper.AdsContent;
import com.norrevan.dermawan.helper.Constant;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** Test helpers: the stand-in server, a fresh process state, idling until a condition. */
public final class Fixture {
    /**
     * Relative to the working directory, so tests must run from the project root.
     */
    private static final Path WWW = Paths.get("stubs/www");
    private static final String JSON = "content.example.com/com.norrevan.dermawan/json.php";
    private static final String STORE = "play.google.com/store/apps/details";

    /** Serves stubs/www and gives AdsContent and Constant the state of a new process, whatever earlier tests left. */
    public static void serve() throws Exception {
        serve(WWW);
    }

    /** Serves a config with this interstitial id and konten (none when null), and the store page when storeLive. */
    public static void serve(String interAdmob, String konten, boolean storeLive) throws Exception {
        // A new directory on every call, so no test sees another's config.
        Path root = Files.createTempDirectory("www");
        Files.createDirectories(root.resolve(JSON).getParent());
        // With konten null, no json.php is written and the config request finds nothing.
        if (konten != null)
            Files.writeString(root.resolve(JSON), "{\"iklan\": {\"startapp\": \"1\", \"banner_admob\": \"b\", \"inter_admob\": \""
                    + interAdmob + "\", \"native_admob\": \"n\", \"tampil_rate\": true}, \"konten\": [" + konten + "]}");
        // Without the store page, AdsContent refuses ids, rate and StartApp.
        if (storeLive)
            Files.copy(WWW.resolve(STORE), Files.createDirectories(root.resolve(STORE).getParent()).resolve("details"));
        serve(root);
    }

    private static void serve(Path root) throws Exception {
        StubServer.start(root);
        // These names must match private static fields; a rename throws NoSuchFieldException here.
        for (String name : new String[]{"startApp", "bannerAdmob", "interAdmob", "nativeAd", "listKonten"})
            setStatic(AdsContent.class, name, null);
        setStatic(AdsContent.class, "tampilRate", false);
        setStatic(AdsContent.class, "firstCekStoreLive", true);
        setStatic(AdsContent.class, "lastCekStoreLive", false);
        // -1 is the start value, so the first bolehTampilkanIklan* call gives false.
        setStatic(Constant.class, "counterIklan", -1);
        setStatic(Constant.class, "counterIklanBack", -1);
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
        // init answers asynchronously, so the main looper is idled until finishInit.
        idleUntil(() -> done[0]);
    }

    /** Starts a ContentActivity and makes the first page's calls that Robolectric's WebView leaves to the host. */
    public static ContentActivity open(Intent intent) {
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.contentLoader);
        // Robolectric's WebView never calls its client, so the first page's start and finish are
        // called here by hand.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, webView.getUrl(), null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        return activity;
    }

    /** Starts the launcher and waits for its big ad. */
    public static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bigAd = main.findViewById(R.id.wadahBannerBesar);
        idleUntil(() -> bigAd.getChildCount() > 0);
        return main;
    }

    /** Waits for the small ad of a content screen, which comes after its store check. */
    public static View smallAd(ContentActivity activity) {
        ViewGroup smallAd = activity.findViewById(R.id.wadahNativeKecil);
        idleUntil(() -> smallAd.getChildCount() > 0);
        return smallAd.getChildAt(0);
    }

    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Parks 10 ms per turn so the stub server's threads can answer. The wall-clock
            // deadline is 10 s.
            LockSupport.parkNanos(10_000_000);
        }
        // Fails with a message instead of hanging once the deadline passes.
        assertTrue("condition not met within 10 s", condition.getAsBoolean());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target because the fields are static.
        field.set(null, value);
    }
}
