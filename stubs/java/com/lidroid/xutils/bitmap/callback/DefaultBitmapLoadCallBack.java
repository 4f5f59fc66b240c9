// Stand-in for xUtils 2's DefaultBitmapLoadCallBack: shows a loaded bitmap in its view; subclasses add to it.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class DefaultBitmapLoadCallBack<T extends View> {

    /**
     * The config is ignored here, so the bitmap always appears at once. xUtils animates it in when
     * the config carries an animation.
     */
    public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackgroundDrawable(new BitmapDrawable(container.getResources(), bitmap));
        }
    }
}
