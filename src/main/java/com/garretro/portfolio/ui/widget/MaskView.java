/*
 * Lays a translucent overlay across a given container and fades it in and out. The constructor
 * adds the overlay to the container at full size and hidden. show() and hide() flip the shown
 * flag, run an alpha animation lasting durationMillis and notify the optional OnMaskListener. A
 * click on the overlay hides it only when canCancel is set. hide() sets the view GONE only when
 * its fade-out ends, so the overlay stays on screen while it fades.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * 可以在view上盖一层带透明效果的mask
 */
public class MaskView extends RelativeLayout {
    /**
     * Guards show() and hide(), so repeated calls of either do nothing until the other runs. It
     * changes at once, not when the animation ends.
     */
    protected boolean shown;
    protected boolean canCancel;
    /**
     * Length of both fades. It stays 0 unless setDurationMillis is called before show() or hide().
     */
    protected long durationMillis;
    protected ViewGroup container;
    protected OnMaskListener maskListener;

    public interface OnMaskListener {
        void onShow();
        void onHide();
    }

    public MaskView(Context context, ViewGroup container) {
        super(context);
        this.container = container;
        initView();
    }

    protected void initView() {
        //设置透明背景
        setBackgroundColor(0x88000000);
        setVisibility(View.GONE);
        //添加View到父容器中
        LayoutParams overlayParams = new LayoutParams(LayoutParams
            .MATCH_PARENT, LayoutParams
            .MATCH_PARENT);
        // The container must be non-null and is changed during construction. MATCH_PARENT makes
        // the overlay cover the whole container.
        container.addView(this, overlayParams);
        //如果可以的话，点击mask
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canCancel) {
                    hide();
                }
            }
        });
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public void show() {
        if (!shown) {
            shown = true;
            // Stops any fade still running before the new one starts.
            clearAnimation();
            setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(durationMillis);
            startAnimation(alphaAnimation);
            if (maskListener != null) {
                maskListener.onShow();
            }
        }
    }

    public void hide() {
        if (shown) {
            shown = false;
            clearAnimation();
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(durationMillis);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE is set here rather than in hide(), so the fade-out remains visible
                    // until it finishes.
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(alphaAnimation);
            // The listener is called as the fade starts, not after it ends.
            if (maskListener != null) {
                maskListener.onHide();
            }
        }
    }

    public void setOnMaskListener(OnMaskListener maskListener) {
        this.maskListener = maskListener;
    }
}
