/*
 * Drives a fund-redemption screen: it resolves the fund and its holdings from one of four launch
 * sources, lets the user enter an amount and pick a bank card, previews the fee, and submits the
 * sale behind a trade password. For source 0 the holdings come in the intent and bindFundData runs
 * from onCreate; for sources 1 to 3 a query callback fills fundInfo and fundQuote, then
 * loadFundInfo fetches the share list and calls bindFundData. Typing flows through
 * onAmountChanged, which checks the bounds and posts message 0 so the handler asks for the fee.
 * The sell button runs validateAmount, then fetchSellStatus, then the password dialog, then
 * submitSell; bankCardId, minSellShares, enableSellValue and isCashBao are shared state written by
 * bindFundData and the card chooser and read by every check.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.percent.PercentRelativeLayout;
import com.garretro.portfolio.R;
import com.garretro.portfolio.base.widget.Button;
import com.garretro.portfolio.bean.BaoSellInfo;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.FundQuoteBean;
import com.garretro.portfolio.bean.FundShare;
import com.garretro.portfolio.bean.MyFundInfo;
import com.garretro.portfolio.bean.SellFeeBean;
import com.garretro.portfolio.engine.BankEngine;
import com.garretro.portfolio.engine.FundEngine;
import com.garretro.portfolio.engine.request.FundRequestEngine;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.UrlBuilder;
import com.garretro.portfolio.ui.eventbus.BusProvider;
import com.garretro.portfolio.ui.eventbus.SellFundFinishEvent;
import com.garretro.portfolio.ui.widget.BankInfoLayout;
import com.garretro.portfolio.ui.widget.ChooseBankCardDialogFragment;
import com.garretro.portfolio.ui.widget.CommonDialogBuilder;
import com.garretro.portfolio.ui.widget.ConfirmDialog;
import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;
import com.garretro.portfolio.utils.DialogUtils;
import com.garretro.portfolio.utils.NumberUtils;
import com.garretro.portfolio.utils.PageCheckUtils;
import com.garretro.portfolio.utils.RequestCode;
import com.garretro.portfolio.utils.StringFormatUtils;
import com.garretro.portfolio.utils.TradeDirectionUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SellFundActivity extends ModelAcitivity implements View.OnClickListener {
    /**
     * Intent extra keys. The three factory methods write them and loadArguments reads them back,
     * so both sides must use the same keys.
     */
    private static String FUND_INFO_KEY = "fund_info";
    private static String PORTFOLIO_FLAG_KEY = "is_fund_portfolio";
    private static String SHARE_LIST_KEY = "share_lists";

    private static String EXTRA_TYPE_KEY = "extra_type";
    private static String EXTRA_KEY_KEY = "extra_key";

    /**
     * Wait before a fee refresh after typing, so a burst of keystrokes costs at most one request
     * each 400 ms.
     */
    private static long REFRESH_DELAY_MS = 400;

    @ViewInject(R.id.footer_safesign)
    private PercentRelativeLayout safeSignLayout;

    @ViewInject(R.id.tv_fen)
    TextView fenView;
    /**
     * Picks getFund_portfolio over getFund for the quote and sends fee and sell requests to the
     * portfolio endpoints.
     */
    boolean portfolioMode;
    MyFundInfo fundInfo;

    FundQuoteBean fundQuote;
    /**
     * Set only for source 3, where fundQuote holds the portfolio quote and this holds the symbol
     * fund itself.
     */
    FundQuoteBean symbolFundQuote;
    FundShare selectedShare;

    /**
     * Empty string when the selected share has no card. An empty value stops the fee refresh,
     * fetchSellStatus and submitSell.
     */
    String bankCardId;

    private String themeColorHex;
    /**
     * Rounded from the selected share in bindFundData. minSellShares is the lower bound and
     * enableSellValue the upper bound that onAmountChanged and validateAmount check against.
     */
    double minSellShares;
    private double limitHoldValue;
    double enableSellValue;
    double lockSellValue;

    /**
     * 0: sell fund from position info ;1:sell fund code with no portfolio ;2:sell fund code with portfolio ;
     * 3:sell symbol
     */
    private int sourceType;
    private String fundCode;
    private String fundSymbol;
    private String portfolioId;

    private TradePasswordDialogFragment tradePasswordDialog;

    /**
     * The last poundage_desc the server sent. validateAmount refuses to submit while the visible
     * poundage text still equals it.
     */
    String lastErrorTip;
    /**
     * Last fee response. updateArriveText reads it to build the arrival description.
     */
    SellFeeBean sellFee;
    private ImageView generalStateIcon;
    private ImageView fastStateIcon;
    BaoSellInfo baoSellInfo;
    private ImageView cashBaoIcon;
    private ImageView bankCardIcon;

    @ViewInject(R.id.et_shares)
    EditText sharesInput;
    @ViewInject(R.id.btn_sell)
    private Button sellButton;
    @ViewInject(R.id.tv_sellAll)
    private TextView sellAllButton;
    @ViewInject(R.id.tv_fund_name)
    private TextView fundNameView;
    @ViewInject(R.id.tv_fund_desc)
    private TextView fundDescView;
    @ViewInject(R.id.ll_bank_info)
    BankInfoLayout bankInfoLayout;

    @ViewInject(R.id.tv_sell_poundage)
    TextView poundageView;
    @ViewInject(R.id.tv_sell_fee_desc)
    TextView sellFeeDescView;
    @ViewInject(R.id.tv_shares)
    private TextView sharesLabelView;

    @ViewInject(R.id.viewstub_sell_cahs_bao_type)
    private ViewStub cashBaoStub;
    @ViewInject(R.id.viewstub_sell_type)
    private ViewStub sellTypeStub;

    /**
     * bindFundData takes element 0 as the initial share; the card chooser swaps in the share that
     * matches the picked card.
     */
    List<FundShare> shareList = new ArrayList<FundShare>();
    /**
     * Switches labels, tips and the submit path to the cash-bao variants, and hides the fee
     * description.
     */
    boolean isCashBao = false;
    boolean autoRefresh = true;

    /**
     * Callback for sources 1 and 2. A null fund closes the screen; otherwise it picks the quote by
     * portfolioMode and hands off to loadFundInfo, which loads the shares.
     */
    private AsyncDataTask fundInfoCallback = new AsyncDataTask<MyFundInfo>() {
        @Override
        protected void callback(MyFundInfo fund) {
            if (isDestory()) {
                return;
            }
            if (fund == null) {
                finish();
                return;
            }
            fundInfo = fund;
            fundQuote = portfolioMode ? fund.getFund_portfolio() : fund.getFund();
            fundId = String.valueOf(fundQuote.getId());
            loadFundInfo();
        }

        @Override
        public void onError() {
            finish();
        }
    };

    /**
     * Callback for source 3. fundCode is set to the symbol so that loadFundInfo loads the shares
     * held in that symbol.
     */
    private AsyncDataTask symbolCallback = new AsyncDataTask<MyFundInfo>() {
        @Override
        protected void callback(MyFundInfo fund) {
            if (isDestory()) {
                return;
            }
            if (fund == null) {
                finish();
                return;
            }
            fundInfo = fund;
            fundQuote = fund.getFund_portfolio();
            symbolFundQuote = fund.getFund();
            fundId = String.valueOf(fundQuote.getId());
            fundCode = fundSymbol;
            loadFundInfo();
        }

        @Override
        public void onError() {
            finish();
        }
    };

    /**
     * Message 0 triggers a fee request for the current text. It only does so while the sell button
     * is enabled, meaning there is input, a card id and a quote. The isDestory check drops
     * messages that arrive after the screen is gone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isDestory()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    if (sellButton.isEnabled()) {
                        requestSellFee(getFundId(), bankCardId, sharesInput.getText().toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the loading indicator on TRUE and hides it otherwise. onResume passes it to the bank
     * status check.
     */
    AsyncDataTask<Boolean> loadingCallback = new AsyncDataTask<Boolean>() {
        @Override
        protected void callback(Boolean data) {
            if (Boolean.TRUE.equals(data)) {
                showLoading();
            } else {
                hideLoading();
            }
        }
    };
    private int defaultSellMode = 2;
    private SellFundActivity.CircleBitmapLoader circleLoader = new SellFundActivity.CircleBitmapLoader<>();

    /**
     * Source 0: the fund and its shares travel as serializable extras, so no query is needed
     * before binding.
     */
    public static Intent createIntent(Context context, MyFundInfo fundInfo, ArrayList<FundShare> shares,
            boolean isPortfolio) {
        Intent intent = new Intent(context, SellFundActivity.class);
        intent.putExtra(FUND_INFO_KEY, fundInfo);
        intent.putExtra(SHARE_LIST_KEY, shares);
        intent.putExtra(PORTFOLIO_FLAG_KEY, isPortfolio);
        intent.putExtra(EXTRA_TYPE_KEY, 0);
        return intent;
    }

    /**
     * Source 1 or 2, with key read back as the fund code. Type 2 marks portfolio mode.
     */
    public static Intent createIntent(Context context, int type, String key) {
        Intent intent = new Intent(context, SellFundActivity.class);
        intent.putExtra(EXTRA_TYPE_KEY, type);
        intent.putExtra(EXTRA_KEY_KEY, key);
        return intent;
    }

    /**
     * Source 3: the symbol and the portfolio id are used to query the symbol fund.
     */
    public static Intent createIntent(final Context context, String symbol, String pid) {
        Intent intent = new Intent(context, SellFundActivity.class);
        intent.putExtra(EXTRA_TYPE_KEY, 3);
        intent.putExtra("extra_fund_symbol", symbol);
        intent.putExtra("extra_portfolio_id", pid);
        return intent;
    }

    /**
     * Views are injected before anything touches them, and the activity registers on the bus so
     * that sellFundFinish can close it. Masking with 0x00ffffff drops the alpha, so a colour
     * 0xFFFF8800 becomes "#ff8800".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_fund);
        ViewUtils.inject(this);
        BusProvider.getInstance().register(this);

        findViewById(R.id.rl_root).setBackgroundColor(getResources().getColor(R.color.activity_bg_color));
        themeColorHex = "#" + Integer.toHexString(getResources().getColor(R.color.theme_orange) & 0x00ffffff);
        if (PageCheckUtils.shouldFinish(fundId)) {
            finish();
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                loadArguments(extras);
            }
            initListeners();
            setupPhoneButton();
            setTitle(R.string.sell_out);

            // Only source 0 has its shares at this point. The other sources bind later, from their
            // query callbacks.
            if (sourceType == 0) {
                bindFundData();
            }

        }

    }

    private void setupPhoneButton() {
        TextView phoneButton = getPhoneButton();
        phoneButton.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(
                R.drawable.ic_customer_phone), null, null, null);
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showDialDialog(SellFundActivity.this);
            }
        });
    }

    /**
     * Source 0 derives fundQuote straight from the intent. Sources 1 and 2 differ only in which
     * query they call. Any other type does nothing, and the screen stays unbound.
     */
    private void loadArguments(Bundle extras) {
        sourceType = extras.getInt(EXTRA_TYPE_KEY);
        switch (sourceType) {
            case 0:
                // from position
                fundInfo = (MyFundInfo) extras.getSerializable(FUND_INFO_KEY);
                portfolioMode = extras.getBoolean(PORTFOLIO_FLAG_KEY, false);
                shareList = (List<FundShare>) extras.getSerializable(SHARE_LIST_KEY);
                fundQuote = portfolioMode ? fundInfo.getFund_portfolio() : fundInfo.getFund();
                break;
            case 1:
            case 2:
                portfolioMode = sourceType == 2;
                fundCode = extras.getString(EXTRA_KEY_KEY);
                FundEngine fundEngine = new FundEngine();
                if (sourceType == 1) {
                    fundEngine.queryFund(fundCode, fundInfoCallback);
                } else {
                    fundEngine.queryPortfolioFund(fundCode, fundInfoCallback);
                }
                break;
            case 3:
                // sell by fund symbol
                fundSymbol = extras.getString("extra_fund_symbol");
                portfolioId = extras.getString("extra_portfolio_id");
                new FundEngine().querySymbolFund(fundSymbol, portfolioId, symbolCallback);
                break;
            default:
                break;
        }

    }

    /**
     * The immediate path sends at once without clearing queued messages. The delayed path first
     * removes any pending message 0, so repeated calls collapse into one request 400 ms after the
     * last call.
     */
    private void scheduleRefresh(boolean immediately) {
        Message msg = Message.obtain();
        msg.what = 0;
        if (immediately) {
            handler.sendMessage(msg);
        } else {
            handler.removeMessages(0);
            handler.sendMessageDelayed(msg, REFRESH_DELAY_MS);
        }
    }

    private void initListeners() {
        // Every edit, including the text that sell-all writes, goes through onAmountChanged.
        sharesInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                onAmountChanged(editable.toString());
            }

        });

        sellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateAmount()) {
                    fetchSellStatus();
                }
            }
        });
        sellAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writes the full sellable amount as a double string, such as 120.5 becoming
                // "120.5" and 100 becoming "100.0". The text watcher then runs onAmountChanged,
                // and updateSellButton disables sell-all because the amount now equals
                // enableSellValue.
                sharesInput.setText(String.valueOf(enableSellValue));
                sharesInput.setSelection(sharesInput.getText().length());
            }
        });

        // The footer opens the help page in a WebActivity.
        ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.activity_bg_color));
        safeSignLayout.setBackground(drawable);
        safeSignLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebActivity.newIntent(SellFundActivity.this, "", UrlBuilder.getHelpUrl()));
            }
        });
        if (isCashBao) {
            sharesLabelView.setText(R.string.exchange_out_amount);
        }
    }

    /**
     * Empty text or text starting with "." counts as zero before any parsing. With min 10 and
     * enable 100: "5" shows the below-minimum tip, "150" shows the above-maximum tip, and "50"
     * clears the cash-bao tip and, when a card is set, queues a fee refresh.
     */
    private void onAmountChanged(String amount) {
        updateSubmitEnabled(!TextUtils.isEmpty(amount));

        if (TextUtils.isEmpty(amount) || amount.startsWith(".")) {
            updateSellButton(0.0);
            if (isCashBao) {
                poundageView.setVisibility(View.GONE);
            }
            return;
        }

        double sellShare = Double.parseDouble(amount);
        updateSellButton(sellShare);
        if (sellShare < minSellShares) {
            String tipStr = String.format(
                    getResources().getString(
                            isCashBao ? R.string.sell_cashbao_lt_redeem_tip : R.string.sell_fund_lt_redeem_tip),
                    String.valueOf(minSellShares));
            poundageView.setVisibility(View.VISIBLE);
            poundageView.setText(Html.fromHtml(tipStr));
            // INVISIBLE keeps the layout space of the fee line for normal funds, while cash bao
            // removes the line with GONE.
            sellFeeDescView.setVisibility(isCashBao ? View.GONE : View.INVISIBLE);
        } else if (sellShare > enableSellValue) {
            String tipStr = isCashBao ? String.format(
                    getResources().getString(R.string.sell_cashbao_normal_gt_redeem_tip), String
                            .valueOf(enableSellValue)) : String.format(
                    getResources().getString(R.string.sell_fund_gt_redeem_tip), String.valueOf(enableSellValue));
            poundageView.setVisibility(View.VISIBLE);
            poundageView.setText(Html.fromHtml(tipStr));
            sellFeeDescView.setVisibility(isCashBao ? View.GONE : View.INVISIBLE);
        } else {
            if (isCashBao) {
                poundageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bankCardId)) {
                handler.sendEmptyMessageDelayed(0, REFRESH_DELAY_MS);
            }
        }
    }

    /**
     * Runs only after text is entered, since the button is disabled on empty input. The amount
     * must lie between minSellShares and enableSellValue; a lone "." counts as zero, as in
     * onAmountChanged.
     */
    final boolean validateAmount() {
        String shares = sharesInput.getText().toString();
        double sharesValue = ".".equals(shares) ? 0 : Double.parseDouble(shares);
        String sellFeeDesc = poundageView.getText().toString();
        if (sharesValue < minSellShares) {
            String tipStr = String
                    .format(getResources().getString(
                            isCashBao ? R.string.sell_cashbao_min_limit_tip : R.string.sell_fund_min_limit_tip),
                            String.valueOf(minSellShares));
            DialogUtils.showTip(tipStr);
            return false;
        } else if (sharesValue > enableSellValue) {
            String tipStr = isCashBao ? String.format(
                    getResources().getString(R.string.sell_cashbao_normal_max_limit_tip), String
                            .valueOf(enableSellValue)) : String.format(
                    getResources().getString(R.string.sell_fund_max_limit_tip), String.valueOf(enableSellValue));
            DialogUtils.showTip(tipStr);
            return false;
        } else if ((poundageView.getVisibility() == View.VISIBLE) && sellFeeDesc.equals(lastErrorTip)) {
            DialogUtils.showTip(sellFeeDesc);
            return false;
        }
        return true;
    }

    /**
     * Disables sell-all when there is nothing to sell or the amount already equals the whole
     * sellable value. This is exact double equality, which matches after sell-all writes
     * enableSellValue itself.
     */
    private void updateSellButton(double sellShare) {
        LogUtils.d("value:" + sellShare + "====enableSellValue:" + enableSellValue);
        if (enableSellValue == 0 || sellShare == enableSellValue) {
            sellAllButton.setTextColor(getResources().getColor(R.color.btn_enable_gray));
            sellAllButton.setEnabled(false);
        } else {
            sellAllButton.setTextColor(getResources().getColor(R.color.theme_primary));
            sellAllButton.setEnabled(true);
        }

    }

    /**
     * Does nothing on a null or empty share list. It binds the first share, sets the limits and
     * labels, and picks the card, so it must run after fundQuote is set and before any fee
     * request.
     */
    final void bindFundData() {
        if (shareList == null || shareList.isEmpty()) {
            return;
        }
        if (!isCashBao) {
            // The payout-type choice is only offered for normal funds. Because a ViewStub inflates
            // only once, this runs at most once per screen.
            inflateSellTypeView();
        }
        selectedShare = shareList.get(0);
        minSellShares = NumberUtils.round(selectedShare.getShares_min_sell());
        limitHoldValue = NumberUtils.round(Double.parseDouble(fundQuote.getShares_min()));
        // Source 3 shows the portfolio name as the description and the symbol fund as the title.
        if (sourceType == 3) {
            fundDescView.setVisibility(View.VISIBLE);
            fundDescView.setText(fundQuote.getName());
            fundNameView.setText(String.format(getResources().getString(R.string.blank_fund_name),
                    symbolFundQuote.getAbbrName(), symbolFundQuote.getSymbol()));

        } else {
            fundDescView.setVisibility(View.GONE);
            if (isCashBao) {
                fundNameView.setText(R.string.tab_cash_bao);
                poundageView.setVisibility(View.GONE);
            } else {
                fundNameView.setText(portfolioMode ? fundQuote.getName() : String.format(
                        getResources().getString(R.string.blank_fund_name), fundQuote.getAbbrName(),
                        fundQuote.getSymbol()));
            }
        }
        poundageView.setText(R.string.sell_fund_tip);

        enableSellValue = NumberUtils.round(selectedShare.getShares_enable());
        lockSellValue = NumberUtils.round(selectedShare.getShares_portfolio());
        LogUtils.d("enableSellValue:" + enableSellValue + ",lockSellValue:" + lockSellValue + ",limitHoldValue:"
                + limitHoldValue);

        if (!portfolioMode) {
            sharesInput.setHint(String.format(
                    getResources().getString(isCashBao ? R.string.min_money : R.string.blank_hint_shares),
                    StringFormatUtils.formatDecimal(2, minSellShares)));
        }
        // The card id falls back to an empty string when the share has no card, which blocks later
        // requests.
        bankCardId = selectedShare.getBank_card() == null ? "" : selectedShare.getBank_card().getId();

        bankInfoLayout.bindShare(selectedShare, BankInfoLayout.LayoutType.TYPE_CLICKABLE_SELL_WITH_ARROW, isCashBao);
        updateSellButton(0.0);

        // Asks for the fee right away when a card exists. The handler still checks whether the
        // button is enabled.
        if (selectedShare != null && !TextUtils.isEmpty(bankCardId) && !isCashBao) {
            scheduleRefresh(true);
        }

        if (portfolioMode) {
            sellButton.setText(R.string.next_step);
        } else {
            if (isCashBao) {
                sellButton.setText(R.string.exchange_out_confirm);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the bank status on every resume, showing loading through loadingCallback.
        new BankEngine().checkStatus(loadingCallback.setLoadingDialog(SellFundActivity.this));
    }

    /**
     * Tapping the bank info row opens the card chooser.
     */
    @OnClick(R.id.ll_bank_info)
    @Override
    public void onClick(View view) {
        showBankCardChooser();
    }

    /**
     * Shown when the status check returns 101. The positive button opens
     * ForgetTradePasswordActivity, and cancel only dismisses the dialog.
     */
    final void showTradePasswordSetupDialog() {
        new CommonDialogBuilder(SellFundActivity.this).builder().
                setMessage(getResources().getString(R.string.first_trade_password_msg)).
                setPositiveButton(getResources().getString(R.string.set_right_now),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(SellFundActivity.this, ForgetTradePasswordActivity.class));
                            }
                        }).
                setNegativeButton(getResources().getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }).show();
    }

    /**
     * Created lazily and reused, so the trade listeners dismiss the same instance the user typed
     * into. A completed password goes straight to submitSell.
     */
    private TradePasswordDialogFragment getTradePasswordDialog() {
        if (tradePasswordDialog == null) {
            tradePasswordDialog = TradePasswordDialogFragment.newInstance();
            tradePasswordDialog.setListener(new TradePasswordDialogFragment.PasswordListener() {


                @Override
                public void onPasswordComplete(final String tradePassword, TradePasswordDialogFragment dialog) {

                    submitSell(tradePassword);
                }
            });

        }
        return tradePasswordDialog;
    }

    /**
     * Routes the sale by source and mode: source 3 goes to sellSymbolFund with the portfolio and
     * symbol fund ids, portfolio mode to sellPortfolioFund, cash bao to sellCashBao with the fast
     * flag, and anything else to sellFund. The raw input text is sent as the amount.
     */
    private void submitSell(String tradePassword) {
        if (TextUtils.isEmpty(bankCardId)) {
            return;
        }
        if (portfolioMode || sourceType == 3) {
            SellFundTradeListener callback = new SellFundTradeListener(getTradePasswordDialog(), SellFundActivity.this);
            if (sourceType == 3) {
                new BankEngine().sellSymbolFund(portfolioId, symbolFundQuote.getId(), bankCardId,
                        sharesInput.getText().toString(), tradePassword, isCashBaoSelected(), callback);
            } else {
                new BankEngine().sellPortfolioFund(fundQuote.getId(), bankCardId, sharesInput.getText().toString(),
                        tradePassword, isCashBaoSelected(), callback);
            }
        } else {
            SellTradeListener callback = new SellTradeListener(getTradePasswordDialog(), SellFundActivity.this);
            if (isCashBao) {
                new BankEngine().sellCashBao(fundQuote.getId(), bankCardId, sharesInput.getText().toString(),
                        tradePassword, isFastSelected(), callback);
            } else {
                new BankEngine().sellFund(fundQuote.getId(), bankCardId, sharesInput.getText().toString(),
                        tradePassword, callback, isCashBaoSelected());
            }
        }

    }

    final void showTradePasswordDialog() {
        getTradePasswordDialog().show(getSupportFragmentManager(), TradePasswordDialogFragment.TAG);
    }

    /**
     * The chooser gets the full share list, the current card and the cash-bao flag.
     */
    private void showBankCardChooser() {
        ChooseBankCardDialogFragment dialog = ChooseBankCardDialogFragment.newInstance(shareList, bankCardId,
                isCashBao);
        dialog.setOnBankSelectedListener(new ChooseBankCardDialogFragment.OnBankSelectedListener() {
            @Override
            public void onBankSelected(int type, Bank bank) {
                // The chooser hands back the card; the share is the one on it.
                FundShare share = shareList.get(0);
                for (FundShare each : shareList) {
                    share = bank.getId().equals(each.getBank_card().getId()) ? each : share;
                }
                bankInfoLayout.bindShare(share, BankInfoLayout.LayoutType.TYPE_CLICKABLE_SELL_WITH_ARROW, isCashBao);
                bankCardId = share.getBank_card().getId();
                // The fee is refreshed for the new card only when an amount is entered and submit
                // is allowed.
                if (sellButton.isEnabled()) {
                    scheduleRefresh(true);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), ChooseBankCardDialogFragment.TAG);
    }

    /**
     * Asks for the fee with amount "0" only to read the status code. 100 opens the password
     * dialog, 101 asks the user to set a password first, and any other code shows the server
     * error. Nothing happens when no card is set.
     */
    final void fetchSellStatus() {
        if (!TextUtils.isEmpty(bankCardId)) {
            showLoading();
            FundRequestEngine.queryPortfolioSellFee(getFundId(), bankCardId, "0", new AsyncDataTask<SellFeeBean>() {
                @Override
                protected void callback(SellFeeBean sellFeeBean) {
                    hideLoading();
                    if (isDestory() || sellFeeBean == null) {
                        return;
                    }
                    if (sellFeeBean.getCode() == 100) {
                        showTradePasswordDialog();
                    } else if (sellFeeBean.getCode() == 101) {
                        showTradePasswordSetupDialog();
                    } else {
                        DialogUtils.showTip(sellFeeBean.getError());
                    }
                }

                @Override
                public void onError() {
                    hideLoading();
                }
            });
        }
    }

    @Override
    public int getStatisticsTitleId() {
        return R.string.statistics_sell_fund;
    }

    /**
     * Not cancelable, so the only way out is confirm, which closes the screen. It is shown when
     * the share list comes back empty.
     */
    final void showNotAllowSellDialog() {
        ConfirmDialog sellConfirdDialog = DialogUtils.createConfirmDialog(this);
        sellConfirdDialog.setMessage(R.string.fund_not_allow_sell);
        sellConfirdDialog.setCancelable(false);
        sellConfirdDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 finish();
            }
        });
        sellConfirdDialog.show();
    }

    /**
     * @return fund id
     */
    final String getFundId() {
        String id = "";
        if (sourceType == 3) {
            if (symbolFundQuote != null) {
                id = String.valueOf(symbolFundQuote.getId());
            }
        } else {
            if (fundQuote != null) {
                id = String.valueOf(fundQuote.getId());
            }
        }
        return id;
    }

    /**
     * The amount is kept as the task tag. Code 101 responses are ignored here because
     * fetchSellStatus handles them. The poundage text is replaced only while that line is visible,
     * so it does not overwrite a hidden state.
     */
    private void requestSellFee(String id, String cardId, final String amount) {

        if (!TextUtils.isEmpty(id)) {
            AsyncDataTask<SellFeeBean> listener = new AsyncDataTask<SellFeeBean>() {

                @Override
                protected void callback(SellFeeBean result) {
                    if (isDestory() || result == null || sharesInput.getText() == null) {
                        return;
                    }
                    if (result.getCode() == 101) {
                        return;
                    }
                    showSellFee(result);
                    if (!TextUtils.isEmpty(result.getPoundage_desc()) && poundageView.getVisibility() == View.VISIBLE) {
                        lastErrorTip = result.getPoundage_desc();
                        poundageView.setText(Html.fromHtml(result.getPoundage_desc()));
                    }
                    sellFee = result;
                }

            };
            listener.setTag(amount);
            if (portfolioMode) {
                FundRequestEngine.queryPortfolioSellFee(id, cardId, amount, listener);
            } else {
                // In symbol mode the portfolio quote id goes first and the symbol fund id second.
                // Both quotes must be loaded before the request is made.
                if (sourceType == 3) {
                    if (symbolFundQuote != null && fundQuote != null) {
                        FundRequestEngine.querySymbolSellFee(String.valueOf(fundQuote.getId()), id, cardId,
                                amount, listener);
                    }
                } else {
                    FundRequestEngine.querySellFee(id, cardId, amount, listener);
                }

            }
        }
    }

    /**
     * Any non-null finish event from the bus closes the screen with the buy/sell result code.
     */
    @Subscribe
    public void sellFundFinish(SellFundFinishEvent bean) {
        if (bean != null) {
            setResult(RequestCode.FUND_BUY_SELL_RESULT.ordinal());
            finish();
        }
    }

    /**
     * A non-null result counts as success: the password dialog is dismissed, the result is set and
     * the screen closes. A null result leaves the dialog open for another try.
     */
    private class SellTradeListener extends AsyncDataTask<Object> {
        private TradePasswordDialogFragment passWordDialog;

        public SellTradeListener(TradePasswordDialogFragment passWordDialog, Context context) {
            this.passWordDialog = passWordDialog;
        }

        @Override
        protected void callback(Object result) {
            if (isDestory() || result == null) {
                return;
            }
            passWordDialog.dismissAllowingStateLoss();
            setResult(RequestCode.FUND_BUY_SELL_RESULT.ordinal());
            SellFundActivity.this.finish();
        }
    }

    /**
     * Used for portfolio and symbol sales, and reacts to a non-null result in the same way as
     * SellTradeListener.
     */
    private class SellFundTradeListener extends AsyncDataTask<Object> {
        private TradePasswordDialogFragment passWordDialog;

        public SellFundTradeListener(TradePasswordDialogFragment passWordDialog, Context context) {
            this.passWordDialog = passWordDialog;
        }

        @Override
        protected void callback(Object result) {
            if (isDestory() || result == null) {
                return;
            }
            passWordDialog.dismissAllowingStateLoss();
            setResult(RequestCode.FUND_BUY_SELL_RESULT.ordinal());
            SellFundActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the bus holds no reference after the screen
        // is gone.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * The fee text comes from TradeDirectionUtils. An empty text makes the line INVISIBLE so that
     * the layout does not shift.
     */
    private void showSellFee(SellFeeBean result) {
        if (result != null) {
            if (isCashBao) {
                sellFeeDescView.setVisibility(View.GONE);
            } else {
                String sellFeeDesc = TradeDirectionUtils.getSellFeeDesc(result);
                if (TextUtils.isEmpty(sellFeeDesc)) {
                    sellFeeDescView.setVisibility(View.INVISIBLE);
                } else {
                    sellFeeDescView.setVisibility(View.VISIBLE);
                    sellFeeDescView.setText(sellFeeDesc);
                }

            }
        }
    }

    /**
     * False until the cash-bao options are inflated.
     */
    private boolean isFastSelected() {
        return fastStateIcon != null && fastStateIcon.isSelected();
    }

    /**
     * Each option is enabled from its own status flag. Fast is preselected when it is enabled, and
     * normal otherwise. A click selects fast only when the fast row was tapped. Submit is
     * re-evaluated because cash bao needs generalStateIcon before it can be enabled.
     */
    private void inflateCashBaoView(BaoSellInfo sellInfo) {
        View view = cashBaoStub.inflate();
        View generalLayout = view.findViewById(R.id.ll_general);
        final View fastLayout = view.findViewById(R.id.ll_fast);
        generalStateIcon = (ImageView) view.findViewById(R.id.iv_state_general);
        fastStateIcon = (ImageView) view.findViewById(R.id.iv_state_fast);
        TextView generalLimitView = (TextView) view.findViewById(R.id.tv_general_limit_value);
        TextView fastLimitView = (TextView) view.findViewById(R.id.tv_fast_limit_value);
        TextView generalTimeView = (TextView) view.findViewById(R.id.tv_general_time);
        TextView fastTimeView = (TextView) view.findViewById(R.id.tv_fast_time);
        generalLimitView.setText(sellInfo.getNormal().getDesc());
        fastLimitView.setText(sellInfo.getFast().getDesc());
        generalTimeView.setText(String.format(getString(R.string.cash_bao_time_format), sellInfo.getNormal().getTitle()));
        fastTimeView.setText(String.format(getString(R.string.cash_bao_time_format), sellInfo.getFast().getTitle()));
        generalLayout.setEnabled(sellInfo.getNormal().isStatus());
        fastLayout.setEnabled(sellInfo.getFast().isStatus());
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFastModeSelected(view == fastLayout);
                updateSubmitEnabled(!TextUtils.isEmpty(sharesInput.getText()));
            }
        };
        setFastModeSelected(fastLayout.isEnabled());
        generalLayout.setOnClickListener(listener);
        fastLayout.setOnClickListener(listener);
        updateSubmitEnabled(!TextUtils.isEmpty(sharesInput.getText()));
    }

    /**
     * Keeps the two option icons exclusive: exactly one shows as selected once both exist.
     */
    final void setFastModeSelected(boolean selected) {
        if (fastStateIcon == null || fastStateIcon == null) {
            return;
        } else {
            fastStateIcon.setSelected(selected);
            generalStateIcon.setSelected(!selected);
        }
    }

    /**
     * Loads the shares by fundCode. An empty or null list means the fund cannot be sold, so the
     * blocking dialog is shown instead of binding.
     */
    final void loadFundInfo() {
        BankEngine.loadFundShares(new AsyncDataTask<List<FundShare>>() {
            @Override
            protected void callback(List<FundShare> shares) {
                if (isDestory()) {
                    return;
                }
                if (shares == null || shares.isEmpty()) {
                    showNotAllowSellDialog();
                    return;
                }
                shareList = shares;
                bindFundData();
            }
        }, fundCode);
    }

    /**
     * Cash bao starts selected. A click picks cash bao only when the cash-bao row was tapped, and
     * bank card otherwise.
     */
    private void inflateSellTypeView() {
        View view = sellTypeStub.inflate();
        final View cashBaoLayout = view.findViewById(R.id.ll_cash_bao);
        View bankCardLayout = view.findViewById(R.id.ll_bank_card);
        cashBaoIcon = (ImageView) view.findViewById(R.id.iv_cash_bao);
        bankCardIcon = (ImageView) view.findViewById(R.id.iv_bank_card);
        cashBaoIcon.setSelected(true);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateArriveText(view == cashBaoLayout);
            }
        };
        cashBaoLayout.setOnClickListener(listener);
        bankCardLayout.setOnClickListener(listener);
    }

    /**
     * Rewrites the fee line with the arrival text from the last fee response, if one has arrived,
     * then flips the two payout icons.
     */
    final void updateArriveText(boolean selected) {
        if (cashBaoIcon == null || bankCardIcon == null) {
            return;
        }
        if (sellFee != null) {
            String s = TradeDirectionUtils.getArriveDesc(sellFee.getArrive_at(), sellFee.getAmount_min(),
                    sellFee.getAmount_max(), selected);
            poundageView.setText(Html.fromHtml(s));
        }
        cashBaoIcon.setSelected(selected);
        bankCardIcon.setSelected(!selected);
    }

    /**
     * False when the payout view was never inflated, which is always the case in cash-bao mode.
     */
    final boolean isCashBaoSelected() {
        return cashBaoIcon != null && cashBaoIcon.isSelected();
    }

    /**
     * hintAll means the input is non-empty. A card id must be non-null, and an empty string still
     * passes here, and a quote must be loaded. Cash bao also needs its option view inflated.
     */
    final void updateSubmitEnabled(boolean hintAll) {
        boolean hasFund = bankCardId != null && fundQuote != null;
        boolean enabled = hintAll && hasFund;
        if (isCashBao) {
            enabled = enabled && generalStateIcon != null;
        }
        sellButton.setEnabled(enabled);
    }

    /**
     * After the default display, it draws a filled white circle on a new bitmap of the same size
     * and sets that as the container background. For an 80x60 image the circle is centred at 40,30
     * with radius 30.
     */
    private class CircleBitmapLoader<T extends View> extends DefaultBitmapLoadCallBack<T> {

        @Override
        public void onLoadCompleted(T container, String uri, Bitmap bitmap,
                BitmapDisplayConfig config, BitmapLoadFrom from) {
            super.onLoadCompleted(container, uri, bitmap, config, from);
            drawCircleBitmap(container, bitmap);
        }

        public void drawCircleBitmap(T container, Bitmap bitmap) {
            // 获取Bitmap的宽和高
            int bWidth = bitmap.getWidth();
            int bHeight = bitmap.getHeight();
            // Half of the shorter side, so the circle fits inside the bitmap.
            int radius;// Bitmap的半径
            if (bWidth <= bHeight) {
                radius = bWidth / 2;
            } else {
                radius = bHeight / 2;
            }
            int backColor = container.getResources().getColor(R.color.white);
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            paint.setColor(backColor);
            paint.setAntiAlias(true);
            canvas.drawCircle(bWidth / 2, bHeight / 2, radius, paint);
            container.setBackgroundDrawable(new BitmapDrawable(output));
        }
    }

}
