/*
 * Inflates a title/description row into itself and fills it once from the SimpleTextBean passed to
 * the constructor; there is no public way to change the text afterwards.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.SimpleTextBean;

/**
 * title--desc
 */

public class SimpleTextItem extends FrameLayout {
    private TextView titleView;
    private  TextView descView;

    public SimpleTextItem(Context context, SimpleTextBean simpleTextBean) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true the layout is added under this FrameLayout and the returned view
        // is this view itself, so the lookups below search its new children.
        View itemView = inflater.inflate(R.layout.item_simple_text, this, true);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        descView=(TextView) itemView.findViewById(R.id.tv_desc);
        setData(simpleTextBean);
    }

    private void setData(SimpleTextBean simpleTextBean) {
        // A null bean leaves both texts as the layout defines them.
        if (simpleTextBean!=null){
            if (titleView!=null){
                titleView.setText(simpleTextBean.getTitle());
            }
            if (descView!=null){
                descView.setText(simpleTextBean.getDesc());
            }
        }
    }

}
