/*
 * Binds a bank card, cash account or fund share into one row showing a logo, a limit or
 * available-amount line, and a card-number line. bindBank and bindShare each take a LayoutType
 * that sets whether the row is clickable and shows its arrow; bindBank then splits on bank.isCash
 * between the card and cash paths. Views are found once in initViews and only updated by the bind
 * methods, so any field a bind does not set keeps its earlier value when the row is bound again.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.FundShare;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.ParseUtils;
import com.lidroid.xutils.util.LogUtils;

public class BankInfoLayout extends FrameLayout {

    /**
     * bindBank handles only the BUY and REBLANCE types, and bindShare only the SELL types.
     */
    public enum LayoutType {
        TYPE_CLICKABLE_BUY_WITH_ARROW, TYPE_UNCLICKABLE_BUY, TYPE_CLICKABLE_REBLANCE_WITH_ARROW, TYPE_UNCLICKABLE_REBLANCE, TYPE_CLICKABLE_SELL_WITH_ARROW, TYPE_UNCLICKABLE_SELL
    }

    private ImageView logoView;

    private TextView limitText;

    private TextView cardNoText;

    private ImageView detailArrow;

    public BankInfoLayout(Context context) {
        this(context, null);
    }

    public BankInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BankInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundResource(R.drawable.lv_white_selector);
        LayoutInflater.from(context).inflate(R.layout.layout_bank_info, this, true);
        logoView = (ImageView) findViewById(R.id.iv_bank_logo);
        limitText = (TextView) findViewById(R.id.tv_limit_value);
        cardNoText = (TextView) findViewById(R.id.tv_bank_card_no_tail);
        detailArrow = (ImageView) findViewById(R.id.image_detail);
    }

    public void bindBank(Bank bank, LayoutType type, String bankCardNo) {
        // A null bank, or a SELL type, leaves the row unchanged.
        if (bank != null) {
            switch (type) {
                case TYPE_CLICKABLE_BUY_WITH_ARROW:
                case TYPE_CLICKABLE_REBLANCE_WITH_ARROW:
                    detailArrow.setVisibility(View.VISIBLE);
                    this.setClickable(true);
                    if (bank.isCash()) {
                        bindCashBao(bank,bankCardNo);
                    } else {
                        bindBankCard(bank,bankCardNo);
                    }
                    break;
                case TYPE_UNCLICKABLE_BUY:
                case TYPE_UNCLICKABLE_REBLANCE:
                    detailArrow.setVisibility(View.GONE);
                    this.setClickable(false);
                    if (bank.isCash()) {
                        bindCashBao(bank,bankCardNo);
                    } else {
                        bindBankCard(bank,bankCardNo);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    private void bindBankCard(Bank bank, String bankCardNo) {
        limitText.setVisibility(View.VISIBLE);
        // These strings are shown as given; the parsed doubles below only pick which message to
        // use.
        String singleLimit = bank.getSingle_limit();
        String singleDayLimit = bank.getSingle_day_limit();

        // A value that fails to parse stays 0 and is treated as having no limit. Each parses in
        // its own try block, so a missing single limit keeps the daily one.
        double single = 0;
        double daily = 0;


        try {
            single = ParseUtils.parseDouble(singleLimit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            daily = ParseUtils.parseDouble(singleDayLimit);
            
            // Logged only when the daily limit parses.
            LogUtils.d("single:"+single+"==daily:"+daily);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: if single parses to 5000 and daily to 0, only the single-limit message is
        // shown, filled with the single-limit string. When both are 0, the empty-limit message is
        // shown.
        if (daily != 0 && single != 0) {
            limitText.setText(String.format(getResources().getString(
                    R.string.blank_limit_value), singleLimit, singleDayLimit));

        } else if (daily == 0 && single != 0) {
            limitText.setText(String.format(getResources().getString(
                    R.string.blank_single_limit_value), singleLimit));
        } else if (daily != 0 && single == 0) {
            limitText.setText(String.format(getResources().getString(
                    R.string.blank_single_day_limit_value), singleDayLimit));

        } else {

            limitText.setText(getResources().getString(
                    R.string.limit_value_empty));
        }
        // The card tail passed in wins; a null or empty bankCardNo falls back to the tail stored
        // on the bank.
        cardNoText.setText(String.format(
                getResources().getString(R.string.blank_bank),
                bank.getName(),
                TextUtils.isEmpty(bankCardNo) ? bank.getBank_card_no_tail() : bankCardNo));
        loadLogo(bank.getLogo());
    }

    private void bindCashBao(Bank bank,String bankCardNo) {
        limitText.setVisibility(View.VISIBLE);
        double availableAmount = bank.getAvailAmount();
        // A zero available amount hides the limit line instead of showing zero.
        if (availableAmount != 0) {
            limitText.setVisibility(View.VISIBLE);
            limitText.setText(String.format(getResources().getString(R.string
                    .blank_available_sell_cashbao), NumberFormatUtils
                    .formatAmount(2, availableAmount)));
        } else {
            limitText.setVisibility(View.GONE);
        }
        cardNoText.setText(String.format(
                getResources().getString(R.string.blank_cash_bao),
                bank.getName(),
                TextUtils.isEmpty(bankCardNo) ? bank.getBank_card_no_tail() : bankCardNo));
        // Cash accounts always get the fixed cash logo drawable rather than a logo from the bank.
        logoView.setImageResource(R.drawable.cashbao_logo_selector);
    }

    public void bindShare(FundShare share, LayoutType type, boolean isCashBao) {
        switch (type) {
            case TYPE_CLICKABLE_SELL_WITH_ARROW:
                detailArrow.setVisibility(View.VISIBLE);
                this.setClickable(true);
                break;
            case TYPE_UNCLICKABLE_SELL:
                this.setClickable(false);
                detailArrow.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // share must be non-null. A share without a bank card keeps the previous card text and
        // logo.
        Bank bankCard = share.getBank_card();
        if (bankCard != null) {
            cardNoText.setText(String.format(getResources().getString(R.string.blank_bank), bankCard.getName(), bankCard.getBank_card_no_tail()));
        }
        // The limit line's visibility is not set here, so if an earlier cash bind hid it, it stays
        // hidden.
        limitText.setText(String.format(getResources().getString(
                isCashBao ? R.string.blank_available_sell_cashbao : R.string.blank_available_sell_shares),
                NumberFormatUtils.formatShares(2, share.getShares_enable())));
        if (bankCard != null) {
            ImageLoader.displayImage(bankCard.getLogo(), logoView);
        }
    }

    private void loadLogo(String logoUrl) {

       ImageLoader.displayImage(logoUrl,logoView);
    }
}
