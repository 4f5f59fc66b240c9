/*
 * Shows a frame animation over a gray window background and closes itself when a FinishEvent is
 * posted on the shared Otto event bus. Registration happens at the end of onCreate and is undone
 * in onDestroy.
 */
package com.garretro.portfolio.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.eventbus.FinishEvent;
import com.squareup.otto.Subscribe;

public class AuthorityInfoActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authority_info);

        // Replaces the window background with the alpha_gray colour behind the animation.
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.alpha_gray)));
        initAnimation();

        EventBus.getInstance().register(this);
    }

    private void initAnimation() {
        AnimationDrawable animDrawable = (AnimationDrawable) getResources().getDrawable(
                R.drawable.authority_animation_list);
        ImageView ivProgress = (ImageView) findViewById(R.id.iv_progress);
        ivProgress.setImageDrawable(animDrawable);

        // The frame animation starts immediately once the drawable is attached to the image view.
        animDrawable.start();
    }

    @Subscribe
    public void onFinishEvent(FinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
