/*
 * Links a slider click to the message router. The slide's bundle is expected to hold the ad's
 * target URL under "redirect_url".
 */
package com.garretro.portfolio.ui.listener;

import android.content.Context;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.garretro.portfolio.ui.messagecenter.MessageHandler;

/**
 * Opens the ad behind a tapped slide: the slide's bundle holds its "redirect_url".
 */
public class OnSliderClickListenerImp implements BaseSliderView.OnSliderClickListener {
    private final Context context;

    public OnSliderClickListenerImp(Context context) {
        this.context = context;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // A missing redirect_url gives null, which handleURL ignores in the same way as an empty
        // string.
        new MessageHandler(context).handleURL(slider.getBundle().getString("redirect_url"));
    }
}
