/*
 * Binds an AdBean's ad list to a SliderLayout carousel, reusing slides already in the layout where
 * it can so that a rebind updates the carousel rather than rebuilding it. onBindView reads the
 * current slides through getAllSliders and rewrites or replaces each one by index. It then appends
 * slides for any extra ads or drops surplus slides, and restarts auto-cycling with the last
 * applied display time. addSlider inserts a slide at a given index by removing and re-adding every
 * slide after it. While the banner is touched, the optional RefreshEnable callback is told to
 * disable the enclosing refresh, and it is re-enabled on release or cancel.
 */
package com.garretro.portfolio.bean.itemhandler.fundspecial;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.InfiniteViewPager;
import com.garretro.adapter.handler.SimpleItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.AdBean;
import com.garretro.portfolio.ui.listener.OnSliderClickListenerImp;

import java.util.ArrayList;
import java.util.List;

public class FundsBannerHandler extends SimpleItemHandler<AdBean> {

    public Context mContext;

    /**
     * May be null, in which case no touch listener is installed on the slider.
     */
    RefreshEnable mRefreshEnable;
    /**
     * One click listener instance, built from the context, is shared by every slide this handler
     * creates.
     */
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
            // Compared by reference with the tag set at the end of a bind, so binding the same
            // AdBean instance again leaves the running carousel untouched, while an equal but
            // different instance rebuilds it.
            if (item != mSliderLayout.getTag()) {
                // Holds the display time of the last ad applied below; 1 is used only if no ad
                // sets it. E.g. ads with times 3 and 5 end with 5, giving a 5000 ms duration.
                int displayTime = 1;
                // Cycling stops during the rebuild and restarts at the end, once the new slides
                // and duration are in place.
                mSliderLayout.stopAutoCycle();

                if (mRefreshEnable != null) {
                    // keep the enclosing refresh disabled while the banner is being touched
                    mSliderLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Every event disables the refresh; returning false leaves the touch
                            // to the slider itself.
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
                // A separate list, so removing or adding slides in the loops below does not change
                // it.
                List<BaseSliderView> listSliderView = getAllSliders(mSliderLayout);
                if (listSliderView != null && listSliderView.size() > 0) {
                    BaseSliderView mSliderView;
                    // With no more slides than ads, every slide is updated in place and the extra
                    // ads become new slides; e.g. 2 slides and 4 ads update indexes 0 and 1 and
                    // append ads 2 and 3.
                    if (listSliderView.size() <= item.getAds().size()) {
                        for (int i = 0; i < listSliderView.size(); i++) {
                            mSliderView = listSliderView.get(i);
                            // A slider that is not a TextSliderView keeps its slot, and the ad at that index
                            // is not applied.
                            if (mSliderView instanceof TextSliderView) {
                                AdBean.AdsEntity ads = item.getAds().get(i);
                                TextSliderView textSliderView = (TextSliderView) mSliderView;
                                // A slide whose image URL differs is replaced by a fresh one at
                                // the same index; a matching URL keeps the slide and only
                                // refreshes its text, bundle and listener.
                                if (!textSliderView.getUrl().equals(ads.getImage())) {
                                    mSliderLayout.removeSliderAt(i);
                                    textSliderView = new TextSliderView(mContext);
                                    addSlider(mSliderLayout, i, textSliderView);
                                }
                                textSliderView
                                        .description(ads.getTitle())
                                        .image(ads.getImage())
                                        .setScaleType(BaseSliderView.ScaleType.Fit)
                                        .errorDisappear(true);
                                displayTime = ads.getDisplay_time();
                                Bundle bundle = new Bundle();
                                // The ad's redirect URL travels with the slide in its bundle under
                                // "redirect_url".
                                bundle.putString("redirect_url", ads.getRedirect_url());
                                textSliderView.bundle(bundle);
                                textSliderView.setOnSliderClickListener(mOnSliderClickListenerImp);
                            }
                        }
                        // Starts after the existing slides, so only ads that had no slide are
                        // appended, in list order.
                        for (int k = listSliderView.size(); k < item.getAds().size(); k++) {
                            TextSliderView newSliderView = new TextSliderView(mContext);
                            AdBean.AdsEntity ads = item.getAds().get(k);
                            newSliderView
                                    .description(ads.getTitle())
                                    .image(ads.getImage())
                                    .setScaleType(BaseSliderView.ScaleType.Fit);
                            displayTime = ads.getDisplay_time();
                            Bundle bundle = new Bundle();
                            bundle.putString("redirect_url", ads.getRedirect_url());
                            newSliderView.bundle(bundle);
                            newSliderView.setOnSliderClickListener(mOnSliderClickListenerImp);
                            mSliderLayout.addSlider(newSliderView);
                        }
                    } else {
                        // With more slides than ads, only the first ads.size() slides are updated;
                        // the rest are removed below.
                        for (int i = 0; i < item.getAds().size(); i++) {
                            mSliderView = listSliderView.get(i);
                            if (mSliderView instanceof TextSliderView) {
                                AdBean.AdsEntity ads = item.getAds().get(i);
                                TextSliderView textSliderView = (TextSliderView) mSliderView;
                                if (!textSliderView.getUrl().equals(ads.getImage())) {
                                    mSliderLayout.removeSliderAt(i);
                                    textSliderView = new TextSliderView(mContext);
                                    addSlider(mSliderLayout, i, textSliderView);
                                }
                                textSliderView
                                        .description(ads.getTitle())
                                        .image(ads.getImage())
                                        .setScaleType(BaseSliderView.ScaleType.Fit)
                                        .errorDisappear(true);
                                displayTime = ads.getDisplay_time();
                                Bundle bundle = new Bundle();
                                bundle.putString("redirect_url", ads.getRedirect_url());
                                textSliderView.bundle(bundle);
                                textSliderView.setOnSliderClickListener(mOnSliderClickListenerImp);
                            }
                        }
                        // removeSliderAt is called once per surplus slider, always with index ads.size();
                        // e.g. 5 sliders and 3 ads give two calls with index 3.
                        if (item.getAds().size() < listSliderView.size()) {
                            int size = listSliderView.size() - item.getAds().size();
                            for (int i = 0; i < size; i++) {
                                mSliderLayout.removeSliderAt(item.getAds().size());
                            }
                        }
                    }
                } else {
                    // When there are no sliders yet, one TextSliderView is built per ad, in list order.
                    for (AdBean.AdsEntity ads : item.getAds()) {
                        TextSliderView mSliderView = new TextSliderView(mContext);
                        mSliderView
                                .description(ads.getTitle())
                                .image(ads.getImage())
                                .setScaleType(BaseSliderView.ScaleType.Fit).errorDisappear(true);
                        displayTime = ads.getDisplay_time();
                        Bundle bundle = new Bundle();
                        bundle.putString("redirect_url", ads.getRedirect_url());
                        mSliderView.bundle(bundle);
                        mSliderView.setOnSliderClickListener(mOnSliderClickListenerImp);

                        mSliderLayout.addSlider(mSliderView);
                    }
                }
                // Indicator, transformer and animation are set again on each rebuild.
                mSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
                mSliderLayout.setCustomAnimation(new DescriptionAnimation());
                // The display time is in seconds and is turned into milliseconds here.
                mSliderLayout.setDuration(displayTime * 1000);
                // A single ad hides the page indicator; two or more show it.
                if (item.getAds().size() == 1) {
                    mSliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
                } else {
                    mSliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
                }
                // Recording the bound item here is what lets the check at the top skip the next
                // bind of the same instance.
                mSliderLayout.setTag(item);
                mSliderLayout.startAutoCycle();

            }
        }

    }

    /** The slides in order; the served slider has no getter, so they are read from its pager's adapter. */
    private static List<BaseSliderView> getAllSliders(SliderLayout sliderLayout) {
        InfiniteViewPager pager = (InfiniteViewPager) sliderLayout.findViewById(R.id.daimajia_slider_viewpager);
        // The pager's adapter wraps the one that holds the slides, so the real adapter is read for
        // the count and the slides.
        SliderAdapter adapter = ((InfinitePagerAdapter) pager.getAdapter()).getRealAdapter();
        List<BaseSliderView> sliders = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            sliders.add(adapter.getSliderView(i));
        }
        return sliders;
    }

    /** Puts the slide at index: the served slider only appends, so the slides after it are added again. */
    private static void addSlider(SliderLayout sliderLayout, int index, BaseSliderView slider) {
        List<BaseSliderView> after = getAllSliders(sliderLayout);
        // The index is clamped to the list size, so an index at or past the end leaves nothing to
        // move and the slide is simply appended.
        after = after.subList(Math.min(index, after.size()), after.size());
        // Removed from last to first so each remaining index still points at the right slide; e.g.
        // 4 slides and index 1 remove indexes 3, 2 and 1, append the new slide, then re-add the
        // three, leaving it at index 1.
        for (int i = after.size() - 1; i >= 0; i--) {
            sliderLayout.removeSliderAt(index + i);
        }
        sliderLayout.addSlider(slider);
        for (BaseSliderView next : after) {
            sliderLayout.addSlider(next);
        }
    }

    /**
     * Implemented by whoever owns the enclosing refresh; disEnable is called on each touch event
     * on the banner, and enable on release or cancel.
     */
    public interface RefreshEnable {

        void enable();

        void disEnable();
    }
}
