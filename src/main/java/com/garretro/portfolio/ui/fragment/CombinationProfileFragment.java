/*
 * Shows a combination's profile. The combination arrives Parcels-wrapped in the arguments, and its
 * id is used to query its position detail once the view exists. The callback parses the JSON into
 * a PositionDetail, replaces combination with the portfolio it carries and rebuilds the content.
 * The content is a CombinationView followed by a spacer, so nothing is drawn until the result
 * arrives.
 */
package com.garretro.portfolio.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.CombinationBean;
import com.garretro.portfolio.bean.PositionDetail;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.JsonBeanParser;
import com.garretro.portfolio.engine.CombinationEngine;
import com.garretro.portfolio.ui.widget.CombinationView;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * 组合详情档案
 *
 */
public class CombinationProfileFragment extends BaseFragment {

    private CombinationBean combination;

    private PositionDetail detail;

    /**
     * Saved in onViewCreated for renderContent, which runs when the result comes.
     */
    private View rootView;
    private Context context;


    public static CombinationProfileFragment newInstance(CombinationBean extra) {
        CombinationProfileFragment fragment = new CombinationProfileFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("extra_combination", Parcels.wrap(extra));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_fund_profile;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept from onAttach for building the CombinationView.
        context = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            combination = Parcels.unwrap(arguments.getParcelable("extra_combination"));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CombinationEngine combinationEngine = new CombinationEngine();

        // combination comes from the arguments. If they lack "extra_combination", it is null here
        // and getId throws.
        combinationEngine.queryPositionDetail(combination.getId(),new PositionDetailCallback());
        rootView = view;
    }

    class PositionDetailCallback extends AsyncDataTask{

        @Override
        protected Object parseDateTask(String result) {

            return parsePosition(result);
        }

        @Override
        protected void afterParseData(Object obj) {
            onDetailLoaded((PositionDetail) obj);
        }

        @Override
        public void beforeRequest() {
            super.beforeRequest();
        }

        /**
         * If the response is not valid JSON, the stack trace is printed and data stays null, and
         * that null is passed on to parseBean.
         */
        protected PositionDetail parsePosition(String response) {
            JSONObject data = null;
            try {
                data = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return JsonBeanParser.parseBean(PositionDetail.class, data);
        }

        protected void onDetailLoaded(final PositionDetail response) {
            // Drops a null result and any result that arrives after the fragment has left its
            // activity, so no views are touched then.
            if (response != null && getActivity() != null && isAdded()) {
                detail = response;

                // The portfolio from the server replaces the one passed in the arguments.
                combination = detail.getPortfolio();

                renderContent(rootView);
            }

        }

    }

    private void renderContent(View rootView) {
        LinearLayout content = (LinearLayout) rootView.findViewById(R.id.proflie_content);

        // Clearing first keeps a repeated load from stacking a second copy of the content.
        content.removeAllViews();

        content.addView(new CombinationView(context).createView(combination));
            View view = new View(getActivity());
        // The spacer spans the full width, with its height from combin_horSpacing and the activity
        // background colour.
        int marginwidth = getResources().getDimensionPixelOffset(R.dimen.combin_horSpacing);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, marginwidth);
            view.setBackgroundColor(getResources().getColor(R.color.activity_bg_color));
        content.addView(view, lp);

    }

}
