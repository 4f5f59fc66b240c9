/*
 * Displays a horizontal row of text segments, of which only one is selected at a time. setData
 * stores the labels and the starting index, then createButtons rebuilds one equal-width TextView
 * per label. A 1dp right margin between segments lets the container's gray rounded background show
 * through as dividers. The selected segment is transparent, and unselected ones are white, with
 * rounded shapes on the two end segments. Tapping an unselected segment deselects the previous
 * one, selects the new one and passes its label to the listener.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.ui.widget.kline.DisplayUtil;

import java.util.ArrayList;

public class CustomRadioButtonLayout extends LinearLayout {

	private String[] items;

	private int textColor;
	/**
	 * Passed to TextView.setTextSize(float), which reads it as scaled pixels.
	 */
	private float textSize = 12;
	/**
	 * Kept in child order; setUnSelectedState picks a segment's shape from its position in this
	 * list.
	 */
	ArrayList<TextView> buttons = new ArrayList<TextView>();

	/**
	 * Computed once, when the class loads, from the application instance, so that instance must
	 * already exist.
	 */
	private static final int dividerWidth = DisplayUtil
			.dip2px(PortfolioApplication.getInstance(), 1f);
	/**
	 * An index outside 0 to length-1 leaves every segment unselected until one is tapped.
	 */
	int selectedIndex;

	public CustomRadioButtonLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomRadioButtonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomRadioButtonLayout(Context context) {
		super(context);
		init();
	}

	private void init() {
		textColor = getContext().getResources().getColor(
				R.color.text_content_color);
		setOrientation(HORIZONTAL);
		this.setBackgroundResource(R.drawable.bg_round_gray_color_shape);
	}

	/**
	 * Null or empty input is ignored and the current segments stay as they are.
	 */
	public void setData(String[] datas, int index) {
		if (datas == null || datas.length == 0) {
			return;
		}
		items = datas;
		selectedIndex = index;
		createButtons();
	}

	private void createButtons() {
		int length = items.length;
		// Clearing both the views and the list keeps repeated setData calls from piling up
		// segments.
		removeAllViews();
		buttons.clear();
		for (int i = 0; i < length; i++) {
			final TextView button = new TextView(getContext());
			// The segment is added to the list first because setUnSelectedState looks up its index
			// there; with three labels, segment 0 gets the left shape and segment 2 the right one.
			buttons.add(button);
			button.setTextColor(textColor);
			button.setTextSize(textSize);
			button.setGravity(Gravity.CENTER);
			if (i == selectedIndex) {
				button.setSelected(true);
				button.setBackgroundColor(Color.TRANSPARENT);
			} else {
				setUnSelectedState(button);
			}
			button.setText(items[i]);
			button.setTag(items[i]);

			button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the already selected segment does nothing and fires no callback.
					if (!button.isSelected()) {
						for (int i = 0; i < buttons.size(); i++) {
							TextView tv = buttons.get(i);
							if (tv.isSelected()) {
								tv.setSelected(false);
								setUnSelectedState(tv);
								// Stops at the first selected segment, since at most one is
								// selected.
								break;
							}
						}
						button.setSelected(true);
						button.setBackgroundColor(Color.TRANSPARENT);
						if (clickListener != null) {
							// The tag holds the label, so segments with equal labels are
							// indistinguishable to the listener.
							clickListener.onButtonClick((String) button
									.getTag());
						}
					}
				}
			});
			// Zero width with weight 1 splits the row evenly among the segments.
			LayoutParams params = new LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1);

			// The last segment has no right margin, so no gap is left at the end.
			if (i == length - 1) {
				params.rightMargin = 0;
			} else {
				params.rightMargin = dividerWidth;
			}
			addView(button, params);
		}
	}

	/**
	 * With a single label, index 0 is also the last index and the left shape wins.
	 */
	final void setUnSelectedState(TextView button) {
		int index = buttons.indexOf(button);
		if (index == 0) {
			button.setBackgroundResource(R.drawable.bg_left_round_white_color_shape);
		} else if (index == items.length - 1) {
			button.setBackgroundResource(R.drawable.bg_right_round_white_color_shape);
		} else {
			button.setBackgroundColor(Color.WHITE);
		}
	}

	/**
	 * May be null, in which case taps change the selection silently.
	 */
	OnButtonClickListener clickListener;

	public interface OnButtonClickListener {
		public void onButtonClick(String text);
	}

	public void setOnClickButtonListener(OnButtonClickListener listener) {
		clickListener = listener;
	}

}
