/*
 * A RelativeLayout holding a left AutofitTextView and a right TextView from
 * layout_auto_fit_textview. adjustLayout measures both texts with one shared TextPaint, adds their
 * paddings and margins, and compares the sum with this layout's width. If the sum is too wide, the
 * right text is anchored to the parent's right and the left text fills the space left of it,
 * shrinking its text; otherwise both wrap their content side by side. setText defers its work with
 * a post on the left text view.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;

import me.grantland.widget.AutofitTextView;

public class AutoFitTextViewLayout extends RelativeLayout {

	private static final String TAG = AutoFitTextViewLayout.class.getSimpleName();
	AutofitTextView leftText;
	TextView rightText;
    
    /**
     * Shared by both measurements in adjustLayout, which sets its text size before each one.
     */
    private TextPaint paint;
	public AutoFitTextViewLayout(Context context) {
		super(context);
		initViews();

	}

	public AutoFitTextViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public AutoFitTextViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

    
    private void initViews() {
        paint = new TextPaint();
        inflate(getContext(), R.layout.layout_auto_fit_textview, this);

        leftText = (AutofitTextView) findViewById(R.id.tv_left);
        // The autofit shrinking will not go below 14dp.
        leftText.setMinTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rightText = (TextView) findViewById(R.id.tv_right);

    }

	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    // If both texts do not fit side by side, the right text is pinned to the parent's right
    // edge and the left text shrinks to fit the space left of it.
    final void adjustLayout() {
        if (rightText == null || leftText == null) {
            return;
        }
        // getTextSize is in pixels, so measureText gives the text's pixel width at its current
        // size.
        float textSize =  leftText.getTextSize();
        paint.setTextSize(textSize);
        float leftNeedSize = paint.measureText(leftText.getText().toString());
        float leftPaddingLeft =  leftText.getPaddingLeft();
        float leftPaddingRight = leftText.getPaddingRight();
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftText.getLayoutParams();
        float leftMarginLeft = leftParams.leftMargin;
        float leftMarginRight = leftParams.rightMargin;

        float rightTextSize =  rightText.getTextSize();
        paint.setTextSize(rightTextSize);
        float rightNeedSize = paint.measureText(rightText.getText().toString());
        float rightPaddingLeft =  rightText.getPaddingLeft();
        float rightPaddingRight = rightText.getPaddingRight();
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightText.getLayoutParams();
        float rightMarginLeft = rightParams.leftMargin;
        float rightMarginRight = rightParams.rightMargin;


        // Example: a 120px left text and an 80px right text, each view with 8px padding on both
        // sides and no margins, sum to 232. In a 200px-wide layout the first branch runs; in a
        // 300px one the second does.
        float allNeedSize = leftNeedSize + leftPaddingLeft + leftPaddingRight + leftMarginLeft + leftMarginRight
                + rightNeedSize + rightPaddingLeft + rightPaddingRight + rightMarginLeft + rightMarginRight ;
        // getWidth is 0 before the first layout pass, so any non-empty text then takes the first
        // branch.
        if (allNeedSize > getWidth()) {
            
            rightParams.addRule(RelativeLayout.RIGHT_OF, -1);
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rightParams.width = LayoutParams.WRAP_CONTENT;
            rightText.setLayoutParams(rightParams);

            // A rule value of 0 clears ALIGN_PARENT_LEFT, so the left view is placed only by its
            // LEFT_OF anchor.
            leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            leftParams.addRule(RelativeLayout.LEFT_OF, rightText.getId());
            leftParams.width = LayoutParams.MATCH_PARENT;
            leftText.setLayoutParams(leftParams);
            // Turns on the library's size-to-fit, so the left text shrinks to its width, down to
            // the 14dp floor set in initViews.
            leftText.setSizeToFit();
        } else {
            
            leftParams.width = LayoutParams.WRAP_CONTENT;
            leftParams.addRule(RelativeLayout.LEFT_OF, -1);
            leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            leftText.setLayoutParams(leftParams);
            
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            rightParams.addRule(RelativeLayout.RIGHT_OF, leftText.getId());
            rightParams.width = LayoutParams.WRAP_CONTENT;
            rightText.setLayoutParams(rightParams);
        }
    }

    public void setText(String left,String  right) {
        if (leftText != null && rightText != null) {
           

          
        // The post runs the TextSetter on the left view's UI thread after the current frame.
        // Nothing happens if either view was not found.
        leftText.post(new TextSetter(this,left, right));
        }
    }

	
    
    public TextView getLeftTextView(){
        
        return leftText ;
    }

    public TextView getRightTextView(){
        return rightText ;
    }

    


}
