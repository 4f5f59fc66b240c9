/*
 * Shows an image over a highlight mask, both from an inflated layout, and animates them when
 * selected. The constructor reads three optional attributes: an animated background for the active
 * state, a left margin for the mask, and an idle image. setSelected(true) plays the background's
 * frame animation on the main image, which switches itself back to the idle image after 1100 ms,
 * and plays a show animation on the mask. setSelected(false) only plays the mask's dismiss
 * animation. All touches are intercepted, so child views never receive them.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garretro.portfolio.R;

//带高亮遮罩动画的自定义视图
public class CustomMomoView extends FrameLayout {

	private ImageView maskView;
	private ImageView momoView;

	private int activeBackgroundRes;
	private int idleImageRes;

	private boolean selected;
	private AnimationDrawable animation;
	private boolean maskAnimEnabled = true;

	public CustomMomoView(Context context) {
		this(context, null);
	}

	public CustomMomoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public CustomMomoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflating with this view as the root attaches the layout's children here, which the
		// findViewById calls below depend on.
		View.inflate(context, R.layout.layout_custom_momo_view, this);

		maskView = (ImageView) findViewById(R.id.iv_momo_mask);
		momoView = (ImageView) findViewById(R.id.iv_momo);

		this.setClickable(true);
		this.setFocusable(true);
		this.setFocusableInTouchMode(false);
		TypedArray typedArr = context.obtainStyledAttributes(attrs, R.styleable.custom_momo_view);

		// A default of -1 marks an attribute as missing; only the margin is checked against it.
		activeBackgroundRes = typedArr.getResourceId(R.styleable.custom_momo_view_momo_bg_active, -1);
		int maskLeftMargin = typedArr.getDimensionPixelSize(R.styleable.custom_momo_view_momo_mask_left_margin, -1);

		idleImageRes = typedArr.getResourceId(R.styleable.custom_momo_view_momo_image_idle, -1);

		typedArr.recycle();

		// Clearing the gravity makes the left margin measure from the left edge; the cast requires
		// the mask's params to be FrameLayout params.
		if (maskLeftMargin != -1) {
			LayoutParams params = (LayoutParams) maskView.getLayoutParams();
			params.gravity = Gravity.NO_GRAVITY;
			params.leftMargin = maskLeftMargin;
			maskView.setLayoutParams(params);
		}
		momoView.setImageResource(idleImageRes);
	}

	/**
	 * Clears the foreground image so the animated background shows; the cast below requires the
	 * active background to be an AnimationDrawable.
	 */
	public void startAnimation() {
		momoView.setImageResource(0);

		momoView.setBackgroundResource(activeBackgroundRes);

		animation = (AnimationDrawable) momoView.getBackground();

		// The delayed stop is posted only when this call starts the animation, so an animation
		// that is already running gets no second timer.
		if (animation != null && !animation.isRunning()) {
			animation.start();

			momoView.postDelayed(new Runnable() {
				@Override
				public void run() {
					stopAnimation();
				}
			}, 1100);
		}

	}

	/**
	 * Puts the idle image back and removes the background, then stops the drawable kept from the
	 * last start.
	 */
	public void stopAnimation() {
		momoView.setImageResource(idleImageRes);
		momoView.setBackgroundResource(0);
		if (animation != null && animation.isRunning()) {
			animation.stop();
		}

	}


	/**
	 * Sets and starts a new animated background on every call; nothing happens while mask
	 * animation is disabled.
	 */
	private void showMask() {
		if (maskAnimEnabled) {
			maskView.setBackgroundResource(R.drawable.anim_high_light_show);
			((AnimationDrawable) maskView.getBackground()).start();
		}

	}

	private void hideMask() {
		if (maskAnimEnabled) {
			maskView.setBackgroundResource(R.drawable.anim_high_light_dimiss);
			((AnimationDrawable) maskView.getBackground()).start();
		}

	}

	/**
	 * Returning true sends every touch to this view's own handlers, so clicks register on this
	 * clickable view and not on its images.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	/**
	 * super is not called, so the framework's selected state stays unchanged and isSelected reads
	 * only this field.
	 */
	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
		if (selected) {
			startAnimation();
			showMask();
		} else {
			// Deselecting does not stop the main image's animation; its own 1100 ms timer ends it.
			hideMask();
		}
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Affects only later show and hide calls; a mask animation already started keeps running.
	 */
	public void setMaskAnimEnable(boolean maskAnimEnabled) {
		this.maskAnimEnabled = maskAnimEnabled;
	}

}
