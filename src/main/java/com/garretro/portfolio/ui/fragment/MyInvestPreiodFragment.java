/*
 * Lists fixed investment plans as rows, and a tap on a row opens that plan's detail screen.
 * onCreate unwraps the plan list from the arguments and keeps an inflater. onCreateView inflates
 * the container and finds contentLayout, and onViewCreated fills it. Each row's parent layout
 * carries the plan id as its tag and uses this fragment as its click listener, so onClick learns
 * which plan was tapped from the tag alone. A plan with status 1 is drawn greyed with a stopped
 * label; every other status gets normal colours and a debit date.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.ui.FixInvestPlanDetailActivity;
import com.garretro.portfolio.utils.NumberFormatUtils;

import java.util.List;

import org.parceler.Parcels;

public class MyInvestPreiodFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = MyInvestPreiodFragment.class.getSimpleName();
    private List<FixInvestmentBean> investPlans;
    private LayoutInflater inflater;
    private LinearLayout contentLayout;

    public static MyInvestPreiodFragment newInstance(List<FixInvestmentBean> investmentList) {
        MyInvestPreiodFragment fragment = new MyInvestPreiodFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_LIST_DATA", Parcels.wrap(investmentList));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for renderPlans, which inflates rows outside onCreateView.
        inflater = LayoutInflater.from(getActivity());
        Bundle args = getArguments();
        if (args != null) {
            // Unwrapped once here. A later onViewCreated re-renders from this same list without
            // reading the arguments again.
            investPlans = Parcels.unwrap(args.getParcelable("EXTRA_LIST_DATA"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_trade_record_list, null);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        renderPlans();
    }

    private void renderPlans() {
        // A missing list leaves the container untouched. An empty list clears it and adds no rows.
        if (investPlans != null) {

            // Clears whatever the container already holds, so new rows are not appended after
            // earlier ones.
            contentLayout.removeAllViews();

            for (FixInvestmentBean investmentPlan : investPlans) {
                View planView = inflater.inflate(R.layout.item_fix_invest_list, null);

                LinearLayout mParentLayout = (LinearLayout) planView.findViewById(R.id.ll_parent);
                // Every row shares this one listener; the tag set below is what tells rows apart.
                mParentLayout.setOnClickListener(this);

                TextView mFundNameText = (TextView) planView.findViewById(R.id.tv_fund_name);
                RelativeLayout mFundParentLayout = (RelativeLayout) planView.findViewById(R.id.rl_fund_parent);

                TextView mFixValueTitleText = (TextView) planView.findViewById(R.id.tv_title_fix_value);
                TextView mFixValueText = (TextView) planView.findViewById(R.id.tv_fix_value);

                TextView mFixDateTitleText = (TextView) planView.findViewById(R.id.tv_title_fix_date);
                TextView mFixDateText = (TextView) planView.findViewById(R.id.tv_fix_date);

                TextView mTotalValueTitleText = (TextView) planView.findViewById(R.id.tv_title_total_value);
                TextView mTotalValueText = (TextView) planView.findViewById(R.id.tv_total_value);

                TextView mNextDebitDateTitleText = (TextView) planView.findViewById(R.id.tv_title_next_debit_date);
                TextView mNextDebitDateText = (TextView) planView.findViewById(R.id.tv_next_debit_date);

                // The fund block is hidden in this list, so mFundNameText only gets a colour,
                // never text.
                mFundParentLayout.setVisibility(View.GONE);

                mFixValueText.setText(NumberFormatUtils.formatDecimal(2, investmentPlan.amount));
                mTotalValueText.setText(NumberFormatUtils.formatDecimal(2, investmentPlan.total_amount));
                // The period text is built from the plan's period unit and trade date together.
                mFixDateText.setText(NumberFormatUtils.formatInvestPeriod(investmentPlan.period_unit, investmentPlan.trade_date));

                Resources resources = PortfolioApplication.getInstance().getResources();
                int tvUnEnableColor = resources.getColor(R.color.btn_enable_gray);

                // Status 1 greys all eight labels, turns the last pair into a status title with
                // R.string.fix_stop_already, and uses 15sp for that value. Every other status
                // shows the date at 18sp.
                if (investmentPlan.status == 1) {
                    mFixValueTitleText.setTextColor(tvUnEnableColor);
                    mFixValueText.setTextColor(tvUnEnableColor);

                    mFixDateTitleText.setTextColor(tvUnEnableColor);
                    mFixDateText.setTextColor(tvUnEnableColor);

                    mTotalValueTitleText.setTextColor(tvUnEnableColor);
                    mTotalValueText.setTextColor(tvUnEnableColor);

                    mNextDebitDateTitleText.setTextColor(tvUnEnableColor);
                    mNextDebitDateText.setTextColor(tvUnEnableColor);

                    mNextDebitDateTitleText.setText(getString(R.string.fix_invest_status));
                    mNextDebitDateText.setText(getString(R.string.fix_stop_already));
                    mNextDebitDateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {

                    mFundNameText.setTextColor(resources.getColor(R.color.black));
                    mFixValueTitleText.setTextColor(resources.getColor(R.color.gray_textcolor));
                    mFixValueText.setTextColor(resources.getColor(R.color.theme_orange));

                    mFixDateTitleText.setTextColor(resources.getColor(R.color.gray_textcolor));
                    mFixDateText.setTextColor(resources.getColor(R.color.black));

                    mTotalValueTitleText.setTextColor(resources.getColor(R.color.gray_textcolor));
                    mTotalValueText.setTextColor(resources.getColor(R.color.black));

                    mNextDebitDateTitleText.setTextColor(resources.getColor(R.color.gray_textcolor));
                    mNextDebitDateText.setTextColor(resources.getColor(R.color.black));

                    String next_date = investmentPlan.next_date;
                    String first_date = investmentPlan.first_date;
                    // The first-debit title appears only when first_date is non-empty and matches
                    // next_date exactly. An empty or null first_date, or any difference between
                    // the two, shows the next-debit title. For example, two identical date strings
                    // give R.string.first_debit_date.
                    if (!TextUtils.isEmpty(first_date) && first_date.equals(next_date)) {
                        mNextDebitDateTitleText.setText(R.string.first_debit_date);
                    } else {
                        mNextDebitDateTitleText.setText(R.string.next_debit_date);
                    }
                    mNextDebitDateText.setText(investmentPlan.next_date);
                    mNextDebitDateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }

                // The id becomes the tag that onClick reads; onClick acts on it only if it is a
                // String.
                mParentLayout.setTag(investmentPlan.id);
                contentLayout.addView(planView);

            }

        }
    }

    private void initViews(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_parent:
                Object l_tag = view.getTag();
                // Opens the detail screen only for a String tag and while the fragment is
                // attached, since getActivity returns null after detaching. Any other click is
                // ignored.
                if (l_tag != null && l_tag instanceof String) {
                    if (getActivity() != null) {
                        startActivity(FixInvestPlanDetailActivity.createIntent(getActivity(), (String) l_tag));
                    }
                }
                break;

            default:
                break;
        }
    }
}
