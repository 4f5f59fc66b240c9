package com.garretro.portfolio.bean.itemhandler.fundspecial;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.a.b;
import com.daimajia.slider.library.b.e;
import com.garretro.adapter.handler.SimpleItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.AdBean;
import com.garretro.portfolio.ui.listener.OnSliderClickListenerImp;

import java.util.List;

/**
 * Binds an AdBean's ads into a SliderLayout and reuses slider views already in it where it can.
 * The optional RefreshEnable is switched off while the banner is touched.
 */
public class FundsBannerHandler extends SimpleItemHandler<AdBean> {

    public Context mContext;

    RefreshEnable mRefreshEnable;
    private OnSliderClickListenerImp mOnSliderClickListenerImp;

    public FundsBannerHandler(Context context, RefreshEnable refreshHandler) {
        mRefreshEnable = refreshHandler;
        mContext = context;
        mOnSliderClickListenerImp = new OnSliderClickListenerImp(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_banner_funds;
    }


    @Override
    public void onBindView(ItemViewHolder holder, AdBean item, int index) {
        SliderLayout mSliderLayout = holder.getView(R.id.slider);

        if (item != null && item.getAds() != null && item.getAds().size() > 0) {
            // This compares by reference with the tag set at the end of binding. Binding the same
            // AdBean instance again skips all work, but a new instance, even with equal data,
            // rebuilds.
            if (item != mSliderLayout.getTag()) {
                // This stays 1 only when no ad is applied. Otherwise each processed ad overwrites
                // it, so the last one's display time wins.
                int displayTime = 1;
                mSliderLayout.b();

                if (mRefreshEnable != null) {
                    // keep the enclosing refresh disabled while the banner is being touched
                    mSliderLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning false leaves the event unconsumed, so the slider still
                            // gets swipes. CANCEL is handled too, so refresh comes back when a
                            // parent takes over the gesture.
                            mRefreshEnable.disEnable();
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP:
                                    mRefreshEnable.enable();
                                    break;
                            }
                            return false;
                        }
                    });
                }
                List<com.daimajia.slider.library.b.a_2> listSliderView = mSliderLayout.getAllSliders();
                if (listSliderView != null && listSliderView.size() > 0) {
                    com.daimajia.slider.library.b.a_2 mSliderView;
                    // Existing sliders are paired with ads by index. With fewer or equal sliders,
                    // the first ones are updated and the remaining ads appended; e.g. 2 sliders
                    // and 5 ads reuse indices 0-1 and add 2-4.
                    if (listSliderView.size() <= item.getAds().size()) {
                        for (int i = 0; i < listSliderView.size(); i++) {
                            mSliderView = listSliderView.get(i);
                            // A slider that is not an e keeps its slot, and the ad at that index
                            // is not applied.
                            if (mSliderView instanceof e) {
                                AdBean.AdsEntity ads = item.getAds().get(i);
                                e textSliderView = (e) mSliderView;
                                // Matching is by image string only. A slider with the same image
                                // keeps its instance and only gets its title, bundle and listener
                                // set again.
                                if (!textSliderView.a().equals(ads.getImage())) {
                                    mSliderLayout.a(i);
                                    textSliderView = new e(mContext);
                                    mSliderLayout.a(i, textSliderView);
                                }
                                textSliderView
                                        .a(ads.getTitle())
                                        .b(ads.getImage())
                                        .a(com.daimajia.slider.library.b.a_2.c.Fit)
                                        .a(true);
                                displayTime = ads.getDisplay_time();
                                Bundle bundle = new Bundle();
                                // The click listener takes its target from this "redirect_url"
                                // bundle entry.
                                bundle.putString("redirect_url", ads.getRedirect_url());
                                textSliderView.a(bundle);
                                textSliderView.a(mOnSliderClickListenerImp);
                            }
                        }
                        for (int k = listSliderView.size(); k < item.getAds().size(); k++) {
                            e newSliderView = new e(mContext);
                            AdBean.AdsEntity ads = item.getAds().get(k);
                            newSliderView
                                    .a(ads.getTitle())
                                    .b(ads.getImage())
                                    .a(com.daimajia.slider.library.b.a_2.c.Fit);
                            displayTime = ads.getDisplay_time();
                            Bundle bundle = new Bundle();
                            bundle.putString("redirect_url", ads.getRedirect_url());
                            newSliderView.a(bundle);
                            newSliderView.a(mOnSliderClickListenerImp);
                            mSliderLayout.a(newSliderView);
                        }
                    } else {
                        for (int i = 0; i < item.getAds().size(); i++) {
                            mSliderView = listSliderView.get(i);
                            if (mSliderView instanceof e) {
                                AdBean.AdsEntity ads = item.getAds().get(i);
                                e textSliderView = (e) mSliderView;
                                if (!textSliderView.a().equals(ads.getImage())) {
                                    mSliderLayout.a(i);
                                    textSliderView = new e(mContext);
                                    mSliderLayout.a(i, textSliderView);
                                }
                                textSliderView
                                        .a(ads.getTitle())
                                        .b(ads.getImage())
                                        .a(com.daimajia.slider.library.b.a_2.c.Fit)
                                        .a(true);
                                displayTime = ads.getDisplay_time();
                                Bundle bundle = new Bundle();
                                bundle.putString("redirect_url", ads.getRedirect_url());
                                textSliderView.a(bundle);
                                textSliderView.a(mOnSliderClickListenerImp);
                            }
                        }
                        // a(int) is called once per surplus slider, always with index ads.size();
                        // e.g. 5 sliders and 3 ads give two calls with index 3.
                        if (item.getAds().size() < listSliderView.size()) {
                            int size = listSliderView.size() - item.getAds().size();
                            for (int i = 0; i < size; i++) {
                                mSliderLayout.a(item.getAds().size());
                            }
                        }
                    }
                } else {
                    // When there are no sliders yet, one e is built per ad, in list order.
                    for (AdBean.AdsEntity ads : item.getAds()) {
                        e mSliderView = new e(mContext);
                        mSliderView
                                .a(ads.getTitle())
                                .b(ads.getImage())
                                .a(com.daimajia.slider.library.b.a_2.c.Fit).a(true);
                        displayTime = ads.getDisplay_time();
                        Bundle bundle = new Bundle();
                        bundle.putString("redirect_url", ads.getRedirect_url());
                        mSliderView.a(bundle);
                        mSliderView.a(mOnSliderClickListenerImp);

                        mSliderLayout.a(mSliderView);
                    }
                }
                mSliderLayout.setPresetIndicator(SliderLayout.a_2.Center_Bottom);
                mSliderLayout.setPresetTransformer(SliderLayout.b.Default);
                mSliderLayout.setCustomAnimation(new b());
                // Converts seconds to milliseconds; a display_time of 5 gives 5000.
                mSliderLayout.setDuration(displayTime * 1000);
                if (item.getAds().size() == 1) {
                    mSliderLayout.setIndicatorVisibility(PagerIndicator.a_2.Invisible);
                }
                // The tag is set only after every slider is configured, so a later bind with this
                // same instance is skipped.
                mSliderLayout.setTag(item);
                mSliderLayout.a();

            }
        }

    }

    /**
     * Implemented by the enclosing view to suspend and restore its refresh. disEnable runs on
     * every touch event, and enable runs on UP and CANCEL.
     */
    public interface RefreshEnable {

        void enable();

        void disEnable();
    }
}
