/*
 * Hosts the fund manager section: a three-page ScrollViewPager tied to a ManagerTabHelper tab bar
 * through listeners, plus a progress bar that other code can show or hide. A prompt dialog appears
 * on view creation while the "KEY_HAVE_SHOW_CUSTOM_MANAGER_PROMPT" preference is false. On each
 * resume, a tip on the tab layout is shown or hidden from the "key_follow_new_manager" preference
 * and pageType. Changes to the hidden state are posted on the event bus as a FragmentHiddenEvent.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.FundManagerAssessWrap;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.utils.PrefUtils;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.eventbus.FragmentHiddenEvent;
import com.garretro.portfolio.ui.widget.CustomManagerPromptDialogFragment;
import com.garretro.portfolio.ui.widget.ManagerTabHelper;
import com.garretro.portfolio.ui.widget.ScrollViewPager;
import com.garretro.portfolio.ui.widget.kline.DisplayUtil;

/**
 * 基金经理界面
 */

public class FundManagerMainFragment extends BaseFragment {
    public static final String TAG = FundManagerMainFragment.class.getSimpleName();
    /**
     * 10dp converted to pixels once, with the application context, when the class loads.
     */
    public static final int TAB_MARGIN = DisplayUtil.dip2px(PortfolioApplication.getInstance(), 10.0F);
    private View progressBar;
    private RelativeLayout titleLayout;
    private ImageView testImage;

    ScrollViewPager viewPager;
    ManagerTabHelper tabHelper;
    private android.support.v4.app.FragmentPagerAdapter pagerAdapter;
    private ManagerRecommendFragment recommendFragment;
    private ManagerChooseLabelFragment labelFragment;
    private ManagerFollowedFragment followedFragment;

    /**
     * Read only in onResume here: when it equals 2, the tip is hidden whatever the preference
     * says.
     */
    int pageType;

    AsyncDataTask<FundManagerAssessWrap> assessCallback = new ManagerAssessCallback(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fund_manager_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: with the preference true and pageType 0, the tip is visible; with pageType 2,
        // it is gone. tabHelper is set in onViewCreated, which runs before onResume.
        if (PrefUtils.getBoolean("key_follow_new_manager") && pageType != 2) {
            tabHelper.getTabLayout().setTipVisibility(ManagerTabHelper.TabLayout.TIP_VISIBLE);
        } else {
            tabHelper.getTabLayout().setTipVisibility(ManagerTabHelper.TabLayout.TIP_GONE);
        }

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.my_progressbar);
        titleLayout = (RelativeLayout) view.findViewById(R.id.rl_top_title);
        testImage = (ImageView) view.findViewById(R.id.iv_go_to_test);
        viewPager = (ScrollViewPager) view.findViewById(R.id.vp_manager_tab);
        // With three pages, a limit of 2 keeps every page alive, whichever one is showing.
        viewPager.setOffscreenPageLimit(2);
        tabHelper = new ManagerTabHelper(view);
        tabHelper.setTitles(getResources().getStringArray(R.array.manager_tab));
        tabHelper.setOnTabSelectListener(new ManagerTabSelectListener(this));
        pagerAdapter = new ManagerPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ManagerPageChangeListener(this));
        // Pager and tab bar both start at index 0, so they agree before any listener fires.
        viewPager.setCurrentItem(0);
        tabHelper.setCurrentTab(0);
        testImage.setOnClickListener(new ManagerTestClickListener(this));

        // Shown through the child fragment manager under the dialog's TAG. What happens on
        // dismissal is left to ManagerPromptListener.
        if (!PrefUtils.getBoolean("KEY_HAVE_SHOW_CUSTOM_MANAGER_PROMPT")) {
            CustomManagerPromptDialogFragment dialogFragment = CustomManagerPromptDialogFragment.newInstance();
            dialogFragment.setOnPromptDismissListener(new ManagerPromptListener(this));
            dialogFragment.show(getChildFragmentManager(), CustomManagerPromptDialogFragment.TAG);
        }
    }

    /**
     * Both progress methods need onViewCreated to have run, because that is where progressBar is
     * assigned.
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Creates each page lazily and caches it in the outer fields, so repeated requests return the
     * same instance. Position 0 gives the recommend page, 1 gives the label page and any other
     * position gives the followed page.
     */
    private class ManagerPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public ManagerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (recommendFragment == null) {
                    recommendFragment = new ManagerRecommendFragment();
                }
                return recommendFragment;
            }

            if (position == 1) {
                if (labelFragment == null) {
                    labelFragment = new ManagerChooseLabelFragment();
                }
                return labelFragment;
            }

            if (followedFragment == null) {
                followedFragment = new ManagerFollowedFragment();
            }
            return followedFragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * The event is posted before super runs, carrying the new hidden flag to every subscriber.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        FragmentHiddenEvent hiddenEvent = new FragmentHiddenEvent(hidden);
        EventBus.getInstance().post(hiddenEvent);
        super.onHiddenChanged(hidden);

    }

}
