/*
 * Shows a popup ad image that opens a redirect URL, closes, or turns off later popups. onCreate
 * reads the image and redirect URLs, sizes the image and loads it. It also saves the show time and
 * image URL through PrefUtils. Every handled click finishes the activity with a fade transition.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.messagecenter.MessageHandler;
import com.garretro.portfolio.ui.widget.kline.DisplayUtil;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.utils.PrefUtils;

public class PopupAdActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout adContainer;
    private ImageView adImage;
    private String imageUrl;
    private String redirectUrl;
    private ImageView closeButton;
    TextView noMoreButton;

    /**
     * The extra keys must match the ones readIntent reads.
     */
    public static Intent newIntent(Context context, String imageUrl, String redirect_url) {
        Intent intent = new Intent(context, PopupAdActivity.class);
        intent.putExtra("extra_image", imageUrl);
        intent.putExtra("extra_redirect_url", redirect_url);

        return intent;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bindViews, because bindViews checks imageUrl to decide whether to load
        // the image at all.
        readIntent();
        setContentView(R.layout.activity_popup_ad);
        bindViews();
        // Each time the popup is created, it records when it was shown and which image it showed.
        PrefUtils.save("key_last_show_time", System.currentTimeMillis());
        PrefUtils.save("key_popup_image", imageUrl);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.alpha_gray)));
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        Bundle extras = intent.getExtras();

        if (extras != null) {
            imageUrl = extras.getString("extra_image");
            redirectUrl = extras.getString("extra_redirect_url");
        }
    }

    private void bindViews() {
        adContainer = (FrameLayout) findViewById(R.id.fl_ad);
        adImage = (ImageView) findViewById(R.id.iv_ad);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setImageResource(R.drawable.ic_close_ad);
        noMoreButton = (TextView) findViewById(R.id.tv_no_more_show);


        sizeAdImage();
        // With an empty imageUrl nothing is loaded, and none of the image, close or no-more views
        // gets a click listener.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.displayImage(imageUrl, adImage, new ImageLoadCallback(this));

            adImage.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            noMoreButton.setOnClickListener(this);
        }
    }


    /**
     * Width is 80% of the screen and height is 7/6 of that width. For example, a 1080 px screen
     * gives 864 by 1008.
     */
    private void sizeAdImage() {
        float w = ((DisplayUtil.getScreenWidth(this)) * 0.8f);
        float h = (7 * w) / 6;
        adImage.setLayoutParams(new FrameLayout.LayoutParams((int) w, (int) h));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad:
                // An empty redirect skips MessageHandler but still finishes.
                if (!TextUtils.isEmpty(redirectUrl))
                    new MessageHandler(this).handleURL(redirectUrl);
                finish();
                break;

            case R.id.tv_no_more_show:
                // Stores a flag asking that the popup not be shown again, then closes.
                PrefUtils.save("key_popup_no_show", true);
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;

        }
        // Runs after every click, so each way of finishing fades out.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

}
