/*
 * Downloads the PDF named by the "pdf_url" extra into the public Downloads folder through the
 * system DownloadManager, then shows it in a PDFView. onCreate takes the file name from the URL's
 * last segment and registers a completion receiver. onResume either opens a file that already
 * exists or enqueues a download and saves its id under "download_id" in the default shared
 * preferences. The receiver calls queryDownloadStatus, which reads that id back: on success it
 * loads the file, and on failure it removes the download and closes the screen. Load and render
 * errors also end in showErrorAndFinish.
 */
package com.garretro.portfolio.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.garretro.portfolio.R;
import com.garretro.portfolio.utils.DialogUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReadPDFActivity extends ModelAcitivity implements OnErrorListener, OnPageChangeListener {

    private String pdfUrl;
    private PDFView pdfView;
    private DownloadManager downloadManager;
    private SharedPreferences preferences;
    private String fileName;
    /**
     * Page to open at. It starts at 1 and is updated by onPageChanged, so reopening on resume keeps
     * the reader's place.
     */
    private Integer currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_pdf);
        showLoadingView();
        pdfUrl = getIntent().getStringExtra("pdf_url");
        // The URL must be non-empty and must not end in '/'. The text after the last '/' becomes
        // the file name, so ".../docs/a.pdf" gives "a.pdf".
        if (!TextUtils.isEmpty(pdfUrl) && pdfUrl.lastIndexOf("/") != pdfUrl.length() - 1) {
            fileName = pdfUrl.substring(pdfUrl.lastIndexOf("/") + 1);
        } else {
            showErrorAndFinish();
        }
        // A content_type of 20 selects the first title, and 20 is also the default when the extra
        // is absent. Any other value selects the second title.
        setTitle(getIntent().getIntExtra("content_type", 20) == 20 ? getString(R.string.count_option_news) : getString(R.string.count_yanbao_news));
        pdfView = (PDFView) findViewById(R.id.pdfview);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The receiver stays registered until onDestroy, so a download that finishes while this
        // activity is alive but not in front is still handled.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        LogUtils.d("pdfUrl:" + pdfUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a file with the same name is already present, it is opened directly and nothing is
        // downloaded.
        if (!isDownloaded()) {
            Uri resource = Uri.parse(encodeUrl(pdfUrl));
            // The stored download of this file, while it has not ended (as after a rotation or a
            // return to the screen), is waited for rather than enqueued again.
            Cursor stored = downloadManager.query(new DownloadManager.Query().setFilterById(preferences.getLong("download_id", 0L)));
            // Status values are bit flags. Masking with SUCCESSFUL|FAILED (8|16) gives zero only
            // for pending (1), running (2) or paused (4), so a paused download with the same
            // encoded URI counts as running. An unknown id, such as the default 0, leaves the
            // cursor empty and running false.
            boolean running = stored.moveToFirst() && resource.toString().equals(stored.getString(stored.getColumnIndex(DownloadManager.COLUMN_URI)))
                    && (stored.getInt(stored.getColumnIndex(DownloadManager.COLUMN_STATUS)) & (DownloadManager.STATUS_SUCCESSFUL | DownloadManager.STATUS_FAILED)) == 0;
            stored.close();
            if (running) {
                return;
            }
            DownloadManager.Request request = new DownloadManager.Request(resource);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(pdfUrl));
            request.setMimeType(mimeString);
            request.setShowRunningNotification(true);
            request.setVisibleInDownloadsUi(true);
            request.setTitle(fileName);
            try {
                // This Download folder must match the path built in isDownloaded and loadPdf,
                // or finished files are never found.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                long id = downloadManager.enqueue(request);
                // This stored id is the only link to the receiver, because queryDownloadStatus
                // reads it back from the same preference key.
                preferences.edit().putLong("download_id", id).commit();
            } catch (Exception e) {
                e.printStackTrace();
                // If setting the destination or enqueueing throws, the PDF is handed to a browser
                // instead.
                openInBrowser(pdfUrl);
            }
        } else {
            loadPdf(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(downloadReceiver);
    }

    /**
     * Fires for every finished download on the device, and queryDownloadStatus keeps only the
     * stored id.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            queryDownloadStatus();
        }
    };

    public String encodeUrl(String urlString) {
        String[] parts = urlString.split("/");
        for (int i = 1; i < parts.length; i++) {
            try {
                // Only the path is encoded: the host (parts[2]) may carry a port, whose ':' must stay.
                if (i > 2) parts[i] = URLEncoder.encode(parts[i], "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // parts[0] doubles as the accumulator, so the scheme is never encoded.
            parts[0] = parts[0] + "/" + parts[i];
        }
        parts[0] = parts[0].replaceAll("\\+", "%20");//URLEncoder.encode会将空格转换为加号,这里要改回来
        return parts[0];
    }

    public void openInBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    /**
     * Checks only that a file with this name exists in the same Downloads folder used as the
     * download destination. Any exception counts as not downloaded.
     */
    public boolean isDownloaded() {
        try {
            return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).exists();
        } catch (Exception e) {
            return false;
        }
    }

    final void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        long downloadId = preferences.getLong("download_id", 0L);
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // An empty cursor, as happens when the id is unknown, does nothing.
        if (c.moveToFirst()) {
            int status = c.getInt(c
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Paused and pending fall through to running, so these states only log and wait
                // for the next broadcast.
                case DownloadManager.STATUS_PAUSED:
                    LogUtils.d("STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    LogUtils.d("STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    LogUtils.d("STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    LogUtils.d("下载完成");
                    // Passing true resets the view to page 1 for a download that has just
                    // finished.
                    loadPdf(true);
                    break;
                case DownloadManager.STATUS_FAILED:
                    LogUtils.d("下载失败");
                    // The failed entry is removed from DownloadManager before the screen closes.
                    downloadManager.remove(preferences.getLong("download_id", 0));
                    showErrorAndFinish();
                    break;
            }
        }
    }

    /**
     * Shows the failure message and closes this screen. It is used for a bad URL, a failed
     * download, and load or render errors.
     */
    public void showErrorAndFinish() {
        DialogUtils.showMessage(R.string.read_pdf_fail);
        finish();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Stored so that a later loadPdf(false) reopens at this page.
        currentPage = page;
    }

    private void loadPdf(boolean jumpFristPage) {
        if (jumpFristPage) {//第一次下载完成则跳转到第一页,再次直接打开文件不跳页
            currentPage = 1;
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        hideLoadingView();
        pdfView.useBestQuality(true);
        try {
            // Errors reported while loading come back through onError. Exceptions thrown while
            // building the request are caught here.
            pdfView.fromFile(file)
                    .enableSwipe(true)
                    .defaultPage(currentPage.intValue())
                    .onPageChange(this)
                    .onError(this)
                    .load();
        } catch (Exception e) {
            e.printStackTrace();
            showErrorAndFinish();
        }
    }

    @Override
    public void onError(Throwable t) {
        showErrorAndFinish();
    }
}
