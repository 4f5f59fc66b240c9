/*
 * Opens a gallery of PhotoBean pictures. launch puts the list and a start index in the Intent, and
 * onCreate reads them back. The ViewPager's pages are ImageViews loaded from each imgUrl, and the
 * title shows the current page's place.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.utils.ImageLoader;
import com.mingle.bean.PhotoBean;

import java.util.ArrayList;

/**
 * The picture gallery: the pictures side by side in a pager, opened at the one tapped; the title
 * shows its place, e.g. "2/5".
 */
public class PhotoViewActivity extends ModelAcitivity {

    private ArrayList<PhotoBean> photos;

    /** The view tapped is where the gallery came from; the gallery opens at index. */
    public static void launch(Context context, ArrayList<PhotoBean> photos, View from, int index) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("extra_photos", photos);
        intent.putExtra("extra_index", index);
        // Starting a screen from a context that is not an Activity needs NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        photos = (ArrayList<PhotoBean>) getIntent().getSerializableExtra("extra_photos");
        // Without the extra, the gallery is empty and the pager has no pages.
        if (photos == null) {
            photos = new ArrayList<PhotoBean>();
        }
        ViewPager pager = (ViewPager) findViewById(R.id.vp_photos);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are made on demand, and the pager removes those far from the current one
                // through destroyItem.
                ImageView image = new ImageView(container.getContext());
                ImageLoader.displayImage(photos.get(position).imgUrl, image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions count from 0, so the title adds 1; position 0 of 3 pictures reads
                // "1/3".
                setTitle((position + 1) + "/" + photos.size());
            }
        });
        int index = getIntent().getIntExtra("extra_index", 0);
        pager.setCurrentItem(index);
        // The title is also set by hand, because the pager already starts on page 0 and selecting
        // it again fires no page change; for example, index 0 of 3 shows "1/3" only through this
        // line.
        setTitle((index + 1) + "/" + photos.size());
    }
}
