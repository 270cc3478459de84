/*
 * Robolectric tests that start a local HouseAdServer on HouseAdServer.PORT and check the home
 * banner, the house ad fallback, MyNetworkRequest's cached string request, MyImageLoader's view
 * and file cache, and EncryptorHelper's round trip. Each test keeps its server in the field so
 * that stopServer shuts it down afterwards. The await helper advances the main looper while
 * network threads run, because results reach the views and callbacks only on the main thread.
 */
package com.melrato.keyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.my.EncryptorHelper;
import com.android.volley.my.MyFunctionVolley;
import com.android.volley.my.MyImageLoader;
import com.android.volley.my.MyNetworkRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.security.NoSuchProviderException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.keyboard.KeyboardHelper;
import app.keyboard.SettingKeys;
import houseads.HouseAdServer;

/**
 * Issue 9: the banner, the house ad from the stand-in server, and the Volley helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsAndVolleyTest {
    /**
     * The paths added to BASE resolve to files in the folder that the server was started with, as
     * the config.json comparison below relies on.
     */
    private static final String BASE = "http://localhost:" + HouseAdServer.PORT + "/";
    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void setUp() {
        // the image loader is a static of an earlier test's app
        MyImageLoader.myloader = null;
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stopServer() {
        // server is null when a test never started one or has already stopped it itself, as the
        // network request test does.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Polls until the condition holds and fails after 15 seconds. Each round runs 100 ms of main
     * looper time and then sleeps 20 ms of real time so that background threads can make progress.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Volley hands images over in batches, 100 ms apart
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static int adViews(ViewGroup banner) {
        int count = 0;
        for (int i = 0; i < banner.getChildCount(); i++) {
            // Only direct children of the banner container that are AdView instances are counted.
            count += banner.getChildAt(i) instanceof AdView ? 1 : 0;
        }
        return count;
    }

    @Test
    public void homeShowsTheBannerAndTheServedImageThatOpensTheLink() throws Exception {
        server = HouseAdServer.start(new File("stubs/houseads"), HouseAdServer.PORT);
        // the config is fetched when the test says
        List<Runnable> fetches = new ArrayList<>();
        // Holding back the AsyncTask runnables keeps the AdView in place as child 1 of the banner
        // while it is checked, before the config fetch runs and the ad gets replaced.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ViewGroup banner = home.findViewById(R.id.relative_banner);
        AdView ad = (AdView) banner.getChildAt(1);
        // The ad unit id comes from SettingKeys.keys[16], and by the time setup returns the ad
        // must have the smart banner size and a request.
        assertEquals(SettingKeys.keys[16], ad.adUnitId);
        assertSame(AdSize.SMART_BANNER, ad.adSize);
        assertNotNull(ad.request);
        fetches.forEach(Runnable::run);

        ImageView image = home.findViewById(R.id.iv_banner);
        // The image counts as ready only once it is both visible and holding a drawable, which
        // takes the looper rounds in await to download the served image.
        await(() -> image.getVisibility() == View.VISIBLE && image.getDrawable() != null);
        // the image takes the place of the banner ad
        assertEquals(0, adViews(banner));
        // Tapping the image must start an ACTION_VIEW intent for the link that the served config
        // gives.
        image.performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.example.com", link.getDataString());
        KeyboardHelper.getInstance().openLink(home, "https://www.example.com");
        assertEquals("https://www.example.com", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void houseAdOfTypeOneKeepsOneBanner() throws Exception {
        // Writes a config with keys[13] set to "1" and keys[14] and keys[15] empty into a
        // temporary folder, then serves that folder instead of the stubs.
        File folder = Files.createTempDirectory("houseads").toFile();
        try (FileWriter config = new FileWriter(new File(folder, "config.json"))) {
            config.write("{\"" + SettingKeys.keys[13] + "\":\"1\",\"" + SettingKeys.keys[14] + "\":\"\",\""
                    + SettingKeys.keys[15] + "\":\"\"}");
        }
        server = HouseAdServer.start(folder, HouseAdServer.PORT);
        List<Runnable> fetches = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class).setup().get();
        ViewGroup banner = help.findViewById(R.id.relative_banner);
        fetches.forEach(Runnable::run);
        // Idling delivers the fetched config; with type "1" the single AdView stays and the image
        // view remains GONE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adViews(banner));
        assertEquals(View.GONE, help.findViewById(R.id.iv_banner).getVisibility());
    }

    @Test
    public void networkRequestPostsCachesAndThenAnswersFromTheCache() throws Exception {
        server = HouseAdServer.start(new File("stubs/houseads"), HouseAdServer.PORT);
        String url = BASE + "config.json";
        String served = new String(Files.readAllBytes(new File("stubs/houseads/config.json").toPath()), "UTF-8");
        AtomicReference<String> answer = new AtomicReference<>();
        // Posts with "1" as the cache argument, the form field q=1 and the last flag true. The
        // answer must equal the served file, and a cache file named by getCacheKey(url, "1") must
        // exist in the files directory.
        MyNetworkRequest.getInstance().makeStringRequest(app, url, "1", Collections.singletonMap("q", "1"),
                answer::set, error -> fail(String.valueOf(error)), true);
        await(() -> answer.get() != null);
        assertEquals(served, answer.get());
        assertTrue(new File(app.getFilesDir(), MyFunctionVolley.getInstance().getCacheKey(url, "1")).exists());

        // With the server stopped, only the cache can answer, and because there is no await the
        // cached reply must arrive before makeStringRequest returns.
        server.stop(0);
        server = null;
        answer.set(null);
        MyNetworkRequest.getInstance().makeStringRequest(app, url, "1", null, answer::set, error -> fail(), true);
        assertEquals(served, answer.get());
    }

    @Test
    public void imageLoaderPutsTheServedImageIntoAViewAndTheFileCache() throws Exception {
        server = HouseAdServer.start(new File("stubs/houseads"), HouseAdServer.PORT);
        ImageView view = new ImageView(app);
        ProgressBar spinner = new ProgressBar(app);
        MyImageLoader.getInstance().setImage(view, BASE + "banner.png", null, 0, 0, -1, 0, 0, spinner);
        await(() -> view.getDrawable() != null);
        assertEquals(View.GONE, spinner.getVisibility());
        // Cache files are matched by a name that ends in the decimal hash code of ".png"; exactly
        // one must exist after one load.
        File[] cached = MyFunctionVolley.getInstance().getCacheDirectory(app)
                .listFiles((dir, name) -> name.endsWith(String.valueOf(".png".hashCode())));
        assertEquals(1, cached.length);
    }

    @Test
    public void encryptorRawKeyRoundTripAndTheMissingProvider() throws Exception {
        // A 16-byte raw key must give back the exact PNG bytes after encodeFile and decodeFile,
        // and the decrypted bytes must decode to a bitmap.
        byte[] key = "0123456789abcdef".getBytes("UTF-8");
        byte[] png = Files.readAllBytes(new File("stubs/houseads/banner.png").toPath());
        byte[] sealed = EncryptorHelper.encodeFile(key, png);
        assertArrayEquals(png, EncryptorHelper.decodeFile(key, sealed));
        assertNotNull(EncryptorHelper.getBitmap(EncryptorHelper.decodeFile(key, sealed)));
        try {
            // generateKey from a password must throw NoSuchProviderException; returning normally
            // fails the test.
            EncryptorHelper.generateKey("password");
            fail();
        } catch (NoSuchProviderException expected) {
            // SHA1PRNG from the "Crypto" provider is gone from current Android
        }
    }
}
