package com.garretro.portfolio.server;

import android.os.Looper;

import com.garretro.portfolio.net.UrlBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For tests: starts the server stand-in on the test's own data and points the app at it, and runs
 * the main looper until the replies have come.
 */
public final class TestServer {

    private TestServer() {
    }

    /** Writes each (path, JSON) pair as a data file under dir, starts the stand-in and returns its address. */
    public static String start(File dir, String... pathsAndJson) throws IOException {
        for (int i = 0; i + 1 < pathsAndJson.length; i += 2) {
            File file = new File(dir, pathsAndJson[i].replaceAll("^/|/$", "") + ".json");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), pathsAndJson[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        String url = StubServer.start(dir);
        UrlBuilder.setBaseUrl(url);
        return url;
    }

    /** Idles the main looper until the condition holds, failing after five seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply in time", condition.getAsBoolean());
    }
}
