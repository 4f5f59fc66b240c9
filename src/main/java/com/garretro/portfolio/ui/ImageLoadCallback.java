/*
 * Closes PopupAdActivity when the ad image fails to load; the other loading events need no action
 * and are left empty.
 */
package com.garretro.portfolio.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Watches the popup ad's image: an ad whose image can't be loaded has nothing to show, so the
 * popup closes.
 */
class ImageLoadCallback implements ImageLoadingListener {

    private final PopupAdActivity activity;

    ImageLoadCallback(PopupAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Only a failure ends the screen; a cancelled load leaves it open.
        activity.finish();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
