// Stand-in for xUtils 2's BitmapUtils: loads an image URL into a view, handing on to Universal-Image-Loader.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BitmapUtils {
    private int loadingImage;
    private int loadFailedImage;

    public BitmapUtils(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null, null);
    }

    /** Shows the image at uri in the container; a given callback receives the bitmap instead of the default one. */
    public <T extends View> void display(final T container, String uri, final BitmapDisplayConfig config,
            DefaultBitmapLoadCallBack<T> callBack) {
        final DefaultBitmapLoadCallBack<T> target = callBack != null ? callBack : new DefaultBitmapLoadCallBack<T>();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImage).showImageOnFail(loadFailedImage).showImageForEmptyUri(loadFailedImage)
                .cacheInMemory(true).cacheOnDisk(true).build();
        SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                target.onLoadCompleted(container, imageUri, loadedImage, config, BitmapLoadFrom.URI);
            }
        };
        // For an ImageView, Universal-Image-Loader sets the bitmap itself before the callback
        // runs, so a custom callback cannot keep it out of the view as it can in xUtils. A failed
        // load never reaches the callback at all.
        if (container instanceof ImageView) {
            ImageLoader.getInstance().displayImage(uri, (ImageView) container, options, listener);
        } else {
            ImageLoader.getInstance().loadImage(uri, options, listener);
        }
    }
}
