/*
 * Only a finished load does anything; start, failure and cancel are ignored, so a failed image
 * stays not shown. It writes into the webview's images list and sends through its jockey, so the
 * webview must have both ready before loads start.
 */
package com.garretro.portfolio.ui.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.garretro.portfolio.bean.ImageCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * An article image has been downloaded: it is marked shown with its cached file, and the page is
 * told the file to show in its place.
 */
class RTFImageLoadListener implements ImageLoadingListener {

    private final RTFWebview webview;

    RTFImageLoadListener(RTFWebview webview) {
        this.webview = webview;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        int index = webview.indexOfImage(imageUri);
        File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
        // Skips images the page does not list (index -1) and loads that left no file in the disk
        // cache.
        if (index == -1 || file == null) {
            return;
        }
        ImageCache image = webview.images.get(index);
        image.setImgpath(file.getAbsolutePath());
        image.setShow(true);
        Map<String, Object> payload = new HashMap<String, Object>();
        payload.put("index", index);
        payload.put("url", imageUri);
        payload.put("path", "file://" + file.getAbsolutePath());
        webview.jockey.send(RTFWebview.JockeyEvent.ON_DOWNLOAD_IMAGE.getValue(), webview, payload, null);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
