/*
 * Checks how the PDF reader handles its pdf_url extra. A served PDF is fetched through
 * DownloadManager and shown; a missing URL, a failed download or a downloaded file that is not a
 * PDF each shows the read_pdf_fail toast and finishes the screen. Download completion only happens
 * when TestServer.finishDownloads runs, and the main looper is idled afterwards so the screen
 * handles it before the asserts.
 */
package com.garretro.portfolio.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.garretro.portfolio.R;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadPDFActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /** Starts the stand-in with the one-page report and returns the intent that opens it. */
    private Intent serveReport() throws Exception {
        server = TestServer.start(data.getRoot());
        // The file must sit under static/ in the server root so the URL path /static/report.pdf
        // finds it.
        File pdf = new File(data.getRoot(), "static/report.pdf");
        pdf.getParentFile().mkdirs();
        // The one-page fixture is read relative to the test's working directory.
        Files.copy(new File("stubs/server/data/static/report.pdf").toPath(), pdf.toPath());
        return new Intent(RuntimeEnvironment.getApplication(), ReadPDFActivity.class)
                .putExtra("pdf_url", server + "/static/report.pdf");
    }

    @Test
    public void downloadsThePdfAndShowsIt() throws Exception {
        Intent intent = serveReport();
        ReadPDFActivity activity = Robolectric.buildActivity(ReadPDFActivity.class, intent).setup().get();

        TestServer.finishDownloads(activity);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        PDFView pdfView = (PDFView) activity.findViewById(R.id.pdfview);
        assertEquals(1, pdfView.getPageCount());
        // For this one-page file both the page count and the current page are expected to be 1.
        assertEquals(1, pdfView.getCurrentPage());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aReturnToTheScreenWaitsForTheRunningDownload() throws Exception {
        Intent intent = serveReport();
        ActivityController<ReadPDFActivity> controller = Robolectric.buildActivity(ReadPDFActivity.class, intent).setup();
        // Pausing and resuming while the download is still running must not queue a second
        // request.
        controller.pause().resume();

        DownloadManager downloads = (DownloadManager) controller.get().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request proves the resume reused the running download.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        TestServer.finishDownloads(controller.get());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ((PDFView) controller.get().findViewById(R.id.pdfview)).getPageCount());
    }

    @Test
    public void aFailedDownloadClosesWithAMessage() throws Exception {
        // No missing.pdf is written to the server root, so the download fails.
        server = TestServer.start(data.getRoot());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadPDFActivity.class)
                .putExtra("pdf_url", server + "/static/missing.pdf");
        ReadPDFActivity activity = TestServer.launch(ReadPDFActivity.class, intent);
        TestServer.finishDownloads(activity);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.read_pdf_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAUrlItClosesWithAMessage() {
        // No pdf_url extra and no server; the screen must give up as soon as it starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadPDFActivity.class);
        ReadPDFActivity activity = TestServer.launch(ReadPDFActivity.class, intent);

        assertEquals(activity.getString(R.string.read_pdf_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDownloadedFileThatIsNoPdfClosesWithAMessage() throws Exception {
        // No server runs here and finishDownloads is never called; setup meets the file written to
        // the public downloads folder under the URL's last path segment, and its HTML content must
        // be refused.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        Files.write(new File(folder, "broken.pdf").toPath(), "<html>404</html>".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadPDFActivity.class)
                .putExtra("pdf_url", "http://localhost/static/broken.pdf");
        ReadPDFActivity activity = Robolectric.buildActivity(ReadPDFActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.read_pdf_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
