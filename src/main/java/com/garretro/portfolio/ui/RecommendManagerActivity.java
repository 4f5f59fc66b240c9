/*
 * Shows a CardFragment built from a tag list and an entrance type, under a loading animation
 * overlay that is hidden after 1.2 seconds. start() puts both values into the intent under "TAGS"
 * and "ENTRANCE_TYPE", and handleExtras reads them back into the fields that are passed to the
 * fragment. Closing the screen through finish posts an AssessFinishedEvent on the shared bus.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.eventbus.AssessFinishedEvent;
import com.garretro.portfolio.ui.eventbus.BusProvider;
import com.stone.card.CardFragment;

import java.util.ArrayList;

public class RecommendManagerActivity extends ModelAcitivity {
    ImageView waitImage;
    View loadingLayout;
    private ArrayList<String> tags;
    private int entranceType;
    boolean loaded = false;

    public static void start(Context context, ArrayList<String> tags, int entranceType) {
        Intent intent = new Intent(context, RecommendManagerActivity.class);
        intent.putExtra("TAGS", tags);
        intent.putExtra("ENTRANCE_TYPE", entranceType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_manager);
        getTitleBar().setBackgroundColor(getResources().getColor(R.color.black_40));
        getBackButton().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_white_close), null, null, null);

        setStatusBarTransparent();

        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // existing one, and adding again would stack a second card fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, CardFragment.newInstance(tags, entranceType))
                    .commit();
        }


        final ImageView ivLoading = (ImageView) findViewById(R.id.iv_wait);
        // Entrance type 0 uses the match animation, and any other value uses the scanning one.
        if (entranceType == 0) {
            ivLoading.setBackgroundResource(R.drawable.anim_match_loading);
        } else {
            ivLoading.setBackgroundResource(R.drawable.anim_scanning_loading);
        }
        startLoadingAnimation(ivLoading);
        final View flLoading = findViewById(R.id.fl_loading);
        // The overlay is removed 1200 ms after onCreate whether or not the cards have loaded. The
        // null check covers layouts that lack fl_loading.
        ivLoading.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (flLoading != null) {
                            flLoading.setVisibility(View.GONE);
                        }

                    }
                }, 1200);
    }

    @Override
    public void finish() {
        // Each call posts a new event after the activity is marked as finishing.
        super.finish();
        BusProvider.getInstance().post(new AssessFinishedEvent());
    }

    /**
     * The background set just before must be an animation drawable, or this cast fails.
     */
    private void startLoadingAnimation(ImageView ivLoading) {
        ((AnimationDrawable) ivLoading.getBackground()).start();
    }

    @Override
    public void handleExtras(Bundle arguments) {
        tags = arguments.getStringArrayList("TAGS");
        entranceType = arguments.getInt("ENTRANCE_TYPE");
    }
}
