/*
 * Shows the details of one combination trade. It reads a trade id and a buy flag from the
 * launching intent and fetches the trade through BankEngine. From the response it fills the
 * header, the fee rows, a status timeline and the list of child fund trades. The first load and
 * pull-to-refresh both go through loadDetail, whose callback stops the loading indicators and then
 * either binds the data or shows the error page. Status rows are reused by position across
 * refreshes, while the fee and record containers are emptied and rebuilt on every bind.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.base.widget.Button;
import com.garretro.portfolio.base.widget.LinearLayout;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.CombinationBean;
import com.garretro.portfolio.bean.CombinationTradeInfo;
import com.garretro.portfolio.bean.FundTradeInfo;
import com.garretro.portfolio.bean.FundTradeStatusInfoBean;
import com.garretro.portfolio.net.ResponseCallback;
import com.garretro.portfolio.net.UrlBuilder;
import com.garretro.portfolio.engine.BankEngine;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.TradeDirectionUtils;
import com.garretro.portfolio.utils.TradeStatusHelper;
import com.garretro.portfolio.ui.widget.MySwipeRefreshLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class CombinationTradeDetaiInfoActivity extends ModelAcitivity implements OnClickListener {
    public static final String TAG = CombinationTradeDetaiInfoActivity.class.getSimpleName();

    /**
     * Keys shared by newIntent and readExtras; an intent built any other way must use these same
     * keys or readExtras reads nothing.
     */
    private static String EXTRA_TRADE_ID = "EXTRA_TRADE_ID";
    private static String EXTRA_IS_FROM_BUY_FUND = "EXTRA_IS_FROM_BUY_FUND";

    /**
     * Set once in readExtras and sent with every loadDetail request, including refreshes.
     */
    private String tradeId;
    private boolean isFromBuyFund;
    @ViewInject(R.id.tv_fund_name)
    private TextView fundNameView;
    @ViewInject(R.id.tv_trade_direction)
    private TextView directionView;
    @ViewInject(R.id.tv_bankcard_name)
    private TextView bankCardView;
    @ViewInject(R.id.tv_trade_number)
    private TextView tradeNumberView;
    @ViewInject(R.id.ll_detail_contaier)
    private LinearLayout detailContainer;
    @ViewInject(R.id.ll_container_status)
    private LinearLayout statusContainer;
    @ViewInject(R.id.ll_trade_item_container)
    private LinearLayout tradeItemContainer;
    @ViewInject(R.id.rl_parent_trade_item)
    private RelativeLayout parentTradeItem;
    @ViewInject(R.id.tv_real_paid)
    private TextView realPaidView;
    @ViewInject(R.id.btn_complete)
    private Button completeButton;
    @ViewInject(R.id.swipe_container)
    MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in onCreate and used by bindTradeRecords to inflate one row per child trade.
     */
    private LayoutInflater inflater;

    /**
     * Builds the intent that readExtras expects; isBuyFund decides whether the complete button is
     * shown and whether it does anything.
     */
    public static Intent newIntent(Context context, String tradeId, boolean isBuyFund) {
        Intent intent = new Intent(context, CombinationTradeDetaiInfoActivity.class);
        intent.putExtra(EXTRA_TRADE_ID, tradeId);
        intent.putExtra(EXTRA_IS_FROM_BUY_FUND, isBuyFund);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combination_detail_info);
        // Injection must follow setContentView and come before the next lines, because
        // swipeRefreshLayout and the other annotated fields stay null until it runs.
        ViewUtils.inject(this);
        setTitle(R.string.combination_trade_detail);
        inflater = LayoutInflater.from(this);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.theme_primary);
        swipeRefreshLayout.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadDetail();

            }
        });
        // Called last, after the refresh listener and inflater exist, because it starts the first
        // network load.
        readExtras();
    }

    private void readExtras() {
        tradeId = getIntent().getExtras().getString(EXTRA_TRADE_ID);
        isFromBuyFund = getIntent().getExtras().getBoolean(EXTRA_IS_FROM_BUY_FUND);
        bindCompleteButton(isFromBuyFund);
        // The full-screen loading state is used only for the first load; later refreshes rely on
        // the swipe indicator, which both callbacks clear.
        showLoading();
        loadDetail();
    }

    /**
     * When isBuy is false the button is hidden and its click handler does nothing, so both the
     * visibility and the action come from the same flag.
     */
    private void bindCompleteButton(boolean isBuy) {
        completeButton.setVisibility(isBuy ? View.VISIBLE : View.GONE);
        completeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isBuy) {
                    // finish runs before the new screen starts, so this screen is removed from the
                    // back stack rather than left under MyFundsActivity.
                    finish();
                    startActivity(MyFundsActivity.createIntent(CombinationTradeDetaiInfoActivity.this, true));
                }
            }
        });
    }

    /**
     * Each call creates a new BankEngine request for the current tradeId. On failure the callback
     * hides loading and shows the error page. On success it binds the response first and only then
     * hides the error page, so a refresh after an error swaps straight to the new content.
     */
    final void loadDetail() {
        ResponseCallback<CombinationTradeInfo> responseHandler = new ResponseCallback<CombinationTradeInfo>() {

            @Override
            public void onFailure(Throwable error, String message) {
                CombinationTradeDetaiInfoActivity.this.hideLoading();
                CombinationTradeDetaiInfoActivity.this.showErrorPage();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(CombinationTradeInfo response) {
                swipeRefreshLayout.setRefreshing(false);
                CombinationTradeDetaiInfoActivity.this.hideLoading();
                bindTradeInfo(response);
                CombinationTradeDetaiInfoActivity.this.hideErrorPage();
            }
        };
        BankEngine engine = new BankEngine();
        engine.getCombinationTradeDetail(tradeId, responseHandler);
    }

    /**
     * A null response leaves every view as it was. The name is only overwritten when non-empty, so
     * a refresh with a blank name keeps the old one. In the share branch, direction 1 shows the
     * shares string, while other share directions show the confirmed shares through
     * String.valueOf. realPaidView is left untouched there.
     */
    private void bindTradeInfo(CombinationTradeInfo tradeInfo) {
        if (tradeInfo != null) {
            CombinationBean combinationInfo = tradeInfo.getPortfolio();

            if (combinationInfo != null && !TextUtils.isEmpty(combinationInfo.getName())) {
                fundNameView.setText(combinationInfo.getName());
            }
            int direction = tradeInfo.getDirection();
            int status = tradeInfo.getStatus();
            String tradeDirection = TradeDirectionUtils.getDirectionText(direction);
            // direction 10 is a rebalance, 0 is shown in yuan, the others in shares
            if (direction == 10) {
                directionView.setText(TradeDirectionUtils.getRebalanceTypeText(tradeInfo.getRebalance_type()));
                bindAmount(tradeInfo, isStatusFinished(status));
            } else if (direction != 0) {
                String shares;
                directionView.setText(String.format(getString(R.string.fen_unit_with_bracket), tradeDirection));
                if (direction == 1) {
                    shares = tradeInfo.getShares();
                } else {
                    shares = String.valueOf(tradeInfo.getShares_confirm());
                }
                // The null guard covers the string from getShares, which may be absent for
                // direction 1.
                tradeNumberView.setText(shares == null ? "" : shares);

            } else {
                directionView.setText(String.format(getString(R.string.yuan_unit_with_bracket), tradeDirection));
                bindAmount(tradeInfo, isStatusFinished(status));
            }
            Bank bankCard = tradeInfo.getBank_card();
            if (bankCard != null) {
                // The cash account name is used only for direction 0 with an opposite trade
                // record. Every other case uses the card name, and only when it is non-empty.
                if (tradeInfo.getOpposite_trade_record() != null && direction == 0) {
                    String cardName = bankCard.getCashAccountNameWithTail();
                    bankCardView.setText(cardName);
                } else {
                    String cardName = bankCard.getCardNameWithTail();
                    if (!TextUtils.isEmpty(cardName)) {
                        bankCardView.setText(cardName);
                    }
                }

            }
            // The fee rows, status timeline and child records are bound after the header, each
            // from the same response.
            bindFeeViews(tradeInfo, direction, status);
            bindStatusInfo(tradeInfo);
            bindTradeRecords(tradeInfo);
        }
    }

    /**
     * A finished trade shows the real amount formatted by NumberFormatUtils and reveals the
     * real-paid label. An unfinished one shows the raw amount string, or an empty string when it
     * is blank, and hides the label.
     */
    private void bindAmount(CombinationTradeInfo tradeInfo, boolean isFinished) {
        if (isFinished) {
            realPaidView.setVisibility(View.VISIBLE);
            tradeNumberView.setText(NumberFormatUtils.formatNumber(2, tradeInfo.getAmount_real()));
        } else {
            String amount = TextUtils.isEmpty(tradeInfo.getAmount()) ? "" : tradeInfo.getAmount();
            tradeNumberView.setText(amount);
            realPaidView.setVisibility(View.GONE);
        }
    }

    /**
     * The container is emptied first so repeated refreshes never stack duplicate rows. Rows appear
     * only when the status is 1, 8 or 11 and the direction is 0, 1 or 10. For example, direction
     * 10 with status 8 gives two rows, sell fee and then buy fee, while direction 1 with status 3
     * hides the container.
     */
    private void bindFeeViews(CombinationTradeInfo tradeInfo, int direction, int status) {
        detailContainer.removeAllViews();
        boolean isFeeStatus = status == 1
                || status == 8 || status == 11;
        boolean isFeeDirection = direction == 0
                || direction == 1
                || direction == 10;
        if (isFeeStatus && isFeeDirection) {
            detailContainer.setVisibility(View.VISIBLE);
            if (direction == 10) {
                detailContainer.addView(createFeeView(tradeInfo, direction, false));
                detailContainer.addView(createFeeView(tradeInfo, direction, true));
            } else {
                detailContainer.addView(createFeeView(tradeInfo, direction, false));
            }
        } else {
            detailContainer.setVisibility(View.GONE);
        }
    }

    /**
     * isBuyFee matters only for direction 10, where it picks the buy fare with confirmed shares or
     * the sell fare with confirmed amount. For other directions the plain fare is shown, paired
     * with confirmed shares for direction 0 and with confirmed amount for anything else. The view
     * is inflated without a parent, and the caller adds it.
     */
    private View createFeeView(CombinationTradeInfo tradeInfo, int direction, boolean isBuyFee) {
        View detailView = View.inflate(this, R.layout.item_combination_detail_exchange_fee, null);
        TextView feeTitle = (TextView) detailView.findViewById(R.id.tv_title_confirm_percent);
        TextView confirm_percent = (TextView) detailView.findViewById(R.id.tv_confirm_percent);
        TextView feeHeadTextView = (TextView) detailView.findViewById(R.id.tv_trade_fare_head);
        TextView cost = (TextView) detailView.findViewById(R.id.tv_trade_cost);
        if (direction == 10) {
            if (isBuyFee) {
                feeHeadTextView.setText(getString(R.string.fare_buy));
                feeTitle.setText(getString(R.string.confirm_shares));
                confirm_percent
                        .setText(String.format(getString(R.string.blank_shares), NumberFormatUtils.formatNumber(2,
                                tradeInfo.getShares_confirm())));
                cost.setText(String.format(getString(R.string.blank_dollar),
                        NumberFormatUtils.formatCurrency(2, tradeInfo.getFare_buy())));
            } else {
                feeHeadTextView.setText(getString(R.string.fare_sell));
                feeTitle.setText(getString(R.string.confirm_amount));
                confirm_percent.setText(String.format(getString(R.string.blank_dollar),
                        NumberFormatUtils.formatCurrency(2, tradeInfo.getAmount_confirm())));
                cost.setText(String.format(getString(R.string.blank_dollar),
                        NumberFormatUtils.formatCurrency(2, tradeInfo.getFare_sell())));
            }

        } else {
            if (direction == 0) {
                feeHeadTextView.setText(getString(R.string.fare));
                feeTitle.setText(getString(R.string.confirm_shares));
                confirm_percent
                        .setText(String.format(getString(R.string.blank_shares), NumberFormatUtils.formatNumber(2,
                                tradeInfo.getShares_confirm())));
                cost.setText(String
                        .format(getString(R.string.blank_dollar), NumberFormatUtils.formatCurrency(2, tradeInfo.getFare())));
            } else {
                feeHeadTextView.setText(getString(R.string.fare));
                feeTitle.setText(getString(R.string.confirm_amount));
                confirm_percent.setText(String.format(getString(R.string.blank_dollar),
                        NumberFormatUtils.formatCurrency(2, tradeInfo.getAmount_confirm())));
                cost.setText(String
                        .format(getString(R.string.blank_dollar), NumberFormatUtils.formatCurrency(2, tradeInfo.getFare())));
            }
        }
        return detailView;
    }

    /**
     * Statuses 1, 2, 3, 7, 8, 11 and 12 count as finished. The fee statuses 1, 8 and 11 are a
     * subset of these, so whenever fee rows show for direction 0 or 10, the header also shows the
     * real amount.
     */
    private boolean isStatusFinished(int status) {
        return status == 3
                || status == 8 || status == 1
                || status == 2 || status == 7
                || status == 11
                || status == 12;
    }

    /**
     * Rows are reused by index: an existing child at position i is rebound, and a new one is
     * inflated only when missing. Title and description are only overwritten when non-empty, so a
     * reused row can keep its earlier text. The last entry gets a trade_ icon and earlier ones an
     * intrade_ icon. For example, three entries with status 0 give intrade_suc, intrade_suc,
     * trade_suc. Unknown statuses leave the icon unchanged.
     */
    private void bindStatusInfo(CombinationTradeInfo tradeInfo) {
        ArrayList<FundTradeStatusInfoBean> statusList = tradeInfo.getStatus_info();
        if (statusList != null && statusList.size() > 0) {
            statusContainer.setVisibility(View.VISIBLE);
            LayoutInflater statusInflater = LayoutInflater.from(this);
            int size = statusList.size();
            int lastIndex = size - 1;
            for (int i = 0; i < size; i++) {
                FundTradeStatusInfoBean statusInfo = statusList.get(i);
                View tempView = statusContainer.getChildAt(i);
                StatusViewHolder holder = null;
                if (tempView == null) {
                    tempView = statusInflater.inflate(R.layout.item_trade_status, null);
                    holder = new StatusViewHolder();
                    holder.icon = (ImageView) tempView.findViewById(R.id.iv_info_tip);
                    holder.title = (TextView) tempView.findViewById(R.id.tv_info_tip);
                    holder.content = (TextView) tempView.findViewById(R.id.tv_info_tip_content);
                    tempView.setTag(holder);
                    statusContainer.addView(tempView, i);
                } else {
                    // This relies on each child of statusContainer carrying a StatusViewHolder
                    // tag, which every row created above sets.
                    holder = (StatusViewHolder) tempView.getTag();
                }
                if (!TextUtils.isEmpty(statusInfo.getTitle())) {
                    holder.title.setText(statusInfo.getTitle());
                }
                if (!TextUtils.isEmpty(statusInfo.getDesc())) {
                    holder.content.setText(statusInfo.getDesc());
                }
                switch (statusInfo.getStatus()) {
                case 0:
                    holder.icon.setImageResource(lastIndex == i ? R.drawable.trade_suc : R.drawable.intrade_suc);
                    break;
                case 1:
                    holder.icon.setImageResource(lastIndex == i ? R.drawable.trade_fail : R.drawable.intrade_fail);
                    break;
                case 2:
                    holder.icon.setImageResource(lastIndex == i ? R.drawable.trade_unsuc : R.drawable.intrade_unsuc);
                    break;
                case 3:
                    holder.icon.setImageResource(lastIndex == i ? R.drawable.trade_exception
                            : R.drawable.intrade_exception);
                    break;

                default:
                    break;
                }
            }
            // Surplus rows from a longer earlier list are trimmed after binding. For example, with
            // 5 existing rows and 3 new entries, indices 4 and then 3 are removed.
            int currentChildCount = statusContainer.getChildCount();
            if (currentChildCount > size) {
                // remove surplus rows from the end so the indices stay valid
                for (int j = currentChildCount - 1; j >= size; j--) {
                    statusContainer.removeViewAt(j);
                }
            }
        } else {
            // An empty or null list only hides the container; old rows stay and are reused on the
            // next non-empty bind.
            statusContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the three views of one status row so that rebinding avoids repeated findViewById
     * calls; it is stored as the row's tag.
     */
    public class StatusViewHolder {
        ImageView icon;
        TextView title;
        TextView content;
    }

    /**
     * Rows are rebuilt from scratch on each bind. A null or empty list hides the section but does
     * not remove earlier rows. Each row is tagged with its record id, and the click handler casts
     * that tag back to String to open FundTradeDetailInfoActivity with false.
     */
    private void bindTradeRecords(CombinationTradeInfo tradeInfo) {
        ArrayList<FundTradeInfo> tradeList = tradeInfo.getTrade_record_list();
        if (tradeList != null && tradeList.size() > 0) {
            parentTradeItem.setVisibility(View.VISIBLE);
            tradeItemContainer.removeAllViews();
            int index = 0;
            for (FundTradeInfo info : tradeList) {
                View v = inflater.inflate(R.layout.item_fund_info4, null);
                v.setTag(info.getId());
                v.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(FundTradeDetailInfoActivity.newIntent(CombinationTradeDetaiInfoActivity.this,
                                (String) v.getTag(), false));
                    }
                });

                View bottomLine = v.findViewById(R.id.bottom);
                // This local shadows the field of the same name and refers to the row's own name
                // view, not the header.
                TextView fundNameView = (TextView) v.findViewById(R.id.tv_fund_name);
                fundNameView.setVisibility(View.VISIBLE);
                TextView tradeTimeTextView = (TextView) v.findViewById(R.id.tv_trade_time);
                TextView tradeShareTextView = (TextView) v.findViewById(R.id.tv_trade_value);
                TextView tradeTypeTextView = (TextView) v.findViewById(R.id.tv_trade_type);
                TextView tradeStatusTextView = (TextView) v.findViewById(R.id.tv_trade_status);
                android.widget.LinearLayout imgButtonLayout = (android.widget.LinearLayout) v.findViewById(R.id.ll_image);
                bottomLine.setBackgroundColor(getResources().getColor(R.color.drivi_line));
                imgButtonLayout.setVisibility(View.GONE);
                if (info.getFund() != null) {
                    fundNameView.setText(info.getFund().getAbbrName());
                } else {
                    fundNameView.setText("");
                }
                int direction = info.getDirection();
                tradeTypeTextView.setText(TradeDirectionUtils.getDirectionText(direction));
                int directionColor = TradeDirectionUtils.getDirectionColor(direction);
                tradeTypeTextView.setTextColor(PortfolioApplication.getInstance().getResources().getColor(directionColor));
                // The background is chosen by comparing color resource ids: only theme_primary
                // gets the primary background, and every other direction color gets the blue one.
                if (directionColor == R.color.theme_primary) {
                    tradeTypeTextView.setBackgroundResource(R.drawable.bg_direction_text_primary);
                } else {
                    tradeTypeTextView.setBackgroundResource(R.drawable.bg_direction_text_blue);

                }
                tradeTimeTextView.setText(DateFormatUtils.formatDate(info.getApply_date()));
                tradeStatusTextView.setVisibility(View.VISIBLE);
                tradeTimeTextView.setTextColor(getResources().getColor(R.color.gray_textcolor));
                tradeShareTextView.setText(TradeDirectionUtils.formatTradeValue(info, true));
                int status = info.getStatus();
                tradeStatusTextView.setText(TradeStatusHelper.getStatusText(status, direction));
                int statusColor = TradeStatusHelper.getStatusColor(status);
                tradeStatusTextView.setTextColor(PortfolioApplication.getInstance().getResources().getColor(statusColor));
                // index always equals the number of rows added so far, so rows are appended in
                // list order.
                tradeItemContainer.addView(v, index);
                index++;
            }
        } else {
            parentTradeItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.rl_top_fail_promt:
            startActivity(WebActivity.newIntent(this, null, UrlBuilder.buildUrl("/faq/portfolio_buy/")));
            // 失败原因说明页面
            break;
        default:
            break;
        }
    }
}
