/*
 * Builds a vertical list of radio choices from Option titles and reports which one is checked.
 * setOptions requires at least two options and adds one button per option, using the option's
 * index as both the button's id and its tag. A checked change finds the button by id and passes
 * its tag, the index as a string, to the listener. disableAll turns every button off.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.Option;
import com.garretro.portfolio.utils.ResourceUtils;

import java.util.List;

public class GroupButtonView extends LinearLayout {
	private Context context;

	RadioGroup radioGroup;

	public GroupButtonView(Context context) {
		this(context, null);

	}

	public GroupButtonView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public GroupButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		View.inflate(context, R.layout.item_group_buttons, this);
		radioGroup = (RadioGroup) findViewById(R.id.rg_item_group_btn);
	}

	public void setOptions(List<Option> optionsList) {
		// Fewer than two options throws a RuntimeException before any button is added.
		if (optionsList.size() < 2) {
			throw new RuntimeException("options的格式不正确...");
		}
		// Buttons are appended, so a second call adds another set that reuses ids starting at 0.
		for (int i = 0; i < optionsList.size(); i++) {
			RadioButton button = (RadioButton) View.inflate(context, R.layout.item_group_radio_button, null);
			button.setBackgroundResource(R.drawable.rb_button_selector);
			// findViewById in the check listener finds the button through this id.
			button.setId(i);
			button.setTag(i);
			button.setText(optionsList.get(i).getTitle());

			// Each button is 300dp by 40dp, with a 15dp top margin.
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ResourceUtils.dp2px(300),
					ResourceUtils.dp2px(40));
			params.setMargins(0, ResourceUtils.dp2px(15), 0, 0);
			button.setLayoutParams(params);
			radioGroup.addView(button);
		}
		bindCheckListener();
	}

	private void bindCheckListener() {
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (clickListener != null) {
					// Maps the checked id back to a child and sends its tag, so the third option
					// reports "2".
					int index = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
					String option = String.valueOf(radioGroup.getChildAt(index).getTag());
					clickListener.onButtonClick(option);
				}
			}
		});
	}

	/**
	 * Only stops user input; any checked button stays checked.
	 */
	public void disableAll() {
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			radioGroup.getChildAt(i).setEnabled(false);
		}
	}

	/**
	 * When null, checked changes are ignored.
	 */
	OnButtonClickListener clickListener;

	public interface OnButtonClickListener {
		public void onButtonClick(String option);
	}

	public void setOnGroupBtnClickListener(OnButtonClickListener listener) {
		clickListener = listener;
	}
}
