/*
 * Builds a fresh option set per call from the caller's drawable ids and hands it to
 * ImageLoader.display, so the library is set up the same way as for every other image.
 */
package com.garretro.portfolio.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image loading with the caller's own placeholders, on the loader of {@link ImageLoader}.
 */
public class ImageLoaderUtils {

    /** Shows loadingRes while the image loads and failRes when there is none or it fails. */
    public static void displayImage(String url, ImageView imageView, int loadingRes, int failRes) {
        // Unlike IMAGE_OPTIONS these set no RGB_565 config; an empty url and a failed load both
        // show failRes.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(failRes)
                .showImageOnFail(failRes)
                .build();
        ImageLoader.display(url, imageView, options);
    }

    public static void displayAvatar(String url, ImageView imageView) {
        ImageLoader.displayAvatar(url, imageView);
    }
}
