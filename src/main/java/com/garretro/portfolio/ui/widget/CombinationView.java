/*
 * Turns one CombinationBean into a new card view on every createView call; the class holds only
 * the Context it inflates with, so one instance can build many cards.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.CombinationBean;
import com.garretro.portfolio.utils.NumberFormatUtils;

/** Builds a portfolio's card: name, net value, day change and description. */
public class CombinationView {
    private final Context context;

    public CombinationView(Context context) {
        this.context = context;
    }

    public View createView(CombinationBean combination) {
        // Inflated with no parent, so the caller must add the view to a container itself; the
        // description falls back to text_no_desc when it is null or empty.
        View view = View.inflate(context, R.layout.layout_combination_view, null);
        ((TextView) view.findViewById(R.id.tv_combination_name)).setText(combination.getName());
        ((TextView) view.findViewById(R.id.tv_netvalue)).setText(NumberFormatUtils.formatNetValue(4, combination.getNetvalue()));
        ((TextView) view.findViewById(R.id.tv_chng_pct_day)).setText(
                NumberFormatUtils.formatPercent(2, combination.getChng_pct_day()));
        ((TextView) view.findViewById(R.id.tv_combination_desc)).setText(TextUtils.isEmpty(combination.getDescription())
                ? context.getString(R.string.text_no_desc) : combination.getDescription());
        return view;
    }
}
