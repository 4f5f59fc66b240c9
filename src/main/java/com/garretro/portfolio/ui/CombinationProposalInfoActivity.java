/*
 * Shows a confirmation screen for buying or selling a fund portfolio, then submits the trade once
 * the user enters a trade password. The static start methods put the mode, portfolio id, bank card
 * id, amount or shares and the bank or share object into the intent, and handleExtras reads them
 * back into fields that every later step uses. onCreate injects the views, labels the title and
 * confirm button, and starts the trade-info and fee requests. Their callbacks fill in the
 * portfolio name, account block, per-fund trade list and totals. In buy mode they also fetch the
 * risk level and show an agreement checkbox that controls the confirm button. Pressing confirm
 * opens a reused password dialog whose completion calls the buy or sell engine method.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.CombinationBean;
import com.garretro.portfolio.bean.CombinationTradeInfo;
import com.garretro.portfolio.bean.FeeInfo;
import com.garretro.portfolio.bean.FundShare;
import com.garretro.portfolio.bean.FundTradeInfo;
import com.garretro.portfolio.bean.TWOInvestIdBean;
import com.garretro.portfolio.engine.BankEngine;
import com.garretro.portfolio.engine.CompareEngine;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.BaseCallBackListner;
import com.garretro.portfolio.net.UrlBuilder;
import com.garretro.portfolio.net.Urls;
import com.garretro.portfolio.ui.widget.BankInfoLayout;
import com.garretro.portfolio.ui.widget.DKHSTextView;
import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.NumberUtils;
import com.garretro.portfolio.utils.TradeDirectionUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * 组合购买提示页面
 */
public class CombinationProposalInfoActivity extends AssestsBaseActivity implements View.OnClickListener {


    /**
     * Fields marked with ViewInject are filled by ViewUtils.inject in onCreate, after
     * setContentView; before that call they are null.
     */
    @ViewInject(R.id.tv_combination_name)
    private TextView combinationNameView;
    @ViewInject(R.id.ll_bank_info)
    private BankInfoLayout bankInfoLayout;

    /**
     * Each ViewStub can be inflated only once, since a second inflate throws
     * IllegalStateException, so addTradeRecords and showInvestRisk rely on their callbacks running
     * once per screen.
     */
    @ViewInject(R.id.viewstub_investment_risk)
    private ViewStub investmentRiskStub;

    @ViewInject(R.id.viewstub_trade_info)
    private ViewStub tradeInfoStub;

    @ViewInject(R.id.ll_buy_proposal_hint)
    private View buyProposalHintView;

    //提示需要购买 | 的标的物所属组合名称
    @ViewInject(R.id.tv_proposal_hint)
    private TextView proposalHintView;

    @ViewInject(R.id.tv_trade_info_hint)
    TextView tradeInfoHintView;

    @ViewInject(R.id.tv_trade_info_fee)
    TextView tradeInfoFeeView;

    @ViewInject(R.id.btn_exchange)
    Button exchangeButton;

    /**
     * Created in showInvestRisk, so it stays null in sell mode and until the risk query answers;
     * isAgreeChecked treats null as agreed.
     */
    CheckBox agreeInvestBox;

    /**
     * Filled from intent extras in handleExtras and reused unchanged by the trade-info, fee,
     * compare and submit requests.
     */
    String portfolioId;
    String bankCardId;
    //购买金额
    String amount;
    //卖出份额
    String shares;

    CombinationBean combination;

    //购买 0, 卖出 1
    int type = 0;

    //买入： 银行卡信息, 卖出：账户信息
    private Bank bank;
    private FundShare fundShare;

    /**
     * Built lazily by getPasswordDialog and then kept, so repeated presses of the confirm button
     * show the same dialog with its single listener.
     */
    private TradePasswordDialogFragment passwordDialog;

    private double feeRatio;
    private double discountRate;
    boolean cashBaoSell;

    /**
     * One callback serves both the buy and sell trade-info requests; it hands the response to
     * bindTradeInfo, which reads type to decide which mode to render.
     */
    private AsyncDataTask<CombinationTradeInfo> tradeInfoCallback = new AsyncDataTask<CombinationTradeInfo>() {
        @Override
        public void bindDataToView(CombinationTradeInfo data) {
            bindTradeInfo(data);
        }
    };

    /**
     * 绑定组合购买信息
     *
     * @param data 订单信息
     */
    private void bindTradeInfo(CombinationTradeInfo data) {
        // A null response changes nothing on screen: no name, list, hint or risk prompt appears.
        if (data != null) {
            combination = data.getPortfolio();
            //基金组合名称
            if (combination != null && !TextUtils.isEmpty(combination.getName())) {
                combinationNameView.setText(combination.getName());
            }
            //更新银行卡数据
            updateBankInfo();

            //添加购买,卖出交易列表记录
            ArrayList<FundTradeInfo> tradeRecords = data.getTrade_record_list();
            if (tradeRecords != null && tradeRecords.size() > 0) {
                addTradeRecords(data, tradeRecords);
            }
            // In buy mode the confirm button is left to the risk checkbox listener. Sell mode has
            // no checkbox, so there the button is enabled as soon as the data arrives.
            int proposalHintFormatId = 0;
            //购买
            if (type == 0) {
                loadInvestRisk();
                //交易记录提示
                proposalHintFormatId = R.string.buy_proposal_hint_format;

            } else {
                exchangeButton.setEnabled(true);
                //交易记录提示
                proposalHintFormatId = R.string.sell_proposal_hint_format;

            }
            buyProposalHintView.setVisibility(View.VISIBLE);
            //交易记录提示
            if (combination != null) {
                // The hint names the portfolio from the response, not anything passed in the
                // intent.
                String buyProposalHint = String.format(getString(proposalHintFormatId), combination.getName());
                proposalHintView.setText(buyProposalHint);
            }

        }
    }

    private void updateBankInfo() {
        // type selects what is shown: the bank card for a buy, the fund share for a sell; if the
        // matching object is null, the layout is not rebound.
        if (type == 0 && bank != null) {
            bankInfoLayout.bindBank(bank, BankInfoLayout.LayoutType.TYPE_UNCLICKABLE_BUY, "");
        } else if (type == 1 && fundShare != null) {
            bankInfoLayout.bindShare(fundShare, BankInfoLayout.LayoutType.TYPE_UNCLICKABLE_SELL, false);
        }
    }

    /**
     * 添加购买、卖出基金记录
     *
     * @param data         data
     * @param tradeRecords tradeRecords
     */
    private void addTradeRecords(final CombinationTradeInfo data, ArrayList<FundTradeInfo> tradeRecords) {

        // Inflating replaces the stub with the trade-info layout, and the compare link, total line
        // and list container are looked up from the returned view.
        View contentView = tradeInfoStub.inflate();
        //添加到购买组合列表
        TextView compareView = (TextView) contentView.findViewById(R.id.tv_compare);
        TextView totalView = (TextView) contentView.findViewById(R.id.tv_total);
        LinearLayout tradeListLayout = (LinearLayout) contentView.findViewById(R.id.trade_list);

        for (FundTradeInfo fundTradeInfo : tradeRecords) {
            if (fundTradeInfo == null) {
                return;
            }
            View itemView = View.inflate(this, R.layout.item_combination_proposal_info, null);
            TextView directionView = (TextView) itemView.findViewById(R.id.tv_trade_direction);
            TextView abbrNameView = (TextView) itemView.findViewById(R.id.tv_abbr_name);
            TextView amountView = (TextView) itemView.findViewById(R.id.tv_trade_amount);

            //买入、定投、卖出
            int direction = fundTradeInfo.getDirection();
            directionView.setText(TradeDirectionUtils.getDirectionText(direction));

            // The direction's color resource also picks the badge background: the theme primary
            // color gets the primary background, and any other color gets the blue one.
            int colorid = TradeDirectionUtils.getDirectionColor(direction);
            directionView.setTextColor(PortfolioApplication.getInstance().getResources().getColor(colorid));
            if (colorid == R.color.theme_primary) {
                directionView.setBackgroundResource(R.drawable.bg_direction_text_primary);
            } else {
                directionView.setBackgroundResource(R.drawable.bg_direction_text_blue);
            }

            //基金简称
            if (fundTradeInfo.getFund() != null) {
                abbrNameView.setText(fundTradeInfo.getFund().getAbbrName());
            }
            //购买金额,卖出份额
            amountView.setText(TradeDirectionUtils.getTradeAmountText(fundTradeInfo, true));

            tradeListLayout.addView(itemView);
        }

        // Totals come from the response (amount for a buy, shares for a sell); an empty value
        // leaves the total view as laid out.
        if (type == 0) {
            compareView.setText(R.string.add_to_compare);
            if (!TextUtils.isEmpty(data.getAmount())) {

                String amountText = String.format(getString(R.string.buy_total_format), NumberFormatUtils.formatDecimal(2, data.getAmount()));
                totalView.setText(amountText);
            }
        } else if (type == 1) {
            compareView.setText(R.string.sell_compare);
            if (!TextUtils.isEmpty(data.getShares())) {
                String totalText = String.format(getString(R.string.sell_total_format), NumberFormatUtils.formatDecimal(2, data.getShares()));
                totalView.setText(totalText);
            }
        }
        // The compare screen receives the ids and the amount or shares from the intent, not the
        // figures returned in the response.
        compareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positions before and after this buy or sell.
                if (type == 0) {
                    PositionDetailCompareActivity.startBuyCompare(CombinationProposalInfoActivity.this, portfolioId, bankCardId, amount);
                } else {
                    PositionDetailCompareActivity.startSellCompare(CombinationProposalInfoActivity.this, portfolioId, bankCardId, shares);
                }

            }
        });
    }

    /**
     * 跳转购买
     *
     * @param context context
     */
    public static void startBuyActivity(Context context, String portfolioId, String bankCode, String amount, final Bank bank, double feeRatio, double discountRatio) {
        // These extra keys must match the ones read in handleExtras. A buy intent carries no
        // SHARES or cash-bao extra, so shares reads as null and cashBaoSell as false.
        Intent intent = new Intent(context, CombinationProposalInfoActivity.class);
        intent.putExtra("TYPE_COMBINATION_TRADE_INFO", 0);
        intent.putExtra("FUND_PORTFOLIO_ID", portfolioId);
        intent.putExtra("BANK_CARD_ID", bankCode);
        intent.putExtra("AMOUNT", amount);
        intent.putExtra("BANK", Parcels.wrap(bank));
        intent.putExtra("KEY_FEE_RATIO", feeRatio);
        intent.putExtra("KEY_DISCOUTN_RATE", discountRatio);
        context.startActivity(intent);
    }

    /**
     * 跳转 卖出
     *
     * @param context context
     */
    public static void startSellActivity(Context context, String portfolioId, String bankCode, String shares, final FundShare share, double feeRatio, boolean isCashBaoSell) {
        Intent intent = new Intent(context, CombinationProposalInfoActivity.class);
        intent.putExtra("TYPE_COMBINATION_TRADE_INFO", 1);
        intent.putExtra("FUND_PORTFOLIO_ID", portfolioId);
        intent.putExtra("BANK_CARD_ID", bankCode);
        intent.putExtra("SHARES", shares);
        // The key includes a trailing space, and handleExtras reads it with exactly the same
        // spelling; both sides must stay identical or the share is not found.
        intent.putExtra("FUND_SHARE ", Parcels.wrap(share));
        intent.putExtra("KEY_FEE_RATIO", feeRatio);
        intent.putExtra("KEY_SELL_TYPE_CASH_BAO", isCashBaoSell);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combination_proposal_info);
        // Binds the annotated views and the OnClick handler for btn_exchange, so it must come
        // after setContentView and before any view is touched below.
        ViewUtils.inject(this);
        setupTitleAndButton();
        loadTradeInfo();
    }

    private void setupTitleAndButton() {
        setTitle(R.string.combination_trade_item);
        TextView comparisonResultTextView = getRightButton();
        comparisonResultTextView.setText(R.string.help);
        comparisonResultTextView.setTextColor(getResources().getColor(R.color.gray_textcolor));
        comparisonResultTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebActivity.newIntent(CombinationProposalInfoActivity.this, getString(R.string.help), UrlBuilder.getHelpUrl()));
            }
        });

        // Relies on type already holding the mode from the extras; any value other than 0 or 1
        // keeps the button text from the layout.
        switch (type) {
            case 0:
                exchangeButton.setText(R.string.buy_combination_confirm);
                break;
            case 1:
                exchangeButton.setText(R.string.sell_combination_confirm);
                break;
        }

    }

    @Override
    public void handleExtras(Bundle extras) {
        super.handleExtras(extras);
        // Missing extras fall back to defaults: type to 0 (buy), both ratios to 0, the cash-bao
        // flag to false and the strings to null.
        type = extras.getInt("TYPE_COMBINATION_TRADE_INFO", 0);
        portfolioId = extras.getString("FUND_PORTFOLIO_ID");
        bankCardId = extras.getString("BANK_CARD_ID");
        amount = extras.getString("AMOUNT");
        shares = extras.getString("SHARES");
        bank = Parcels.unwrap(extras.getParcelable("BANK"));
        fundShare = Parcels.unwrap(extras.getParcelable("FUND_SHARE "));
        feeRatio = extras.getDouble("KEY_FEE_RATIO", 0);
        discountRate = extras.getDouble("KEY_DISCOUTN_RATE", 0);
        cashBaoSell = extras.getBoolean("KEY_SELL_TYPE_CASH_BAO");
    }

    //购买组合数据
    private void loadTradeInfo() {

        // Trade info and fee info are requested back to back. Each callback writes only its own
        // views, so neither depends on the other having arrived.
        switch (type) {
            case 0:
                CompareEngine.getBuyTradeInfo(portfolioId, bankCardId, amount, tradeInfoCallback);
                requestFeeInfo();

                break;
            case 1:
                CompareEngine.getSellTradeInfo(portfolioId, bankCardId, shares, tradeInfoCallback);
                requestFeeInfo();
                break;
        }
    }

    private void loadInvestRisk() {

        new BankEngine().queryInvestId(new BaseCallBackListner<TWOInvestIdBean>() {
            @Override
            public void onSuccess(TWOInvestIdBean twoTnvestIdBean) {
                // An empty invest id shows no risk prompt, so in buy mode the checkbox never
                // appears.
                if (!TextUtils.isEmpty(twoTnvestIdBean.getInvestId())) {
                    // 0 is passed as the fallback; index 0 leads to the default prompt and a link
                    // to take the test.
                    int riskIndex = NumberUtils.valueOf(twoTnvestIdBean.getInvestId(), 0);
                    showInvestRisk(riskIndex);
                }
            }
        });
    }

    private void showInvestRisk(int riskIndex) {

        View view = investmentRiskStub.inflate();

        DKHSTextView investDescView = (DKHSTextView) view.findViewById(R.id.tv_invest_desc);
        agreeInvestBox = (CheckBox) view.findViewById(R.id.cb_agree_invest);

        String[] descArray = PortfolioApplication.getInstance().getResources().getStringArray(R.array.invest_risk_desc);
        // An out-of-range index falls back to the first description. For example, with five
        // entries, index 7 or -1 shows descArray[0], while index 3 shows descArray[3].
        String riskDesc = riskIndex >= 0 && riskIndex < descArray.length ? descArray[riskIndex] : descArray[0];

        String investTestUrl = UrlBuilder.getBaseUrl() + Urls.INVEST_TEST_PATH;
        String investTestLink = "<a href=\"" + investTestUrl + "\">" + getString(R.string.invest_test) + "</a>";

        String actionLink = "";
        String riskDescFormat;
        // Index 0 uses the default prompt with a link to take the test; any other index uses the
        // normal prompt with a link to redo it.
        if (riskIndex == 0) {
            riskDescFormat = getString(R.string.invest_risk_prompt_default);
            actionLink = "<a href=\"" + investTestUrl + "\">" + getString(R.string.do_invest_test) + "</a>";
        } else {
            riskDescFormat = getString(R.string.invest_risk_prompt);
            actionLink = "<a href=\"" + investTestUrl + "\">" + getString(R.string.redo_invest_test) + "</a>";
        }

        // The format receives three arguments in order: the test link, the risk description and
        // the action link; two spaces are appended after the result.
        String desc = String.format(riskDescFormat, investTestLink, riskDesc, actionLink) + "  ";
        investDescView.setText(new SpannableString(desc));

        // Checking the box enables confirm and unchecking disables it; in buy mode this is the
        // only place the button gets enabled.
        agreeInvestBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                exchangeButton.setEnabled(isChecked);
            }
        });

        //view点击响应
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the inflated risk block, not only on the link text, opens the
                // test page in WebActivity.
                startActivity(WebActivity.newIntent(CombinationProposalInfoActivity.this, getString(R.string.invest_test), investTestUrl));
            }
        });
    }

    /**
     * Returns true when no checkbox exists, as in sell mode or before the risk query has answered.
     */
    final boolean isAgreeChecked() {
        return agreeInvestBox != null ? agreeInvestBox.isChecked() : true;
    }

    /**
     * Bound through the ViewUtils OnClick annotation during inject, so the button needs no
     * setOnClickListener call.
     */
    @OnClick(R.id.btn_exchange)
    @Override
    public void onClick(View v) {
        showPasswordDialog();
    }

    private void showPasswordDialog() {
        getPasswordDialog().show(getSupportFragmentManager(), TradePasswordDialogFragment.TAG);
    }

    /**
     * The listener is attached once, at creation; every completed password goes straight to
     * submitTrade.
     */
    private TradePasswordDialogFragment getPasswordDialog() {
        if (passwordDialog == null) {
            passwordDialog = TradePasswordDialogFragment.newInstance();
            passwordDialog.setListener(new TradePasswordDialogFragment.PasswordListener() {

                @Override
                public void onPasswordComplete(String password, TradePasswordDialogFragment dialog) {
                    submitTrade(password);
                }
            });
        }
        return passwordDialog;
    }

    private void submitTrade(final String transactionPassword) {

        // Submitting needs the dialog to exist, which holds after showPasswordDialog, plus
        // non-empty portfolio and card ids; otherwise the password is dropped and no request is
        // sent.
        if (passwordDialog != null && !TextUtils.isEmpty(portfolioId) && !TextUtils.isEmpty(bankCardId)) {
            TradeDirectionObserver tradeDirectionCallback = new TradeDirectionObserver(getPasswordDialog(), this);
            try {
                // The portfolio id must parse as a long. For example, "1024" passes, while "10a"
                // throws NumberFormatException, which the catch prints, and no trade is sent.
                long portfolio_id = Long.parseLong(portfolioId);
                //买入
                if (type == 0) {
                    // The cash flag is false when no bank was passed in.
                    new BankEngine().buyPortfolio(portfolio_id, bankCardId, amount, transactionPassword, bank != null && bank.isCash(), tradeDirectionCallback);
                    //卖出
                } else {
                    // A sell uses the cash-bao flag from the intent instead of a bank object.
                    new BankEngine().sellPortfolio(portfolio_id, bankCardId, shares, transactionPassword, cashBaoSell, tradeDirectionCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求费用数据
     */
    private void requestFeeInfo() {
        AsyncDataTask<FeeInfo> asyncDataTask = new AsyncDataTask<FeeInfo>() {
            @Override
            public void bindDataToView(FeeInfo data) {

                if (data != null) {
                    // The extra hint appears only when both flags are set; nothing here hides it
                    // again.
                    if (data.isMore_shares() && data.isShow_free_service()) {
                        tradeInfoHintView.setVisibility(View.VISIBLE);
                    }
                    //金额
                    if (data.getTradeFee() != null) {
                        tradeInfoFeeView.setText(Html.fromHtml(data.getTradeFee().getDesc()));

                        //隐藏议价费率
                        tradeInfoFeeView.setVisibility(View.GONE);
                    }
                }
            }
        };
        //购买
        if (type == 0) {
            // The buy fee depends on the cash flag of the passed bank, which is false when there
            // is none; the sell fee takes no bank.
            com.garretro.portfolio.engine.trade.TradeFeeEngine.getBuyFee(portfolioId, bankCardId, amount, bank == null ? false : bank.isCash(), asyncDataTask);
            //卖出
        } else {
            com.garretro.portfolio.engine.trade.TradeFeeEngine.getSellFee(portfolioId, bankCardId, shares, asyncDataTask);
        }
    }

    @Override
    protected boolean checkLogin() {
        // Reports the application-wide login state to the base activity's check.
        return PortfolioApplication.getInstance().isLogin();
    }
}
