/*
 * A fixed tile that inflates item_safesign into itself. Tapping its root view builds the "/safe/"
 * URL with UrlBuilder and passes it to a MessageHandler created with this view's Context.
 */
package com.garretro.portfolio.bean.itemhandler.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garretro.portfolio.R;
import com.garretro.portfolio.net.UrlBuilder;
import com.garretro.portfolio.ui.messagecenter.MessageHandler;

public class SafeSignView extends FrameLayout {

    Context mContext;
    public SafeSignView(Context context) {
        super(context);
        this.mContext = context;
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_safesign, this, true);
        View view = rootView.findViewById(R.id.root);
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // A new MessageHandler is created on each tap; nothing is kept between clicks.
                new MessageHandler(mContext).handleURL(UrlBuilder.buildUrl("/safe/"));
            }
        });
    }
}
