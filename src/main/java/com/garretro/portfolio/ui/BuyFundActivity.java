/*
 * Runs one screen that places a fund or portfolio purchase, or creates or edits a recurring
 * investment plan, with the variant chosen by the integer flowType read from the launch intent.
 * onCreate reads the extras and starts the quote load. It then sets up the views for that flow and
 * loads the user's bank cards. Callbacks fill fields and OR bits into loadState, and the trade
 * status query runs once loadState reaches stateDone. Typing an amount re-checks the limits and
 * debounces fee requests through delayHandler. The submit button is enabled only while the amount,
 * bank, quote and any visible agreement or risk checkbox allow it, and the submit methods send the
 * order with a trade password to BankEngine.
 */
package com.garretro.portfolio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.percent.PercentRelativeLayout;
import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.base.widget.Button;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.bean.FundQuoteBean;
import com.garretro.portfolio.bean.MyBankCard;
import com.garretro.portfolio.bean.SellFeeBean;
import com.garretro.portfolio.engine.BankEngine;
import com.garretro.portfolio.engine.FundEngine;
import com.garretro.portfolio.engine.TradeRecordLoader;
import com.garretro.portfolio.engine.trade.FundOrderEngine;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.UrlBuilder;
import com.garretro.portfolio.net.Urls;
import com.garretro.portfolio.ui.eventbus.BindSuccessEvent;
import com.garretro.portfolio.ui.eventbus.BuyMoreFinishEvent;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.widget.BankInfoLayout;
import com.garretro.portfolio.ui.widget.ChooseBankCardDialogFragment;
import com.garretro.portfolio.ui.widget.CommonDialogBuilder;
import com.garretro.portfolio.ui.widget.ConfirmDialog;
import com.garretro.portfolio.ui.widget.DKHSTextView;
import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;
import com.garretro.portfolio.utils.DateUtils;
import com.garretro.portfolio.utils.DialogUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.RequestCode;
import com.garretro.portfolio.utils.ResourceUtils;
import com.garretro.portfolio.utils.RiskUtils;
import com.garretro.portfolio.utils.TradeDirectionUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Implements OnClickListener so the bank row, the agreement link and the inflated period and date
 * rows all share the onClick switch below.
 */
public class BuyFundActivity extends ModelAcitivity implements View.OnClickListener {

    @ViewInject(R.id.tv_invest_desc)
    private DKHSTextView investDescText;
    @ViewInject(R.id.ll_agreement)
    private View agreementLayout;
    @ViewInject(R.id.tv_value)
    private TextView valueText;
    @ViewInject(R.id.footer_safesign)
    private PercentRelativeLayout safeSignFooter;
    @ViewInject(R.id.cb_agree)
    private CheckBox agreeCheckBox;
    @ViewInject(R.id.tv_agreement)
    private TextView agreementLink;

    /**
     * Theme orange as a "#" plus hex RGB string with the alpha byte masked off, built in onCreate;
     * for example, a color 0xFFFF8800 masked with 0xffffff gives "#ff8800".
     */
    private String themeColorHex;


    /**
     * Extra keys shared by the intent builders and loadArguments; a missing flow type reads as 0,
     * the plain fund purchase.
     */
    private static String KEY_FUND_INFO = "fund_info";
    private static String KEY_FLOW_TYPE = "extra_type";
    private static String KEY_EXTRA = "extra_key";
    /**
     * Debounce window for fee requests: each keystroke removes the queued message and queues it
     * again, so only an amount left unchanged for 400 ms reaches delayHandler.
     */
    private static long DELAY_MS = 400;

    /**
     * The user's risk test result, which RiskCheckTask compares with the fund's level;
     * showRiskPrompt also uses it to index riskDescs, where out-of-range values fall back to entry
     * 0.
     */
    int riskIndex;
    FundQuoteBean fundQuote;
    /**
     * Spendable balance of the selected bank entry; the amount checks use it instead of the single
     * and daily caps when that entry is the cash balance (isCash).
     */
    private double availAmount;
    /**
     * Per-order and per-day caps parsed from the selected bank; 0 means no cap, because the amount
     * checks compare against them only when they are non-zero.
     */
    private double singleLimit;
    private double dailyLimit;
    boolean isPortfolio;
    String fundId;
    private TextView investPeriodText;
    private TextView investDateText;
    TextView firstDebitText;

    private RelativeLayout promptLayout;
    private TextView promptText;
    private String statusNote;

    private TradePasswordDialogFragment tradePasswordDialog;

    /**
     * Set to true whenever requestSellFee sends a fee query.
     */
    boolean orderPending;


    @ViewInject(R.id.et_value)
    EditText amountInput;
    @ViewInject(R.id.btn_buy)
    private Button submitButton;

    @ViewInject(R.id.tv_fund_name)
    private TextView fundNameText;

    @ViewInject(R.id.tv_buy_poundage)
    TextView poundageText;
    @ViewInject(R.id.tv_buy_fee_desc)
    TextView feeDescText;
    /**
     * HTML fee hint restored into poundageText whenever the amount is empty or passes every limit
     * check; nothing is restored while this string is empty.
     */
    String defaultFeeHtml;
    @ViewInject(R.id.ll_invest_risk)
    private View riskLayout;
    /**
     * Loaded at construction through the application instance rather than the activity, so it is
     * ready before onCreate runs.
     */
    private String[] riskDescs = PortfolioApplication.getInstance().getResources().getStringArray(R.array.invest_risk_desc);
    @ViewInject(R.id.cb_agree_invest)
    CheckBox riskAgreeCheckBox;

    /**
     * Id of the selected card or bank. It stays empty until applyBank receives a non-empty id, and
     * while it is empty requestFee and the purchase and redeem calls do nothing.
     */
    String bankId = "";
    /**
     * Status of the selected bank; applyBank records it only for normal purchases paid by card,
     * and a value of 0 shows the top prompt with the bank's note.
     */
    int bankStatus = 1;
    boolean canSubmit = true;
    int flowType = 0;
    /**
     * True when the selected bank entry is the cash balance; it switches the amount checks to
     * availAmount and is passed to the fee and order calls.
     */
    boolean isCash;
    boolean isCashBao = false;
    /**
     * Counter of loads that the bank chooser waits on. It starts at 1 for the card load,
     * requestSellFeeInfo sets it to 2, and each successful BankCardsCallback lowers it.
     * showBankChooser opens only when it is at or below minLevel.
     */
    int minLevel = 0;
    int pendingLevel = 1;
    /**
     * Purchase bounds from the quote; loadFundInfo sets minAmount from the fixed-plan minimum for
     * flow types 3 and 4, and from the buy minimum otherwise.
     */
    double minAmount, maxAmount;
    Bank selectedBank;
    /**
     * getBankChoices fills bankChoices once, from banks (skipped when isCashBao) plus one Bank per
     * bound card, and every later call reuses that list.
     */
    List<Bank> banks = new ArrayList<>();
    ArrayList<Bank> bankChoices = new ArrayList<>();
    @ViewInject(R.id.ll_bank_info)
    BankInfoLayout bankInfoLayout;

    SellFeeBean sellFee;
    /**
     * updateFeeHint formats buyFee for the hint shown while the amount is empty.
     */
    SellFeeBean buyFee;

    /**
     * Plan schedule. periodUnit 0 makes the date picker a weekday list and other values a
     * day-of-month list; tradeDate is 1-based while the pickers use 0-based indexes.
     */
    private int periodUnit = 0;
    private int tradeDate = 1;
    private boolean bankLoaded;


    /**
     * 加载状态
     */
    int loadState = 0;

    /**
     * While this is true, updateSubmitEnabled keeps submit disabled until a bank is selected; plan
     * edits take that bank from the plan itself.
     */
    boolean skipBankCheck = true;
    private int reservedState = 2;
    /**
     * Bits ORed into loadState; BankCardsCallback sets secondLoadFlag when the card load succeeds.
     */
    int firstLoadFlag = 1;
    int secondLoadFlag = 2;
    /**
     * queryTradeStatusIfReady proceeds only when loadState equals 3, which is firstLoadFlag (1) OR
     * secondLoadFlag (2).
     */
    private int stateDone = 0x03;
    FixInvestmentBean mFixInvestment;
    /**
     * One callback instance per activity for the fund quote and one for the portfolio quote;
     * loadArguments picks between them by isPortfolio.
     */
    private AsyncDataTask fundQuoteCallback = new FundQuoteCallback(this);

    private AsyncDataTask portfolioCallback = new PortfolioQuoteCallback(this);


    /**
     * 基金申购
     */
    public static Intent buildIntentForFund(Context context, FundQuoteBean fundBean) {
        // Flow type 0: loadArguments unwraps this bean and uses isFundPortfolio to choose the
        // portfolio or fund quote endpoint.
        Intent intent = new Intent(context, BuyFundActivity.class);
        intent.putExtra(KEY_FUND_INFO, Parcels.wrap(fundBean));
        intent.putExtra(KEY_FLOW_TYPE, 0);
        return intent;
    }

    /**
     * 根据flowType判断是创建定投，还是修改定投
     * 定投创建
     */
    public static Intent buildIntentForType(Context context, int flowType, String extra) {
        // loadArguments reads the extra as a fund symbol for types 1 and 3 and as a portfolio id
        // for type 2; type 4 ignores it and needs the bean from buildFixInvestIntent instead.
        Intent intent = new Intent(context, BuyFundActivity.class);
        intent.putExtra(KEY_FLOW_TYPE, flowType);
        intent.putExtra(KEY_EXTRA, extra);
        return intent;
    }

    /**
     * 修改定投需要定投信息的bean类fixInvestment，标识为flowType=4
     *
     * @param fixInvestment 定投信息的bean类
     */
    public static Intent buildFixInvestIntent(Context context, FixInvestmentBean fixInvestment) {
        Intent intent = new Intent(context, BuyFundActivity.class);
        intent.putExtra(KEY_FLOW_TYPE, 4);
        // This key must match the literal that loadArguments reads first; without the bean, flow
        // type 4 shows the not-allowed dialog.
        intent.putExtra("fix_invest_bean", Parcels.wrap(fixInvestment));
        return intent;
    }

    /**
     * 定投创建
     */
    public static Intent buildIntentForSymbol(Context context, String fundCode) {
        Intent intent = new Intent(context, BuyFundActivity.class);
        // Type 3 creates a plan: loadArguments loads the quote by this symbol, and initByFlowType
        // shows the plan rows and the agreement.
        intent.putExtra(KEY_FLOW_TYPE, 3);
        intent.putExtra(KEY_EXTRA, fundCode);
        return intent;
    }

    @Override
    public int getTitleRes() {
        return R.string.statistics_fund_buy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_fund);
        ViewUtils.inject(this);
        // Registered here and unregistered in onDestroy; the early finish below still leads to
        // onDestroy, so the pair stays balanced.
        EventBus.getInstance().register(this);

        findViewById(R.id.rl_root).setBackgroundColor(getResources().getColor(R.color.activity_bg_color));
        themeColorHex = "#" + Integer.toHexString(getResources().getColor(R.color.theme_orange) & 0xffffff);

        // An invalid context ends the screen before any extras are read or any requests are sent.
        if (ResourceUtils.isContextInvalid(mContext)) {
            finish();
            return;
        }

        // Extras must be read before initByFlowType and initServiceLink, because both branch on
        // flowType, which stays 0 without extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            loadArguments(bundle);
        }
        bindListeners();
        initByFlowType();
        initPromptView();
        initServiceLink();
        // The card load starts last, after the views its callback writes into are set up.
        refreshCards();
    }

    private void initPromptView() {
        promptLayout = (RelativeLayout) findViewById(R.id.rl_top_fail_promt);
        promptText = (TextView) findViewById(R.id.tv_text_promt);
        ImageView close = (ImageView) findViewById(R.id.imgv_close_promt);
        // With the close icon hidden, the bank status prompt goes away only through
        // showPrompt(false, ...).
        close.setVisibility(View.GONE);
        ImageView iconImg = (ImageView) findViewById(R.id.iv_icon_promt);
        iconImg.setImageResource(R.drawable.icon_notice);

    }


    /**
     * applyBank calls this with bankStatus == 0; the text is replaced only when the prompt is
     * shown, so a hidden prompt keeps its last message.
     */
    public void showPrompt(boolean showPrompt, String promptMessage) {
        if (showPrompt) {
            promptText.setText(promptMessage);
            promptLayout.setVisibility(View.VISIBLE);
        } else {
            promptLayout.setVisibility(View.GONE);
        }

    }

    private void initByFlowType() {
        // Plan creation: the plan rows live in a ViewStub and are inflated first, the agreement
        // row is shown, and the fee line is hidden.
        if (flowType == 3) {
            setTitle(R.string.fix_invest);
            submitButton.setText(R.string.fix_invest);
            inflateFixInvestViews();
            loadFixInvestPreview();
            agreementLayout.setVisibility(View.VISIBLE);
            initAgreement();
            poundageText.setVisibility(View.GONE);
        } else if (flowType == 4) {
            setTitle(R.string.update_fix_invest);
            submitButton.setText(R.string.update_fix_invest);
            // Order matters here: inflate the stub, then copy the plan's period and date into the
            // fields, then query the first debit date with those values.
            inflateFixInvestViews();
            fillFixInvestInfo();
            loadFixInvestPreview();
            poundageText.setVisibility(View.GONE);
        } else {
            setTitle(R.string.buy_in);
            submitButton.setText(R.string.buy_in);
        }
    }

    private void initAgreement() {
        agreeCheckBox.setText("我已阅读并同意");
        agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        agreementLink.setText("《定投协议》");
        // Clicking the link reaches the tv_agreement case in onClick, which opens the agreement
        // page titled with this link text.
        agreementLink.setOnClickListener(this);
    }

    private void initServiceLink() {

        TextView tvService = getRightTextView();

        // Plan flows show a help link in the title bar; the other flows show a phone icon that
        // opens customer service.
        if (flowType == 3 || flowType == 4) {
            tvService.setText(R.string.fix_invest_help);
            tvService.setTextColor(getResources().getColor(R.color.gray_textcolor));
            tvService.setOnClickListener(new FixInvestHelpClickListener(this));

        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_customer_phone);
            tvService.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvService.setOnClickListener(new CustomerServiceClickListener(this));


        }
    }


    private void loadArguments(Bundle bundle) {

        // Unwrapped for every flow type, but only flow type 4 reads it.
        mFixInvestment = Parcels.unwrap(bundle.getParcelable("fix_invest_bean"));

        // getInt returns 0 when the key is absent, so a bundle without a type runs the plain
        // purchase case.
        flowType = bundle.getInt(KEY_FLOW_TYPE);
        switch (flowType) {
            case 0:
                fundQuote = Parcels.unwrap(bundle.getParcelable(KEY_FUND_INFO));
                if (fundQuote != null) {
                    isPortfolio = fundQuote.isFundPortfolio();
                    fundId = String.valueOf(fundQuote.getId());
                    // A quote bean marked as a portfolio loads the portfolio quote by its numeric
                    // id; a single fund loads its quote by symbol.
                    if (isPortfolio) {
                        (new FundEngine()).loadPortfolioQuote(fundId, portfolioCallback);
                    } else {
                        (new FundEngine()).loadFundQuote(fundQuote.getSymbol(), fundQuoteCallback);
                    }
                }
                break;
            case 1:
            case 3:
                // For types 1 and 3 the extra is a fund symbol; it is kept in fundId and sent to
                // the quote load.
                fundId = bundle.getString(KEY_EXTRA);
                (new FundEngine()).loadFundQuote(fundId, fundQuoteCallback);
                isPortfolio = false;
                break;
            case 2:
                fundId = bundle.getString(KEY_EXTRA);
                isPortfolio = true;
                (new FundEngine()).loadPortfolioQuote(fundId, portfolioCallback);
                break;
            case 4:
                // Editing needs both the plan and its fund; otherwise the user can only confirm
                // the not-allowed dialog.
                if (mFixInvestment != null && mFixInvestment.fund != null) {
                    fundId = mFixInvestment.fund.symbol;
                    (new FundEngine()).loadFundQuote(fundId, fundQuoteCallback);
                    isPortfolio = false;
                } else {
                    showNotAllowedDialog();
                }
                break;
            default:
        }

    }

    @Override
    @OnClick({R.id.ll_bank_info, R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bank_info:
                // With no bound cards, the bank row opens card binding instead of the chooser; a
                // later BindSuccessEvent reloads the cards.
                if (bankCards != null && bankCards.size() != 0) {
                    // 选择银行卡
                    showBankChooser();
                } else {
                    startActivity(new Intent(mContext, BankCardNoActivity.class));
                }
                break;
            case R.id.tv_agreement:
                startActivity(WebActivity.newIntent(this, agreementLink.getText().toString(), UrlBuilder.buildUrl(Urls.AGREEMENT_PATH)));
                break;
            // These two ids exist only after inflateFixInvestViews, which registers this listener
            // on them.
            case R.id.tv_invest_period:
                pickInvestPeriod();
                break;
            case R.id.tv_invest_date:
                pickInvestDate();
                break;
            default:
                break;
        }


    }

    private void bindListeners() {
        // The button starts disabled; updateSubmitState enables it once the amount, bank and quote
        // are all present.
        submitButton.setEnabled(false);
        riskLayout.setOnClickListener(new RiskLayoutClickListener(this));

        agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckedListener(this));

        amountInput.addTextChangedListener(new AmountTextWatcher(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));

        safeSignFooter.setBackground(new ColorDrawable(getResources().getColor(R.color.activity_bg_color)));
        safeSignFooter.setOnClickListener(new SafeSignClickListener(this));
    }

    /**
     * Recomputes the fee line for the typed amount. It returns early until the quote is loaded,
     * and it cancels any queued fee request before deciding again.
     */
    final void updateFeeHint(String amount) {

        if (fundQuote == null) {
            return;
        }

        // The queued request for the old amount is dropped even when the new amount fails
        // validation, so no fee is requested for the previous amount.
        if (delayHandler != null) {
            delayHandler.removeMessages(0);
        }

        if (TextUtils.isEmpty(amount)) {
            // Empty amount: the fee text is tagged with 0 and the default hint returns. The
            // buy-fee description is shown, or the fee line is hidden when isCashBao is true.
            feeDescText.setTag(new Double(0));
            if (!TextUtils.isEmpty(defaultFeeHtml)) {
                poundageText.setText(Html.fromHtml(defaultFeeHtml));
            }
            if (!isCashBao) {
                showFee(TradeDirectionUtils.formatFee(buyFee, false));
            } else {
                feeDescText.setVisibility(View.GONE);
            }
        } else {
            // Unparseable input leaves -1; that value, zero and negatives all skip every branch,
            // so the hint stays as it was.
            double value = -1;
            try {
                value = Double.parseDouble(amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (value > 0d) {
                // Card payment: the checks run in order of minimum, single cap, then daily cap.
                // For example, with minAmount 100, singleLimit 50000, dailyLimit 0 and an amount
                // of 60000, the single-cap tip shows and no fee is requested, while 500 passes and
                // queues a fee request.
                if (!isCash) {
                    if (value < minAmount) {
                        String msg = String.format(getResources()
                                        .getString(isCashBao ? R.string.buy_cashbao_lt_redeem_tip
                                                : R.string.buy_fund_lt_redeem_tip),
                                String.valueOf(minAmount));
                        poundageText.setText(Html.fromHtml(msg));
                        // When isCashBao is true the fee line is removed entirely; other funds
                        // keep its space with INVISIBLE.
                        feeDescText.setVisibility(isCashBao ? View.GONE : View.INVISIBLE);
                    } else if (singleLimit != 0d && value > singleLimit) {
                        poundageText.setText(isCashBao ? R.string.buy_cashbao_gt_single_tip
                                : R.string.buy_fund_gt_single_tip);

                        feeDescText.setVisibility(isCashBao ? View.GONE : View.INVISIBLE);
                    } else if (dailyLimit != 0d && value > dailyLimit) {
                        poundageText.setText(isCashBao ? R.string.buy_cashbao_gt_daily_tip
                                : R.string.buy_fund_gt_daily_tip);

                        feeDescText.setVisibility(isCashBao ? View.GONE : View.INVISIBLE);
                    } else {
                        if (!TextUtils.isEmpty(defaultFeeHtml)) {
                            poundageText.setText(Html.fromHtml(defaultFeeHtml));
                        }
                        requestFee(value, false);
                    }

                } else {// 现金宝 -- 可用金额： 转入
                    // Cash balance payment: the available balance replaces the card caps as the
                    // upper bound.
                    if (value < minAmount) {
                        String msg = String.format(getResources()
                                        .getString(R.string.buy_fund_lt_redeem_tip),
                                String.valueOf(minAmount));
                        poundageText.setText(Html.fromHtml(msg));
                        feeDescText.setVisibility(View.INVISIBLE);
                    } else if (value > availAmount) {
                        poundageText.setText(R.string.cashbao_exceed);

                        feeDescText.setVisibility(View.INVISIBLE);
                    } else {
                        if (!TextUtils.isEmpty(defaultFeeHtml)) {
                            poundageText.setText(Html.fromHtml(defaultFeeHtml));
                        }
                        requestFee(value, false);
                    }
                }
            }
        }
    }

    /**
     * Empty fee text hides the line, using GONE when isCashBao is true and INVISIBLE otherwise,
     * the same way updateFeeHint does.
     */
    final void showFee(SpannableString fee) {
        if (TextUtils.isEmpty(fee)) {
            feeDescText.setVisibility(isCashBao ? View.GONE : View.INVISIBLE);
        } else {
            feeDescText.setVisibility(View.VISIBLE);
            feeDescText.setText(fee);
        }
    }


    /**
     * Gate run before submitting; it returns false after showing a toast or opening card binding.
     * Plan edits skip the card check because the plan carries its own card. An empty amount, or
     * one starting with ".", returns true without any checks.
     */
    final boolean validateAmount() {
        if (flowType != 4 && (bankCards == null || bankCards.size() == 0)) {
            Intent i = new Intent(mContext, BankCardNoActivity.class);
            startActivity(i);
            return false;
        } else {
            String amount = amountInput.getText().toString();
            if (!TextUtils.isEmpty(amount) && !amount.startsWith(".")) {
                double value = Double.parseDouble(amount);
                if (!isCash) {
                    if (value < minAmount) {
                        String msg = String.format(isCashBao ? getString(R.string.buy_cashbao_lt_purchase_tip)
                                        : getString(R.string.buy_fund_lt_purchase_tip),
                                NumberFormatUtils.formatFloat(2, (float) minAmount));
                        DialogUtils.showToast(msg);
                        return false;
                    } else if (singleLimit != 0d && value > singleLimit) {

                        DialogUtils.showToastRes(isCashBao ? R.string.buy_cashbao_gt_single_tip
                                : R.string.buy_fund_gt_single_tip);
                        return false;
                    } else if (dailyLimit != 0d && value > dailyLimit) {
                        DialogUtils.showToastRes(isCashBao ? R.string.buy_cashbao_gt_daily_tip
                                : R.string.buy_fund_gt_daily_tip);
                        return false;

                    }
                } else {// 现金宝 -- 可用金额
                    if (value < minAmount) {
                        DialogUtils.showToast(String.format(getResources()
                                        .getString(R.string.buy_fund_lt_purchase_tip),
                                NumberFormatUtils.formatDouble(2, minAmount)));
                        return false;
                    } else if (value > availAmount) {
                        DialogUtils.showToastRes(R.string.cashbao_exceed);
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * Requires fundQuote to be set. Reads the quote's bounds and names, then relabels the screen
     * to match.
     */
    final void loadFundInfo() {
        maxAmount = fundQuote.getAmount_max_buy();

        isCashBao = fundQuote.is_bao();
        // Funds with isCashBao skip the fee-rule load, so pendingLevel is not raised for them.
        if (!isCashBao) {
            requestSellFeeInfo();
        }

        if (flowType == 4 || flowType == 3) {
            minAmount = fundQuote.getAmount_fixed_min();

            // The hint shows the minimum with two decimals; for example, 10 becomes 10.00.
            amountInput.setHint(String.format(
                    getResources().getString(R.string.blank_hint_value), new DecimalFormat("0.00")
                            .format(fundQuote.getAmount_fixed_min())));
        } else {
            minAmount = fundQuote.getAmount_min_buy();
            amountInput.setHint(String.format(
                    getResources().getString(R.string.blank_hint_value), new DecimalFormat("0.00")
                            .format(fundQuote.getAmount_min_buy())));
        }
        // When isCashBao is true, the screen becomes a transfer-in: the title, amount label and
        // button text are all replaced.
        if (isCashBao) {
            // cash bao
            fundNameText.setText(R.string.tab_cash_bao);
            setTitle(R.string.exchange_in);
            valueText.setText(R.string.exchange_in_amount);
            submitButton.setText(R.string.exchange_in_confirm);
        } else {
            fundNameText
                    .setText(isPortfolio ? fundQuote.getName() :
                            String.format(getResources().getString(R.string.blank_fund_name), fundQuote.getAbbrName(),
                                    fundQuote.getSymbol()));
        }
        // This runs after the isCashBao branch, so for a portfolio the next-step label replaces
        // any button text set above.
        if (isPortfolio){
            submitButton.setText(getString(R.string.next_step));
        }
    }


    /**
     * Debounces fee queries through delayHandler. Any queued message is removed, then a message
     * with what 0 carrying the amount is sent, delayed by DELAY_MS unless force is true. Typing 1,
     * 10 and 100 within 400 ms leaves only the message for 100. Nothing is queued until a quote
     * and a bank id exist.
     */
    private void requestFee(double amount, boolean force) {
        if (fundQuote == null || TextUtils.isEmpty(bankId)) {
            return;
        }
        delayHandler.removeMessages(0);
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = amount;
        if (!force) {
            delayHandler.sendMessageDelayed(msg, DELAY_MS);
        } else {
            delayHandler.sendMessage(msg);
        }
    }

    /**
     * Sends the fee query for one amount, tagged on the callback so the answer can be matched to
     * that amount. Portfolios query by fundId and funds by the quote's numeric id, together with
     * the bank and the cash flag.
     */
    final void requestSellFee(double amount) {
        if (fundQuote == null) {
            return;
        }
        AsyncDataTask<SellFeeBean> feeCallback = new SellFeeCallback(this);
        feeCallback.setTagDouble(amount);
        if (isPortfolio) {
            FundOrderEngine.queryPortfolioFee(fundId, bankId, String.valueOf(amount), isCash, feeCallback);
            orderPending = true;
        } else {
            if (fundQuote != null) {
                orderPending = true;
                FundOrderEngine.queryFundFee(String.valueOf(fundQuote.getId()), bankId, String.valueOf(amount),
                        isCash, feeCallback);
            }
        }
    }

    /**
     * Selecting the current card again does nothing. Otherwise the card's Bank is stamped with the
     * card id and tail, so bankId names the card, and then applied without a fee request.
     */
    final void selectBankCard(MyBankCard myBankCard) {
        if (myBankCard != null) {
            if (bankId == null || !bankId.equals(myBankCard.getId())) {
                Bank bank = myBankCard.getBank();
                if (bank != null) {
                    bank.setBank_card_no_tail(myBankCard.getBank_card_no_tail());
                    bank.setId(myBankCard.getId());
                    applyBank(bank, myBankCard.getBank_card_no_tail(), false);
                }
            }
        }
    }

    /**
     * Makes a bank entry the current payment source: it copies the entry's cash flag, id, status
     * and limits, redraws the bank row and re-evaluates submit. A blank id keeps the previous
     * bankId.
     */
    private void applyBank(Bank bank, String bankCardTailNo, boolean requestFee) {
        if (bank != null) {
            selectedBank = bank;
            isCash = bank.isCash();
            if (!TextUtils.isEmpty(bank.getId())) {
                bankId = bank.getId();
            }
            // Status and its prompt are tracked only for normal purchases paid by card.
            if (flowType != 3 && flowType != 4 && !isCash) {
                bankStatus = bank.getStatus();
                statusNote = bank.getStatus_note();
                showPrompt(bankStatus == 0, bank.getStatus_note());

            }

            String single = bank.getSingle_limit();
            String daily = bank.getSingle_day_limit();
            availAmount = bank.getAvailAmount();
            // Limits arrive as strings and are parsed each time a bank is applied.
            singleLimit = Double.parseDouble(single);
            dailyLimit = Double.parseDouble(daily);

            bankInfoLayout.bindBank(bank, BankInfoLayout.LayoutType.TYPE_CLICKABLE_BUY_WITH_ARROW, bankCardTailNo);

            bankLoaded = true;
            updateSubmitState();
            // update fee
            if (requestFee) {
                if (isPortfolio) {
                    requestPortfolioFee();
                } else {
                    if (amountInput != null && (flowType != 4 && flowType != 3)) {
                        updateFeeHint(amountInput.getText().toString());
                    }
                }

            }
        }
    }


    private void requestPortfolioFee() {
        showProgressDialog();
        FundOrderEngine.queryPortfolioFee(fundId, bankId, "0", isCash, new PortfolioFeeCallback(this));
    }


    /**
     * BankCardsCallback calls this after setting its bit, so the query waits until both load flags
     * are present.
     */
    final void queryTradeStatusIfReady() {
        if (loadState == stateDone) {

            tradeEngine.queryTradeStatus(new TradeStatusCallback(this));
        }
    }


    /**
     * Bound cards, replaced in full by BankCardsCallback; an empty list sends the user to card
     * binding instead of the chooser.
     */
    List<MyBankCard> bankCards = new ArrayList<>();
    private BankEngine tradeEngine = new BankEngine();
    AsyncDataTask<List<MyBankCard>> bankCardsCallback = new BankCardsCallback(this);
    AsyncDataTask<Boolean> statusCheckCallback = new StatusCheckCallback(this);
    /**
     * Field initializers run in order at construction, so this call already creates
     * tradePasswordDialog, and the later null checks on it pass.
     */
    AsyncDataTask<FixInvestmentBean> fixInvestOrderCallback = new FixInvestOrderCallback(this, getTradePasswordDialog(), this);


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Plan edits keep the plan's card and load none. Other flows show a progress dialog, which the
     * card callback dismisses on both success and error.
     */
    private void refreshCards() {

        if (flowType != 4) {
            DialogUtils.showProgress(mContext, "");
            tradeEngine.loadBankCards(bankCardsCallback);
        } else {
            skipBankCheck = true;
        }
    }


    /**
     * Offers to set a trade password first; the listeners on the two buttons decide what happens
     * next.
     */
    final void showFirstTradePasswordTip() {
        (new CommonDialogBuilder(this)).builder()
                .setMsg(getResources().getString(R.string.first_trade_password_msg))
                .setPositiveButton(getResources().getString(R.string.set_right_now),
                        new SetPasswordClickListener(this))
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new CancelSetPasswordClickListener(this))
                .showDialog();
    }


    final void showTradePasswordDialog() {
        getTradePasswordDialog().show(getSupportFragmentManager(),
                TradePasswordDialogFragment.TAG);
    }


    /**
     * Built once and reused, so the same listener handles every password entry.
     */
    private TradePasswordDialogFragment getTradePasswordDialog() {
        if (tradePasswordDialog == null) {

            tradePasswordDialog = TradePasswordDialogFragment.newInstance();
            tradePasswordDialog.setListener(new TradePasswordListener(this));
        }
        return tradePasswordDialog;
    }

    /**
     * Creates a plan with the current amount text, periodUnit and tradeDate; it requires a loaded
     * fundQuote, because it reads the quote id directly.
     */
    final void submitOrder(String tradePwd) {
        if (tradeEngine != null && tradePasswordDialog != null) {

            tradeEngine.createFixInvestment(tradePwd, String.valueOf(fundQuote.getId()), bankId, amountInput.getText().toString(), periodUnit, tradeDate, fixInvestOrderCallback);
        }
    }

    /**
     * Updates the plan named by mFixInvestment.id, so it needs the bean from the edit flow.
     */
    final void submitFixOrder(String tradePwd) {
        if (tradeEngine != null && tradePasswordDialog != null) {
            tradeEngine.updateFixInvestment(mFixInvestment.id, tradePwd, amountInput.getText().toString(), periodUnit, tradeDate, fixInvestOrderCallback);
        }
    }

    /**
     * Uses a fresh engine and callback for each order; it does nothing when the quote or bank id
     * is missing.
     */
    final void submitPurchaseOrder(String tradePwd) {
        if (tradePasswordDialog != null && fundQuote != null && !TextUtils.isEmpty(bankId)) {
            BankEngine purchaseEngine = new BankEngine();
            PurchaseOrderCallback orderCallback = new PurchaseOrderCallback(this, getTradePasswordDialog(), this);
            purchaseEngine.purchase(fundQuote.getId(), bankId, amountInput.getText().toString(), tradePwd, isCash, orderCallback);
        }
    }

    /**
     * Same guards as the purchase, but this sends a redeem request for the typed amount.
     */
    final void submitRedeemOrder(String tradePwd) {
        if (tradePasswordDialog != null && fundQuote != null && !TextUtils.isEmpty(bankId)) {
            BankEngine redeemOrderEngine = new BankEngine();
            RedeemOrderCallback redeemOrderCallback = new RedeemOrderCallback(this, getTradePasswordDialog(), this);
            redeemOrderEngine.redeem(fundQuote.getId(), bankId, amountInput.getText().toString(), tradePwd, isCash, redeemOrderCallback);
        }
    }


    /**
     * Built once: while bankChoices has entries it is returned as it is. Each card's Bank object
     * is stamped with the card id and tail before being added.
     */
    private ArrayList<Bank> getBankChoices() {
        if (bankChoices == null || bankChoices.isEmpty()) {
            if (!isCashBao) {
                bankChoices.addAll(banks);
            }
            if (bankCards != null && !bankCards.isEmpty()) {
                for (MyBankCard myCard : bankCards) {
                    Bank bank = myCard.getBank();
                    bank.setId(myCard.getId());
                    bank.setBank_card_no_tail(myCard.getBank_card_no_tail());
                    bankChoices.add(bank);
                }
            }
        }
        return bankChoices;
    }

    /**
     * Created with the other fields before onCreate, so requestFee can use it directly;
     * updateFeeHint checks it for null as well.
     */
    Handler delayHandler = new FeeDelayHandler(this);

    /**
     * Refuses to open while pendingLevel shows loads still outstanding. The source is 0 when
     * isCashBao is true or in the plan flows, and 1 otherwise. The dialog also receives the
     * current bank id, the cash flag and the amount text.
     */
    private void showBankChooser() {
        if (pendingLevel > minLevel) {
            return;
        }
        int source = isCashBao || flowType == 3 || flowType == 4 ? 0 : 1;
        ArrayList<Bank> choices = getBankChoices();
        ChooseBankCardDialogFragment bankDialog = ChooseBankCardDialogFragment.newInstance(choices,
                bankId, true, isCash, source, amountInput.getText().toString());
        bankDialog.setOnBankSelectedListener(new BankSelectedListener(this));

        bankDialog.show(getSupportFragmentManager(),
                ChooseBankCardDialogFragment.TAG);
    }


    /**
     * The dialog cannot be dismissed, so the confirm button's listener is the only way out.
     */
    final void showNotAllowedDialog() {
        ConfirmDialog dialog = DialogUtils.createConfirmDialog(BuyFundActivity.this);
        dialog.setMessage(R.string.fund_not_allow_buy);
        dialog.setDismissible(false);
        dialog.setConfirmButton(getString(R.string.confirm), new NotAllowedConfirmListener(this));
        dialog.showDialog();
    }

    /**
     * ANDs the caller's flag with each visible checkbox, then requires a quote and, while
     * skipBankCheck is true, a selected bank. For example, a typed amount with the risk row
     * visible but unchecked leaves submit disabled.
     */
    private void updateSubmitEnabled(boolean enabled) {
        if (riskLayout.getVisibility() == View.VISIBLE) {
            enabled = enabled && riskAgreeCheckBox.isChecked();
        }
        if (agreementLayout.getVisibility() == View.VISIBLE) {
            enabled = enabled && agreeCheckBox.isChecked();
        }
        submitButton.setEnabled(enabled && !(skipBankCheck && selectedBank == null) && fundQuote != null);
    }


    /**
     * 检查风险等级和测试等级是否是同等， 如果不相等进行提示
     */
    class RiskCheckTask implements Runnable {
        @Override
        public void run() {
            // Reposts itself every 300 ms on delayHandler until the quote exists. It then shows
            // the risk row with its prompt when riskIndex and the fund's level mismatch, and hides
            // the row otherwise. Finally it refreshes submit, since the row's checkbox now counts.
            if (fundQuote != null) {
                // 风险测评
                if (RiskUtils.isRiskMismatch(riskIndex, RiskUtils.getRiskLevel(fundQuote.getInvestment_risk()))) {
                    riskLayout.setVisibility(View.VISIBLE);
                    showRiskPrompt(riskIndex);
                } else {
                    riskLayout.setVisibility(View.GONE);

                }
                updateSubmitState();
            } else {
                delayHandler.postDelayed(this, 300);
            }
        }

    }


    /**
     * riskValue 0 uses the default prompt with the take-the-test link, and other values use the
     * retake wording; out-of-range values read riskDescs[0]. Two spaces are appended to the built
     * text.
     */
    private void showRiskPrompt(int riskValue) {
        String riskDesc;
        if (riskValue < 0 || riskValue >= riskDescs.length) {
            riskDesc = riskDescs[0];
        } else {
            riskDesc = riskDescs[riskValue];
        }
        String testUrl = UrlBuilder.getBaseUrl() + Urls.INVEST_TEST_PATH;
        String href = "<a href=\"" + testUrl + "\">"
                + getString(R.string.invest_test) + "</a>";
        String content;
        if (riskValue == 0) {
            String invest_test = "<a href=\"" + testUrl + "\">"
                    + getString(R.string.do_invest_test) + "</a>";
            content = String.format(getString(R.string.invest_risk_prompt_default), href, riskDesc,
                    invest_test) + "  ";
        } else {
            String redo_invest_test = "<a href=\"" + testUrl
                    + "\">"
                    + getString(R.string.redo_invest_test) + "</a>";
            content = String.format(getString(R.string.invest_risk_prompt), href, riskDesc,
                    redo_invest_test) + "  ";
        }

        SpannableString spannable = new SpannableString(content);
        investDescText.setText(spannable);
    }


    /**
     * Submit needs some amount text; updateSubmitEnabled applies the rest of the conditions.
     */
    final void updateSubmitState() {
        updateSubmitEnabled(!TextUtils.isEmpty(amountInput.getText()));
    }


    /**
     * Inflates the plan rows from their stub and shows the current period and date. It can run
     * only once, because the stub leaves the hierarchy after inflating.
     */
    private void inflateFixInvestViews() {
        ((ViewStub) findViewById(R.id.layout_fix_invest)).inflate();
        investPeriodText = (TextView) findViewById(R.id.tv_invest_period);
        investDateText = (TextView) findViewById(R.id.tv_invest_date);
        firstDebitText = (TextView) findViewById(R.id.tv_first_debit_date);
        investPeriodText.setOnClickListener(this);
        investDateText.setOnClickListener(this);
        valueText.setText(R.string.fix_invest_amount);
        investPeriodText.setText(DateUtils.getPeriodName(periodUnit));
        investDateText.setText(DateUtils.getTradeDateName(periodUnit, tradeDate));

    }


    /**
     * Copies the edited plan into the screen: the card row is locked, and the fund name, schedule
     * and amount are filled in. The plan's card becomes selectedBank, so submit can be enabled
     * without a card load.
     */
    private void fillFixInvestInfo() {
        findViewById(R.id.image_detail).setVisibility(View.GONE);
        findViewById(R.id.rl_select_bank).setEnabled(false);
        if (mFixInvestment != null) {
            Bank mBank = mFixInvestment.bank_card;
            FixInvestmentBean.FundInfo mFund = mFixInvestment.fund;

            selectedBank = mBank;
            bankInfoLayout.bindBank(mFixInvestment.bank_card, BankInfoLayout.LayoutType.TYPE_UNCLICKABLE_BUY, "");

            if (mFund != null) {
                fundNameText.setText(String.format(getResources().getString(R.string.blank_fund_name), mFund.abbr_name, mFund.symbol));
            }

            periodUnit = mFixInvestment.period_unit;
            tradeDate = mFixInvestment.trade_date;

            investPeriodText.setText(DateUtils.getPeriodName(periodUnit));
            investDateText.setText(DateUtils.getTradeDateName(periodUnit, tradeDate));

            // The amount is shown with two decimals, for example 500 becomes 500.00; the watcher
            // added in bindListeners sees this text change.
            amountInput.setText(new DecimalFormat("0.00").format(mFixInvestment.amount));
        }
    }


    /**
     * Weekly plans (periodUnit 0) open picker type 1 and other plans type 2. The 1-based tradeDate
     * becomes a 0-based index, so 3 opens at 2. The result returns under request code 101.
     */
    private void pickInvestDate() {
        if (periodUnit == 0) {
            Intent weekPicker = PickInvestInfoActivity.newIntent(this, 1, tradeDate - 1);
            launchForResult(weekPicker, 101);
        } else {
            Intent datePicker = PickInvestInfoActivity.newIntent(this, 2, tradeDate - 1);
            launchForResult(datePicker, 101);
        }
    }

    private void pickInvestPeriod() {
        // The result returns under request code 100; DateUtils.convertPeriod maps the stored unit
        // to a picker index.
        Intent periodPicker = PickInvestInfoActivity.newIntent(this, 0, DateUtils.convertPeriod(periodUnit));
        launchForResult(periodPicker, 100);
    }


    /**
     * Asks for the first debit date of the current schedule; it runs again after every schedule
     * change.
     */
    private void loadFixInvestPreview() {
        tradeEngine.queryFirstDebitDate(periodUnit, tradeDate, new FirstDebitDateCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or empty results are ignored entirely, including the super call.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 100:
                    int index = data.getIntExtra("data_index", 0);
                    periodUnit = DateUtils.convertPeriod(index);
                    String period_name = data.getStringExtra("data_string");
                    // A new period resets the date to 1 and its label to the period's first date
                    // name.
                    tradeDate = 1;

                    investPeriodText.setText(period_name);
                    investDateText.setText(DateUtils.getFirstTradeDateName(periodUnit));
                    loadFixInvestPreview();
                    break;

                case 101:
                    // Converts the picker index back to 1-based, so index 4 gives tradeDate 5.
                    tradeDate = data.getIntExtra("data_index", 0) + 1;
                    String date_name = data.getStringExtra("data_string");
                    investDateText.setText(date_name);
                    loadFixInvestPreview();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void buyMoreFinish(BuyMoreFinishEvent event) {
        // An order finished elsewhere closes this screen with the buy/sell result code.
        if (event != null) {
            setResult(RequestCode.FUND_BUY_SELL_RESULT.ordinal());
            finish();
        }

    }

    @Subscribe
    public void refreshCardList(BindSuccessEvent act) {
        // Binding a card reloads the card list, which can auto-select the first card when none is
        // chosen.
        if (act != null) {
            refreshCards();
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void requestSellFeeInfo() {
        // Plan flows need no fee rules. Raising pendingLevel to 2 blocks the bank chooser until
        // the pending loads lower it again.
        if (flowType == 3 || flowType == 4) {
            return;
        }
        pendingLevel = 2;

        TradeRecordLoader.load(new BuyFeeRuleCallback(this));
    }


    /**
     * Keeps the bound cards; the first one is chosen while none is. Each answered load lowers
     * pendingLevel, and the screen goes on once the quote is there too.
     */
    static class BankCardsCallback extends AsyncDataTask<List<MyBankCard>> {
        private final BuyFundActivity activity;

        BankCardsCallback(BuyFundActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSucceed(List<MyBankCard> data) {
            DialogUtils.dismissProgressDialog();
            // The list is cleared before filling, so a reload after binding replaces it; a null
            // answer leaves it empty.
            activity.bankCards.clear();
            if (data != null) {
                activity.bankCards.addAll(data);
            }
            // A card is picked automatically only when nothing is selected yet, so a choice the
            // user already made survives reloads.
            if (activity.selectedBank == null && !activity.bankCards.isEmpty()) {
                activity.selectBankCard(activity.bankCards.get(0));
            }
            activity.pendingLevel--;
            activity.loadState |= activity.secondLoadFlag;
            activity.queryTradeStatusIfReady();
        }

        @Override
        public void onError() {
            // On error only the progress dialog is dismissed; pendingLevel and loadState stay
            // unchanged, so the chooser stays closed and the status query does not run.
            DialogUtils.dismissProgressDialog();
        }
    }

    /**
     * After the default display, draws a white disc on a transparent bitmap the size of the image
     * and sets it as the view's background. The disc's radius is half the shorter side, and it is
     * centered in the bitmap.
     */
    public static class CircleBitmapCallback<T extends View> extends DefaultBitmapLoadCallBack<T> {
        @Override
        public void onLoadCompleted(T container, String uri, Bitmap bitmap,
                                    BitmapDisplayConfig config, BitmapLoadFrom from) {
            super.onLoadCompleted(container, uri, bitmap, config, from);// setImageBitamp
            applyCircleBitmap(container, bitmap);
        }

        public void applyCircleBitmap(T container, Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // For example, a 200 x 120 bitmap gives a radius of 60, centered at (100, 60).
            int min = width <= height ? width / 2 : height / 2;
            int color = container.getResources().getColor(R.color.white);
            Bitmap circleBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circleBitmap);
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            canvas.drawCircle(width / 2, height / 2, min, paint);
            container.setBackgroundDrawable(new BitmapDrawable(circleBitmap));
        }
    }
}
