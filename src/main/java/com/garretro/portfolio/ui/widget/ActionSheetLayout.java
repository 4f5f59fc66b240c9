/*
 * A FrameLayout that slides a child container down into place and back up, together with a mask
 * view, and tracks whether it is shown. The child with id action_sheet_container must be in the
 * inflated XML, because onFinishInflate looks it up and show and hide use it without a null check.
 * Tapping the mask calls the cancel listener if one is set and otherwise hides the sheet.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.garretro.portfolio.R;

/**
 * 类似于iOS上的ActionSheet。使用方法为，将容器View放在xml中，默认为隐藏的状态，然后调用{@link #show()}和{@link #hide()}控制显示隐藏
 * 
 */
public class ActionSheetLayout extends FrameLayout {

	protected MaskView maskView;
	protected View container;
	protected long animationDuration = 200;
	protected boolean isShowing = false;

	protected OnCancelListener cancelListener;

	public ActionSheetLayout(Context context) {
		super(context);
		initView();
	}

	public ActionSheetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ActionSheetLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	protected void initView() {
		maskView = new MaskView(getContext(), this);
		// The mask gets the duration only once, here, so changing animationDuration later affects
		// only the container's animations.
		maskView.setDurationMillis(animationDuration);
		maskView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// With a listener set, hide is not called here; the listener has to hide the sheet
				// itself.
				if (cancelListener != null) {
					cancelListener.onCancel();
				} else {
					hide();
				}
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		container = findViewById(R.id.action_sheet_container);
		container.setVisibility(INVISIBLE);
	}

	public boolean isShow() {
		return isShowing;
	}

	/**
	 * Only changes the flag; nothing is shown or hidden.
	 */
	public void setShow(boolean isShow) {
		this.isShowing = isShow;
	}

	/**
	 * 显示容器
	 */
	public void show() {
		isShowing = true;
		setVisibility(View.VISIBLE);
		container.setVisibility(VISIBLE);
		container.clearAnimation();
		// Y runs from -1 to 0 of the container's own height, so it starts one full height above
		// its place and slides down. setFillAfter keeps the end position.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0);
		ta.setFillAfter(true);
		ta.setDuration(animationDuration);
		container.startAnimation(ta);
		maskView.show();
	}

	/**
	 * 隐藏容器
	 */
	public void hide() {
		isShowing = false;
		// The whole layout stays visible while the slide-up runs and becomes GONE only when the
		// animation ends.
		setVisibility(View.VISIBLE);
		container.clearAnimation();
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1);
		ta.setFillAfter(true);
		ta.setDuration(animationDuration);
		ta.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		container.startAnimation(ta);
		maskView.hide();
	}

	public void setOnCancelListener(OnCancelListener l) {
		this.cancelListener = l;
	}

	public interface OnCancelListener {
		void onCancel();
	}

}
