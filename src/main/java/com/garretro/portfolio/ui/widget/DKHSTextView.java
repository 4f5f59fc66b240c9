/*
 * Plain setText calls end in the overridden two-argument setText, which builds a new spannable
 * from the reward prefix and the parsed HTML. Text that is already spanned skips that step, so
 * setting the view's own getText() again neither parses it nor adds the prefix a second time.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garretro.portfolio.R;

/**
 * TextView whose text is HTML: entities such as &amp;nbsp; are decoded and &lt;a href&gt; links
 * become tappable. A reward value, when set, is shown as a coloured tag before the text.
 */
public class DKHSTextView extends TextView {

    /**
     * Null or empty means no prefix.
     */
    private String rewardValue;

    public DKHSTextView(Context context) {
        super(context);
    }

    public DKHSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DKHSTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes effect with the next setText.
     */
    public void setRewardValue(String rewardValue) {
        this.rewardValue = rewardValue;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text that already carries spans (including what this view rendered) is shown as it is.
        if (TextUtils.isEmpty(text)
                || (text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), Object.class).length > 0)) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(rewardValue)) {
            builder.append(rewardValue);
            int color = getResources().getColor(R.color.theme_yellow);
            // The colour spans cover only the prefix, and EXCLUSIVE_EXCLUSIVE keeps them from
            // spreading onto the HTML appended after it; for a reward of "5" and text "a&amp;b"
            // the view shows "5a&b" with only "5" white on yellow.
            builder.setSpan(new BackgroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(Html.fromHtml(text.toString()));
        super.setText(builder, BufferType.SPANNABLE);
        // The link movement method is set only when a URLSpan exists; without one the view keeps
        // whatever movement method it had.
        if (builder.getSpans(0, builder.length(), URLSpan.class).length > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
