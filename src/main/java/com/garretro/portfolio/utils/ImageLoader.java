/*
 * Wraps Universal-Image-Loader's singleton. Every display or load call first goes through loader,
 * which sets the library up on the application context of the view or app it is given. loader sets
 * the library up again when that application context has changed. Plain images share
 * IMAGE_OPTIONS, avatars add a default head, and ImageLoaderUtils passes its own options through
 * display.
 */
package com.garretro.portfolio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads the server's images into views through Universal-Image-Loader, which is set up on first
 * use for the running application.
 */
public class ImageLoader {

    /**
     * The application context the library was last set up with, compared by identity in loader.
     */
    private static Context loaderContext;

    /**
     * Memory and disk caching, and RGB_565 bitmaps at two bytes a pixel instead of four, with no
     * alpha.
     */
    private static final DisplayImageOptions IMAGE_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Copies caching and bitmap config from IMAGE_OPTIONS and shows the default head while
     * loading, for a null or empty url and on failure.
     */
    private static final DisplayImageOptions AVATAR_OPTIONS = new DisplayImageOptions.Builder()
            .cloneFrom(IMAGE_OPTIONS)
            .showImageOnLoading(R.drawable.default_head)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .build();

    public static void displayImage(String url, ImageView imageView) {
        // The view's context is used only to reach its application context in loader.
        loader(imageView.getContext()).displayImage(url, imageView, IMAGE_OPTIONS);
    }

    public static void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        loader(imageView.getContext()).displayImage(url, imageView, IMAGE_OPTIONS, listener);
    }

    public static void loadImage(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    public static void load(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    /** Loads the image without a view; the listener gets the bitmap. */
    public static void loadImage(String url, ImageLoadingListener listener) {
        loader(PortfolioApplication.getInstance()).loadImage(url, IMAGE_OPTIONS, listener);
    }

    /** A user's head image, with the default head while it loads or when there is none. */
    public static void displayAvatar(String url, ImageView imageView) {
        display(url, imageView, AVATAR_OPTIONS);
    }

    public static void loadAvatar(String url, ImageView imageView) {
        displayAvatar(url, imageView);
    }

    static void display(String url, ImageView imageView, DisplayImageOptions options) {
        loader(imageView.getContext()).displayImage(url, imageView, options);
    }

    /**
     * The library's loader, set up for the running application. A loader still set up for an
     * application that has ended is set up again.
     */
    public static synchronized com.nostra13.universalimageloader.core.ImageLoader loader(Context context) {
        // Synchronized so two threads can't both find the library unset and set it up twice.
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        Context appContext = context.getApplicationContext();
        // The library ignores init while it is still set up, so the old setup must be destroyed
        // before init can take the new context.
        if (loader.isInited() && loaderContext != appContext) {
            loader.destroy();
        }
        if (!loader.isInited()) {
            loader.init(new ImageLoaderConfiguration.Builder(appContext)
                    .defaultDisplayImageOptions(IMAGE_OPTIONS)
                    .build());
            // Set only after init returns, so if init throws, the next call finds the library
            // unset and tries again.
            loaderContext = appContext;
        }
        return loader;
    }
}
