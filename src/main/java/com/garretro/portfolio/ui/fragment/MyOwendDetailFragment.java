/*
 * Shows the holdings behind a position either as fund rows or as bank-card rows, chosen by a
 * boolean in the arguments. onCreate unwraps the FundShare list and the flag, and onCreateView
 * builds the container and the empty view. onViewCreated then calls render, which picks the empty
 * message, renderFunds or renderBankCards. Both renderers clear contentLayout and add one inflated
 * row per share, in list order. Bank logos load through xUtils BitmapUtils, and each fund row
 * carries its Fund as a tag for FundRowClickListener.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.base.widget.ImageView;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.FundShare;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import org.parceler.Parcels;

public class MyOwendDetailFragment extends Fragment {

    public static final String TAG = MyOwendDetailFragment.class.getSimpleName();
    private List<FundShare> shares;
    private LayoutInflater inflater;
    private LinearLayout contentLayout;
    private TextView emptyText;
    private View emptyView;
    /**
     * True selects the fund layout and false selects bank cards; the flag also picks the
     * empty-state text. If it is missing from the arguments it defaults to false.
     */
    private boolean showFunds;
    private BitmapUtils bitmapUtils;

    public static MyOwendDetailFragment newInstance(List<FundShare> shares, boolean isFund) {
        MyOwendDetailFragment fragment = new MyOwendDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_IS_FUND_Portfolio", isFund);
        bundle.putParcelable("EXTRA_LIST_DATA", Parcels.wrap(shares));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        // Created once per fragment instance and reused for every bank logo on each render.
        bitmapUtils = new BitmapUtils(getActivity());
        Bundle args = getArguments();
        if (args != null) {
            shares = Parcels.unwrap(args.getParcelable("EXTRA_LIST_DATA"));
            showFunds = args.getBoolean("EXTRA_IS_FUND_Portfolio", false);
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
        render();
    }

    private void render() {
        // Null and empty lists both show the empty view. The parent check stops a re-render from
        // adding it twice, which would throw.
        if (shares == null || shares.isEmpty()) {
            if (emptyView.getParent() == null) {
                emptyText.setText(getString(showFunds ? R.string.not_has_detail : R.string.not_has_percent));
                contentLayout.addView(emptyView);
            }
        } else {
            if (showFunds) {
                renderFunds();
            } else {
                renderBankCards();
            }
        }
    }

    private void renderBankCards() {
        contentLayout.removeAllViews();
        for (FundShare share : shares) {
            View itemView = inflater.inflate(R.layout.item_fund_info2, null);
            TextView itemBankText = (TextView) itemView.findViewById(R.id.tv_bank);
            TextView itemFundNoText = (TextView) itemView.findViewById(R.id.tv_fund_no);
            ImageView itemBankImage = (ImageView) itemView.findViewById(R.id.iv_bank_logo);
            Bank bankCard = share.getBank_card();
            // A share without a bank card still gets a row, which keeps the layout's default texts
            // and image.
            if (bankCard != null) {
                itemBankText.setText(String.format(getResources().getString(R.string.blank_bank), bankCard.getName(),
                        bankCard.getBank_card_no_tail()));
                itemFundNoText.setText(String.format(getResources().getString(R.string.blank_shares),
                        NumberFormatUtils.formatDecimal(2, share.getShares_current())));
                // Only a non-empty logo URL triggers a load; otherwise the image keeps its layout
                // default.
                if (!TextUtils.isEmpty(bankCard.getLogo())) {
                    bitmapUtils.display(itemBankImage, bankCard.getLogo(),null,null);
                }
            }
            contentLayout.addView(itemView);
        }
    }

    private void renderFunds() {
        contentLayout.removeAllViews();

        // The header is added first so it stays above the fund rows.
        View headView = inflater.inflate(R.layout.layout_head_owend_detail, null);
        contentLayout.addView(headView);
        for (FundShare share : shares) {
            View itemView = inflater.inflate(R.layout.item_fund_info6, null);
            TextView itemNameText = (TextView) itemView.findViewById(R.id.tv_name);
            TextView itemCountText = (TextView) itemView.findViewById(R.id.tv_count);
            TextView itemValueText = (TextView) itemView.findViewById(R.id.tv_value);
            TextView itemPercentText = (TextView) itemView.findViewById(R.id.tv_percent);
            final FundShare.Fund fund = share.getFund();
            // The tag is null when the share has no fund. The row is still clickable and shows an
            // empty name.
            itemView.setTag(fund);
            if (fund != null) {
                itemNameText.setText(fund.abbr_name);
            } else {
                itemNameText.setText("");
            }
            // A current share count of exactly 0 shows R.string.tobe_confirmed instead of a
            // number. For example, 0 gives that string, while 12.5 is formatted to two decimals
            // inside R.string.blank_shares.
            if (share.getShares_current() == 0)
                itemCountText.setText(R.string.tobe_confirmed);
            else
                itemCountText.setText(String.format(getResources().getString(R.string.blank_shares),
                        NumberFormatUtils.formatDecimal(2, share.getShares_current())));
            itemValueText.setText(String.format(getString(R.string.fix_invest_amount_format),
                    NumberFormatUtils.formatDecimal(2, share.getWorth_value())));
            itemPercentText.setText(NumberFormatUtils.formatPercent(2, share.getWorth_value_per()));
            itemView.setOnClickListener(new FundRowClickListener(this));
            contentLayout.addView(itemView);
        }
    }

    private void initViews(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        // Built once per view; only render adds it to contentLayout.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        ((View) emptyText.getParent()).setBackgroundColor(getResources().getColor(R.color.person_setting_backgroud));
    }
}
