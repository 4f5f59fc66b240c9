/*
 * Shows the details of one fund trade, looked up by trade id, and lets the user cancel that trade
 * by entering a six-digit password. onCreate sets up pull-to-refresh, and initData reads the
 * intent extras and calls loadTradeDetail. loadTradeDetail asks FundEngine for the detail, and its
 * success callback hands the parsed FundTradeInfo to bindTradeInfo, which fills the name,
 * direction, bank card, confirmation, status and source rows. If the activity was not opened from
 * the buy flow and the trade allows undo, a cancel button opens showPasswordDialog. A finished
 * password entry goes to cancelTrade, which on success closes the dialog and reloads the detail.
 * The dialog and the cancel callbacks share passwordDialog, progressView and wrongPwdText, so
 * cancelTrade relies on showPasswordDialog having assigned them first.
 */
package com.garretro.portfolio.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.base.widget.Button;
import com.garretro.portfolio.base.widget.LinearLayout;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.BaseJsonBean;
import com.garretro.portfolio.bean.FundQuoteBean;
import com.garretro.portfolio.bean.FundTradeInfo;
import com.garretro.portfolio.bean.FundTradeStatusInfoBean;
import com.garretro.portfolio.bean.SimpleTextBean;
import com.garretro.portfolio.engine.FundEngine;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.BaseException;
import com.garretro.portfolio.net.DataResponseCallbackHandler;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.DialogUtils;
import com.garretro.portfolio.utils.ResourceUtils;
import com.garretro.portfolio.utils.TradeDirectionUtils;
import com.garretro.portfolio.ui.widget.CommonDialogBuilder;
import com.garretro.portfolio.ui.widget.ConfirmDialog;
import com.garretro.portfolio.ui.widget.MySwipeRefreshLayout;
import com.garretro.portfolio.ui.widget.SimpleTextLayout;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

import java.util.ArrayList;

public class FundTradeDetailInfoActivity extends ModelAcitivity {

    /**
     * newIntent and initData both use these extra keys. If the keys differ, initData reads a null
     * id and a false flag.
     */
    private static String TRADE_ID_EXTRA = "mTradeId";
    private static String FROM_BUY_FUND_EXTRA = "is_from_buy_fund";

    @ViewInject(R.id.tv_fund_name)
    private TextView fundNameText;
    @ViewInject(R.id.tv_trade_direction)
    private TextView directionText;
    @ViewInject(R.id.tv_bankcard_name)
    private TextView bankCardText;
    @ViewInject(R.id.tv_trade_number)
    private TextView tradeNumberText;
    @ViewInject(R.id.ll_detail_contaier)
    private LinearLayout detailContainer;
    @ViewInject(R.id.layout_simple_text)
    private SimpleTextLayout simpleTextLayout;
    @ViewInject(R.id.ll_container_status)
    private LinearLayout statusContainer;
    @ViewInject(R.id.rl_source_from_parent)
    private RelativeLayout sourceFromLayout;
    @ViewInject(R.id.tv_source_from)
    private TextView sourceFromText;
    @ViewInject(R.id.tv_allot_no)
    private TextView allotNoText;
    /**
     * This field has no injection. bindTradeInfo assigns it from createCancelButton, so it stays
     * null until a detail that allows undo arrives, which is why the hide branch checks for null
     * first.
     */
    private TextView cancelText;
    @ViewInject(R.id.btn_complete)
    private Button completeButton;
    /**
     * Set once in initData and sent with every detail load and every cancel request.
     */
    String tradeId;
    private boolean fromBuyFund;
    Dialog passwordDialog;

    TextView wrongPwdText;
    View progressView;
    GridPasswordView passwordView;
    /**
     * Holds the six digits once they are typed. cancelTrade does not read this field; it receives
     * the password from onInputFinish instead.
     */
    String enteredPassword;
    @ViewInject(R.id.swipe_container)
    MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * When fromBuyFund is true, the complete button is shown and bindTradeInfo skips the
     * cancel-button logic entirely.
     */
    public static Intent newIntent(Context from, String tradeId, boolean fromBuyFund) {
        Intent intent = new Intent(from, FundTradeDetailInfoActivity.class);
        intent.putExtra(TRADE_ID_EXTRA, tradeId);
        intent.putExtra(FROM_BUY_FUND_EXTRA, fromBuyFund);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_fund_info);
        ViewUtils.inject(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_primary);
        // A pull reloads the detail without calling showLoading. The spinner is turned off again
        // in the callback's onFinish.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadTradeDetail();
            }
        });
        initData();

    }

    @Override
    public int getTitleResId() {
        return R.string.statistics_buy_fund_info;
    }

    private void initData() {
        // Expects the extras written by newIntent. Both values are read once here and reused for
        // the rest of the activity's life.
        tradeId = getIntent().getExtras().getString(TRADE_ID_EXTRA);
        fromBuyFund = getIntent().getExtras().getBoolean(FROM_BUY_FUND_EXTRA);
        updateCompleteButton(fromBuyFund);
        showLoading();
        loadTradeDetail();
    }

    /**
     * The complete button only closes the activity and is visible only when the activity was
     * opened from the buy flow.
     */
    private void updateCompleteButton(boolean fromBuyFund) {
        this.completeButton.setVisibility(fromBuyFund ? View.VISIBLE : View.GONE);
        this.completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each call builds a fresh callback and a fresh FundEngine. parseJson turns the response into
     * a FundTradeInfo, onBusinessSuccess binds its results, and onFinish stops the pull-to-refresh
     * spinner after calling super.
     */
    final void loadTradeDetail() {
        DataResponseCallbackHandler<FundTradeInfo> callbackHandler = new DataResponseCallbackHandler<FundTradeInfo>() {
            @Override
            protected void onBusinessSuccess(BaseJsonBean<FundTradeInfo> dataResponse) {
                bindTradeInfo(dataResponse.getResults());
            }

            @Override
            protected FundTradeInfo parseJson(JSONObject jsonObject) {
                return FundTradeInfo.paserFromJson(jsonObject);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                swipeRefreshLayout.setRefreshing(false);
            }
        };

        FundEngine fundEngine = new FundEngine();
        fundEngine.getFundTradeDetail(tradeId, callbackHandler);
    }

    /**
     * Runs again after every refresh and after a successful cancel, so each row must set its own
     * visibility or text each time. A null tradeInfo leaves every view as it was.
     */
    private void bindTradeInfo(FundTradeInfo tradeInfo) {
        if (tradeInfo != null) {

            // Every bind that allows undo calls createCancelButton again. When undo is no longer
            // allowed, an already visible button is hidden.
            if (!fromBuyFund) {
                if (tradeInfo.isAllow_undo()) {
                    cancelText = createCancelButton();
                    cancelText.setText(R.string.cancel_fund);
                    cancelText.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showPasswordDialog();
                        }
                    });

                } else if (cancelText != null && cancelText.getVisibility() == View.VISIBLE) {
                    cancelText.setVisibility(View.GONE);
                }
            }

            FundQuoteBean fundQuoteBean = tradeInfo.getFund();
            int direction = tradeInfo.getDirection();
            if (fundQuoteBean != null) {
                // For bao funds, the title comes from TradeDirectionUtils using the direction and
                // the opposite trade record. Other funds format their abbreviation and symbol into
                // blank_fund_name. An empty abbreviation leaves the previous name text in place.
                if (fundQuoteBean.is_bao()) {
                    fundNameText.setText(TradeDirectionUtils.getCashBaoTitle(direction, tradeInfo.getOpposite_trade_record()));

                } else if (!TextUtils.isEmpty(fundQuoteBean.getAbbrName())) {
                    fundNameText.setText(String.format(ResourceUtils.getResourceString(context, R.string.blank_fund_name),
                            fundQuoteBean.getAbbrName(), fundQuoteBean.getSymbol()));
                }
            }

            setTitle(R.string.trade_detail);
            String directionStr = tradeInfo != null && tradeInfo.getFund() != null && tradeInfo.getFund().is_bao() ?
                    TradeDirectionUtils.getCashBaoDirectionText(direction) : TradeDirectionUtils.getDirectionText(direction);
            // The yuan-unit bracket is used for bao funds, for direction 4 with divi_type 2, and
            // for directions 0 and 5. Everything else uses the fen-unit bracket. For example, a
            // non-bao trade with direction 1 shows the direction text inside
            // fen_unit_with_bracket.
            if ((tradeInfo != null && tradeInfo.getFund() != null && tradeInfo.getFund().is_bao())
                    || (direction == 4 && tradeInfo.getDivi_type() == 2)) {
                directionText.setText(String.format(getString(R.string.yuan_unit_with_bracket), directionStr));

            } else {
                if (direction == 0 || direction == 5) {
                    directionText.setText(String.format(getString(R.string.yuan_unit_with_bracket), directionStr));
                } else {
                    directionText.setText(String.format(getString(R.string.fen_unit_with_bracket), directionStr));
                }
            }

            // This flag is true only for a bao fund whose opposite trade record is non-empty. It
            // is passed on to getTradeNumberText.
            boolean showCashbaoFlag = tradeInfo != null && tradeInfo.getFund() != null && tradeInfo.getFund().is_bao() &&
                    !TextUtils.isEmpty(tradeInfo.getOpposite_trade_record());
            tradeNumberText.setText(TradeDirectionUtils.getTradeNumberText(tradeInfo, false, showCashbaoFlag));

            Bank bankCard = tradeInfo.getBank_card();

            // A non-bao fund with direction 0 and a non-null opposite record shows the cash
            // account name. Any other trade with a card shows the card name, but only when that
            // name is non-empty; otherwise the old text stays.
            if (bankCard != null && tradeInfo.getFund() != null && !tradeInfo.getFund().is_bao() && tradeInfo.getOpposite_trade_record() != null
                    && direction == 0) {
                String bankCardName = bankCard.getCashAccountNameWithTail();
                bankCardText.setText(bankCardName);
            } else if (bankCard != null) {

                String bankCardName = bankCard.getCardNameWithTail();
                if (!TextUtils.isEmpty(bankCardName)) {
                    bankCardText.setText(bankCardName);
                }
            }
            // The detail rows appear only when status is 1, the direction is 0, 1 or 5, and the
            // fund is absent or not bao. Net value is shown to 4 decimals. Directions 0 and 5 show
            // confirmed shares, direction 1 shows confirmed amount, and both are followed by the
            // fare to 2 decimals. For example, status 1 with direction 5 gives net value,
            // confirmed shares and fare.
            if (tradeInfo.getStatus() == 1 && (direction == 0
                    || direction == 1
                    || direction == 5)
                    && (tradeInfo.getFund() == null || !tradeInfo.getFund().is_bao())) {
                //买入和卖出成功时的详细信息
                ArrayList<SimpleTextBean> items = new ArrayList<SimpleTextBean>();
                items.add(new SimpleTextBean(getString(R.string.net_value_deal),
                        NumberFormatUtils.formatDecimal(4, tradeInfo.getNet_value())));
                detailContainer.setVisibility(View.VISIBLE);
                if (direction != 0 && direction != 5) {
                    items.add(new SimpleTextBean(getString(R.string.confirm_amount),
                            String.format(getString(R.string.blank_dollar),
                                    NumberFormatUtils.formatDecimal(2, tradeInfo.getAmount_confirm()))));
                } else {
                    items.add(new SimpleTextBean(getString(R.string.confirm_shares),
                            String.format(getString(R.string.blank_shares),
                                    NumberFormatUtils.formatShares(2, tradeInfo.getShares_confirm()))));
                }

                String feeText = getString(R.string.fare);
                items.add(new SimpleTextBean(feeText,
                        String.format(getString(R.string.blank_dollar), NumberFormatUtils.formatDecimal(2, tradeInfo.getFare()))));

                simpleTextLayout.setData(this, items);
            } else {
                detailContainer.setVisibility(View.GONE);
            }
            bindStatusInfo(tradeInfo);
            //来源
            if (tradeInfo.getDetail_fund_way() == 1) {
                sourceFromLayout.setVisibility(View.VISIBLE);
                String from = String.format(getString(R.string.trade_from), getString(R.string.hongbao_gift));
                sourceFromText.setText(from);
            } else if (tradeInfo.getFund() != null && tradeInfo.getFund().is_bao()) {
                if (!TextUtils.isEmpty(tradeInfo.getOpposite_trade_record()) && direction == 0) {
                    sourceFromLayout.setVisibility(View.VISIBLE);
                    sourceFromText.setText(R.string.cashbao_from_fund);
                } else {
                    sourceFromLayout.setVisibility(View.GONE);
                }
            } else if (direction == 1) {
                if (!TextUtils.isEmpty(tradeInfo.getOpposite_trade_record())) {
                    sourceFromLayout.setVisibility(View.VISIBLE);
                    String from = getString(R.string.cashbao_from_fund);
                    if (!TextUtils.isEmpty(tradeInfo.getFund_portfolio_trade())) {
                        from += "\n" + getString(R.string.trade_from_combination);
                    }
                    sourceFromText.setText(from);
                } else {
                    sourceFromLayout.setVisibility(View.VISIBLE);
                    String from = getString(R.string.money_to_bank);
                    if (!TextUtils.isEmpty(tradeInfo.getFund_portfolio_trade())) {
                        from += "\n" + getString(R.string.trade_from_combination);
                    }
                    sourceFromText.setText(from);
                }
            } else {
                if (!TextUtils.isEmpty(tradeInfo.getFund_portfolio_trade())) {
                    sourceFromLayout.setVisibility(View.VISIBLE);
                    sourceFromText.setText(R.string.trade_from_combination);
                } else {
                    sourceFromLayout.setVisibility(View.GONE);
                }
            }

            // An empty serial number leaves allotNoText showing whatever it had before.
            if (!TextUtils.isEmpty(tradeInfo.getSerial_number())) {
                String from = String.format(getString(R.string.allot_no), tradeInfo.getSerial_number());
                allotNoText.setText(from);
            }
        }

    }

    /**
     * Rows are reused by index across refreshes. An existing child i is reused through its tagged
     * holder, and a missing one is inflated and inserted at i. Extra children are then removed. A
     * null or empty list hides the container but keeps its children for later reuse. For example,
     * with 3 entries and 5 existing children, rows 0 to 2 are reused and index 3 is removed twice.
     */
    private void bindStatusInfo(FundTradeInfo tradeInfo) {
        ArrayList<FundTradeStatusInfoBean> fundTradeStatusInfoBeans = tradeInfo.getStatus_info();
        if (fundTradeStatusInfoBeans != null && fundTradeStatusInfoBeans.size() > 0) {
            statusContainer.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            // Only the last entry uses the trade_* icons; earlier entries use intrade_*. A status
            // outside 0, 1 and 2 leaves a reused row's old icon in place.
            int position = fundTradeStatusInfoBeans.size() - 1;
            for (int i = 0; i < fundTradeStatusInfoBeans.size(); i++) {
                FundTradeStatusInfoBean statusInfo = fundTradeStatusInfoBeans.get(i);
                StatusItemHolder sitem;
                View item = statusContainer.getChildAt(i);
                if (item == null) {
                    item = inflater.inflate(R.layout.item_trade_status, null);
                    sitem = new StatusItemHolder();
                    sitem.icon = (ImageView) item.findViewById(R.id.iv_info_tip);
                    sitem.titleText = (TextView) item.findViewById(R.id.tv_info_tip);
                    sitem.descText = (TextView) item.findViewById(R.id.tv_info_tip_content);
                    item.setTag(sitem);
                    statusContainer.addView(item, i);
                } else {
                    sitem = (StatusItemHolder) item.getTag();
                }

                // An empty title or description keeps the text the reused row already had.
                if (!TextUtils.isEmpty(statusInfo.getTitle())) {
                    sitem.titleText.setText(statusInfo.getTitle());
                }
                if (!TextUtils.isEmpty(statusInfo.getDesc())) {
                    sitem.descText.setText(statusInfo.getDesc());
                }

                switch (statusInfo.getStatus()) {
                    case 0:
                        sitem.icon.setImageResource(i == position ? R.drawable.trade_suc : R.drawable.intrade_suc);
                        break;
                    case 1:
                        sitem.icon.setImageResource(i == position ? R.drawable.trade_fail : R.drawable.intrade_fail);
                        break;
                    case 2:
                        sitem.icon.setImageResource(i == position ? R.drawable.trade_unsuc : R.drawable.intrade_unsuc);
                        break;
                }

            }

            // The child count is taken after the loop, so any rows it just added are already
            // included.
            int chindcount = statusContainer.getChildCount();
            if (chindcount > fundTradeStatusInfoBeans.size()) {
                // surplus views shift down after each removal, so always remove at the first surplus index
                for (int j = fundTradeStatusInfoBeans.size(); j < chindcount; j++) {
                    statusContainer.removeViewAt(fundTradeStatusInfoBeans.size());
                }
            }

        } else {
            statusContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Stored as each row's view tag, so rebinding a reused row can skip the findViewById lookups.
     */
    public class StatusItemHolder {
        ImageView icon;
        TextView titleText;
        TextView descText;
    }

    /**
     * Each call builds a new Dialog and overwrites passwordDialog, wrongPwdText, progressView and
     * passwordView, so later callbacks act on the newest dialog. The window is pinned to the
     * bottom-left with zero offsets, the content is at least screen-wide, and the soft keyboard is
     * forced visible.
     */
    final void showPasswordDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.layout_trade_password_dialog, null);
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_forget_pwd).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the forgot-password screen while leaving the password dialog open behind
                // it.
                startActivity(new Intent(FundTradeDetailInfoActivity.this, ForgetTradePasswordActivity.class));
            }
        });

        wrongPwdText = (TextView) dialogView.findViewById(R.id.tv_trade_pwd_wrong);
        progressView = dialogView.findViewById(R.id.progressBar);
        progressView.setVisibility(View.GONE);

        passwordView = (GridPasswordView) dialogView.findViewById(R.id.gpv_trade_password);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // A full six-digit entry stores the password in enteredPassword and shows the progress
                // bar. Any shorter entry clears the wrong-password message and hides the progress
                // bar again.
                if (text.length() == 6) {
                    enteredPassword = passwordView.getPassWord();
                    progressView.setVisibility(View.VISIBLE);
                } else {
                    wrongPwdText.setText("");
                    progressView.setVisibility(View.GONE);
                }
            }

            // Sends the finished entry straight to cancelTrade. The progress bar was already shown
            // by onTextChanged when the sixth digit arrived.
            @Override
            public void onInputFinish(String psw) {
                cancelTrade(psw);
            }
        });
        // The content view is set on the window after show(), and the gravity and position
        // attributes are applied after that.
        passwordDialog = new Dialog(this, R.style.dialog);
        passwordDialog.show();
        passwordDialog.getWindow().setContentView(dialogView);
        passwordDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialogView.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth());
        DisplayMetrics m = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(m);
        Window dialogWindow = passwordDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Sends the cancel with the password. Once the server takes it the dialog closes and the
     * detail reloads; a refusal shows its message in the error dialog.
     */
    final void cancelTrade(String password) {
        new FundEngine().cancelTrade(tradeId, password, new AsyncDataTask<String>() {
            @Override
            public void onSucceed(String result) {
                passwordDialog.dismiss();
                loadTradeDetail();
            }

            @Override
            public boolean onRequestError(BaseException error) {
                progressView.setVisibility(View.GONE);
                showErrorDialog(error.getMessage());
                return true;
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user has to pick a button. Both buttons dismiss the
     * password dialog, and the positive button also opens the forgot-password screen.
     */
    private void showErrorDialog(String error) {
        new CommonDialogBuilder(this).builder()
                .setCancelable(false).setMessage(error)
                .setPositiveButton(getResources().getString(R.string.forget_password), new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        passwordDialog.dismiss();
                        startActivity(new Intent(FundTradeDetailInfoActivity.this, ForgetTradePasswordActivity.class));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        passwordDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Shows a fixed cancellations_fail message with a confirm button whose click listener does
     * nothing.
     */
    final void showCancelFailDialog() {

        ConfirmDialog confirmDialog = DialogUtils.createConfirmDialog(this);
        confirmDialog.setMessage(R.string.cancellations_fail).setPositiveButton(R.string.confirm, new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        confirmDialog.show();
    }
}
