/*
 * Holds the helpers the tests share. start writes JSON replies as files and points UrlBuilder at
 * the served folder, and waitUntil pumps the main looper while asynchronous replies arrive. launch
 * drives an activity through its lifecycle, finishDownloads completes DownloadManager requests
 * itself, and typeTradePassword fills in the trade-password dialog. Tests call start before the
 * code under test makes requests, and they stop the server by passing the returned address to
 * StubServer.stop.
 */
package com.garretro.portfolio.server;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.garretro.portfolio.R;
import com.garretro.portfolio.net.UrlBuilder;
import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;
import com.jungly.gridpasswordview.GridPasswordView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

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
        // Arguments are read in pairs; a trailing path without JSON is ignored because i + 1 must
        // stay in range.
        for (int i = 0; i + 1 < pathsAndJson.length; i += 2) {
            // The leading and trailing slash are stripped and .json is added, so "/api/v1/banks/"
            // becomes api/v1/banks.json under dir.
            File file = new File(dir, pathsAndJson[i].replaceAll("^/|/$", "") + ".json");
            // Creates the folders for nested paths; the result is not checked, since the folders
            // may already exist.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), pathsAndJson[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        String url = StubServer.start(dir);
        // Requests the app later builds through UrlBuilder go to this address.
        UrlBuilder.setBaseUrl(url);
        return url;
    }

    /** Idles the main looper until the condition holds, failing after five seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time because the sleeps below let real time pass for
        // replies, while idle alone does not advance time.
        long end = System.currentTimeMillis() + 5000;
        // One idle before the first check runs work already posted, so a condition that holds at
        // once costs no sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // The short sleeps give other threads time to post results to the main looper, and
            // idle then runs them.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more, so one met right at the deadline still passes;
        // otherwise the assertion fails with this message.
        assertTrue("no reply in time", condition.getAsBoolean());
    }

    /** Starts the screen as the device does: one that finishes in onCreate is destroyed, not started. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        // If onCreate called finish, the controller destroys the activity instead of starting,
        // resuming and showing it; either way the instance is returned.
        return (controller.get().isFinishing() ? controller.destroy() : controller.start().postCreate(null).resume().visible()).get();
    }

    /**
     * Plays the device's download service: fetches each request queued with DownloadManager to its
     * destination and announces it with ACTION_DOWNLOAD_COMPLETE (a fetch that fails is marked failed).
     */
    public static void finishDownloads(Context context) {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        // Scans request ids upward from 0 until as many requests have been found as
        // getRequestCount reports; an id with no request does not count. For example, with
        // requests at ids 1 and 2 the loop ends after id 2.
        for (long id = 0, left = downloads.getRequestCount(); left > 0; id++) {
            DownloadManager.Request request = downloads.getRequest(id);
            left -= request == null ? 0 : 1;
            int status = request == null ? 0 : shadowOf(request).getStatus();
            // Requests that have already succeeded or failed are skipped, so a second call fetches
            // only new ones and sends no repeated broadcast.
            if (request == null || status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                continue;
            }
            File target = new File(shadowOf(request).getDestination().getPath());
            target.getParentFile().mkdirs();
            // Fetches the request's URI with java.net.URL and copies it over any file already at
            // the destination.
            try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                // A failed fetch is marked failed here and is still announced below.
                shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
            }
            // Every request handled in this pass gets its own broadcast, carrying its id, whether
            // the fetch succeeded or failed.
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }

    /** Types the password into the screen's showing trade-password dialog, as the user does. */
    public static void typeTradePassword(FragmentActivity activity, String password) {
        // Idling first lets a posted fragment transaction attach the dialog; otherwise
        // findFragmentByTag returns null and the next line throws.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TradePasswordDialogFragment.TAG);
        // The GridPasswordView's first child is taken as its EditText, and setting its text enters
        // the whole password at once.
        GridPasswordView grid = (GridPasswordView) dialog.getDialog().findViewById(R.id.gpv_trade_password);
        ((EditText) grid.getChildAt(0)).setText(password);
    }
}
