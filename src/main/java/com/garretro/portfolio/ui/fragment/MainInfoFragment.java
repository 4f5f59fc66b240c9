/*
 * Builds the info tab: a pager of three ReportListForAllFragment lists, one per content subtype,
 * and an ad slider above them. onViewCreated calls initLayout, which gives ReportPagerAdapter the
 * title array, the fragments and the child fragment manager, then requests ads whose callback
 * calls setupSlider. Once the slider view exists, onPause stops its auto-cycle and onResume starts
 * it again. Tapping a slide opens that ad's redirect URL in WebActivity.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.AdBean;
import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.engine.ConfigEngine;
import com.garretro.portfolio.engine.NewsforModel;
import com.garretro.portfolio.engine.UserEngine;
import com.garretro.portfolio.net.DataCallback;
import com.garretro.portfolio.ui.WebActivity;
import com.garretro.portfolio.ui.adapter.ReportPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainInfoFragment extends BaseTitleFragment{
    private SliderLayout sliderLayout;
    private Context context;

    private void initLayout(View view){
        LinearLayout layout=(LinearLayout) view.findViewById(R.id.yanbao_layout);
        // Stays null for a signed-out viewer, so none of the three models carries a user id.
        String userId=null;
        UserEntity user=UserEngine.getCurrentUser();

        if(user!=null){
            userId=""+user.getId();
        }
        String[] titles=getResources().getStringArray(R.array.main_info_title);
        List<Fragment> fragments=new ArrayList<>();

        // Each tab gets its own model, differing only in content subtype: 301, 304 and 302, in
        // pager order.
        NewsforModel newsforModel=new NewsforModel();
        newsforModel.setUserid(userId);
        newsforModel.setContentSubType("301");

        fragments.add(ReportListForAllFragment.newInstance(newsforModel,5));

        NewsforModel newsforModel2=new NewsforModel();
        newsforModel2.setUserid(userId);
        newsforModel2.setContentSubType("304");

        fragments.add(ReportListForAllFragment.newInstance(newsforModel2,4));


        NewsforModel newsforModel3=new NewsforModel();
        newsforModel3.setUserid(userId);
        newsforModel3.setContentSubType("302");

        fragments.add(ReportListForAllFragment.newInstance(newsforModel3,5));

        // The adapter instance is not kept; everything it uses is passed to its constructor.
        new ReportPagerAdapter(getActivity(),titles,fragments,layout,getChildFragmentManager());

        sliderLayout=(SliderLayout)view.findViewById(R.id.slider);

        // Ads arrive asynchronously. The slider is built only for a non-null, non-empty list, and
        // only while this fragment is still added: one that has left has no activity to build
        // the slides with, and no onPause would stop their cycling.
        ConfigEngine.loadAds(new DataCallback<AdBean>() {

            @Override
            public void onSuccess(AdBean data) {
                if (isAdded() && data != null && data.getAds() != null && !data.getAds()
                        .isEmpty()) {
                    setupSlider(data);
                }
            }
        });

    }
    /**
     * Each ad becomes a text slide with its title and image, plus a Bundle holding redirect_url
     * for SliderClickListener. The slide duration is the last ad's display_time times 1000; for
     * example, ads with 3 and 5 give 5000. time starts at 1, but the caller passes only non-empty
     * lists, so the loop always overwrites it.
     */
    private void setupSlider( AdBean data) {
        int time=1;
        for(AdBean.AdsEntity entity:data.getAds()){
            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView
                    .description(entity.getTitle())
                    .image( entity.getImage()).setScaleType(BaseSliderView.ScaleType.Fit);
            time= entity.getDisplay_time();
            Bundle bundle=new Bundle();
            bundle.putString("redirect_url", entity.getRedirect_url());
            textSliderView.bundle(bundle);
            textSliderView.setOnSliderClickListener(new SliderClickListener());
            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        sliderLayout.setDuration(time*1000);

        // Started here as well, because onResume may already have run while the slider had no
        // slides.
        sliderLayout.startAutoCycle();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_yanbao;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null until onViewCreated has run initLayout.
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sliderLayout != null) {
            sliderLayout.startAutoCycle();
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout(view);
        titleView.setClickable(true);
        setTitle(R.string.title_info);
    }



    /**
     * Reads the redirect_url stored per slide in setupSlider and opens it in WebActivity.
     */
    class SliderClickListener implements BaseSliderView.OnSliderClickListener{

        @Override
        public void onSliderClick(BaseSliderView slider) {
            // The slide's description, set from the ad title, becomes the page title in
            // WebActivity.
            String url =slider.getBundle().getString("redirect_url");
            getActivity().startActivity(WebActivity.newIntent(getActivity(),slider.getDescription(),url));
        }
    }


}
