/*
 * Shows a bottom sheet that lists payment sources for a buy, or the bank cards holding fund shares
 * for a sell, and reports the picked Bank to a listener. A newInstance factory packs the list, the
 * selected id and the mode flags into arguments. onCreate unpacks them by EXTRA_TYPE into either
 * bankList or fundShares. onCreateDialog then picks BuyBankCardAdapter or SellBankCardAdapter,
 * sets the title and the add-bank row, and sizes the window. The adapters read the fragment's
 * fields directly for the selected id, the typed amount and the wording, and show and dismiss are
 * overridden to re-add the fragment and to dismiss allowing state loss.
 */
package com.garretro.portfolio.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.base.widget.ListView;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.FundShare;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ChooseBankCardDialogFragment extends DialogFragment {
    public static final String TAG = ChooseBankCardDialogFragment.class.getSimpleName();
    /**
     * 购买
     */
    public final static int TYPE_BUY = 1001;
    /**
     * 转出/卖出
     */
    public final static int TYPE_SELL = 1002;

    /**
     * Buy-mode source list. It is filled only when EXTRA_TYPE is TYPE_BUY and otherwise stays
     * null.
     */
    private ArrayList<Bank> bankList;
    /**
     * Id of the entry that gets the selected icon; both adapters compare it with Bank ids.
     */
    private String selectedId;
    /**
     * In buy mode, true shows the add-bank row and its divider.
     */
    private boolean canAdd;
    /**
     * Buy mode only: a row is marked selected only if its isCash() equals this flag, so a cash-bao
     * entry and a card with the same id are told apart.
     */
    private boolean selectedIsCashBao;

    /**
     * Typed amount as text. onCreate replaces null or empty with "0" so the cash-bao row can parse
     * it. Example: "150" against an available amount of 100 greys that row out.
     */
    private String inputAmount;

    /**
     * Receives the chosen Bank. While it is null, taps on rows do nothing and the dialog stays
     * open.
     */
    OnBankSelectedListener listener;
    BaseAdapter adapter;
    /**
     * TYPE_BUY or TYPE_SELL from the arguments. It stays -1 without arguments, and onCreateDialog
     * handles that like sell mode because only TYPE_BUY picks the buy branch.
     */
    int type = -1;
    /**
     * Sell-mode list with one row per share; it is filled whenever EXTRA_TYPE is not TYPE_BUY.
     */
    List<FundShare> fundShares;
    /**
     * Sell mode: true picks the cash-bao wording for the available amount.
     */
    private boolean cashBao = false;

    /**
     * 0 titles the buy dialog as bank-card selection; any other value titles it as pay-channel
     * selection.
     */
    private int titleType = 0;

    /**
     * Buy-mode factory without a typed amount. The amount then defaults to "0", so a cash-bao row
     * is greyed out by a zero balance but not by the amount.
     */
    public static ChooseBankCardDialogFragment newInstance(ArrayList<Bank> bankList, String idSelected, boolean canAdd,
                                                           boolean selectedIsCashBao, int titleType) {
        ChooseBankCardDialogFragment fragment = new ChooseBankCardDialogFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_ID_SELECTED", idSelected);
        // Parcels.wrap lets the bean list travel through the Bundle; onCreate unwraps the same key
        // in both modes.
        args.putParcelable("EXTRA_CARD_LIST", Parcels.wrap(bankList));
        args.putBoolean("EXTRA_CAN_ADD", canAdd);
        args.putInt("EXTRA_TYPE", TYPE_BUY);
        // The EXTRAL_ keys must keep this exact spelling, because onCreate reads them with it.
        args.putBoolean("EXTRAL_SELECTED_IS_CASH_BAO", selectedIsCashBao);
        args.putInt("EXTRAL_TITLE_TYPE", titleType);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Buy-mode factory that also passes the typed amount, which the cash-bao row compares with its
     * available balance.
     */
    public static ChooseBankCardDialogFragment newInstance(ArrayList<Bank> bankList, String idSelected, boolean canAdd,
                                                           boolean selectedIsCashBao, int titleType, String inputAmount) {
        ChooseBankCardDialogFragment fragment = new ChooseBankCardDialogFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_ID_SELECTED", idSelected);
        args.putParcelable("EXTRA_CARD_LIST", Parcels.wrap(bankList));
        args.putBoolean("EXTRA_CAN_ADD", canAdd);
        args.putInt("EXTRA_TYPE", TYPE_BUY);
        args.putBoolean("EXTRAL_SELECTED_IS_CASH_BAO", selectedIsCashBao);
        args.putInt("EXTRAL_TITLE_TYPE", titleType);
        args.putString("EXTRAL_INPUT_AMOUNT", inputAmount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sell-mode factory. idSelected is matched against each share's bank card id. cashBao is
     * stored as EXTRA_CASH_BAO and chooses the cash-bao wording for available shares. No title
     * type is stored, because sell mode always uses the bank-card title.
     */
    public static ChooseBankCardDialogFragment newInstance(List<FundShare> bankCardList, String idSelected,
                                                           boolean cashBao) {

        ChooseBankCardDialogFragment fragment = new ChooseBankCardDialogFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_ID_SELECTED", idSelected);
        args.putParcelable("EXTRA_CARD_LIST", Parcels.wrap(bankCardList));
        // TYPE_SELL is what makes onCreate unwrap the list as fund shares rather than banks.
        args.putInt("EXTRA_TYPE", TYPE_SELL);
        args.putBoolean("EXTRA_CASH_BAO", cashBao);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateDialog, so the adapters find their lists and
        // flags already set.
        Bundle args = getArguments();
        if (args != null) {
            // A missing EXTRA_TYPE reads as 0, which falls into the sell branch below.
            type = args.getInt("EXTRA_TYPE");
            if (type == TYPE_BUY) {
                bankList = Parcels.unwrap(args.getParcelable("EXTRA_CARD_LIST"));
                canAdd = args.getBoolean("EXTRA_CAN_ADD");
            } else {
                fundShares = Parcels.unwrap(args.getParcelable("EXTRA_CARD_LIST"));
                cashBao = args.getBoolean("EXTRA_CASH_BAO", false);
            }

            // These keys are read in both modes. In sell mode the buy-only keys are absent, so
            // selectedIsCashBao is false, titleType is 0 and inputAmount is null until the default
            // below.
            selectedId = args.getString("EXTRA_ID_SELECTED");
            selectedIsCashBao = args.getBoolean("EXTRAL_SELECTED_IS_CASH_BAO");
            titleType = args.getInt("EXTRAL_TITLE_TYPE", 0);
            inputAmount = args.getString("EXTRAL_INPUT_AMOUNT");
            // The "0" default keeps Double.parseDouble in the cash-bao row from receiving null or
            // empty text.
            if (TextUtils.isEmpty(inputAmount))
                inputAmount = "0";
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog with the action-sheet style and puts the inflated layout straight
        // into its window, instead of using a fragment view.
        final Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_bank_card_dialog, null);

        view.findViewById(R.id.ll_root).setBackgroundColor(getResources().getColor(R.color.white));

        ListView lv = (ListView) view.findViewById(R.id.lv_select_bank_card);
        TextView titleView = (TextView) view.findViewById(R.id.tv_select_title);
        View addBank = view.findViewById(R.id.ll_add_bank);
        View divider = view.findViewById(R.id.divider);
        ImageButton close = (ImageButton) view.findViewById(R.id.iv_close);
        // Buy mode picks the title from titleType and shows the add-bank row only when canAdd is
        // set. Sell mode always uses the bank-card title and hides that row.
        if (type == TYPE_BUY) {
            adapter = new BuyBankCardAdapter();
            if (titleType == 0) {
                titleView.setText(R.string.select_bank_card);
            } else {
                titleView.setText(R.string.select_pay_channel);
            }

            if (canAdd) {
                divider.setVisibility(View.VISIBLE);
                addBank.setVisibility(View.VISIBLE);
                // The add-bank row only closes the dialog; it makes no listener call.
                addBank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            } else {
                divider.setVisibility(View.GONE);
                addBank.setVisibility(View.GONE);
            }
        } else {
            adapter = new SellBankCardAdapter();
            titleView.setText(R.string.select_bank_card);
            divider.setVisibility(View.GONE);
            addBank.setVisibility(View.GONE);
        }
        lv.setAdapter(adapter);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A list item click passes the adapter's item as a Bank with the current type, then closes
        // the dialog, but only when a listener is set. In buy mode, each row also sets its own
        // click listener in getView, which reports the row's Bank with TYPE_BUY.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                if (listener != null) {
                    listener.onBankSelected(type, (Bank) adapter.getItem(pos));
                    dismiss();
                }
            }
        });

        dialog.getWindow().setContentView(view);

        // Screen size comes from the application's default display. The sheet spans the full width
        // and half the height, so a 1080x1920 screen gives a 1080 by 960 pixel window pinned to
        // the bottom-left.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) PortfolioApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = dm.widthPixels;
        p.height = dm.heightPixels / 2;
        dialogWindow.setAttributes(p);
        return dialog;
    }

    /**
     * Dismissing while allowing state loss avoids the exception that a dismiss after the host
     * saved its state would raise. Any exception from the call is only printed.
     */
    private void dismissSafely() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the transaction overload with a fresh transaction. Exceptions, including those
     * from a null manager passed to super.show, are printed instead of thrown.
     */
    @Override
    public void show(android.support.v4.app.FragmentManager mgr, String tag) {
        try {
            if (mgr != null) {
                android.support.v4.app.FragmentTransaction ft = mgr.beginTransaction();
                show(ft, tag);
            } else {
                super.show(mgr, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int show(android.support.v4.app.FragmentTransaction transaction, String tag) {
        if (transaction != null) {
            try {
                return transaction.remove(this).add(this, tag).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int backstackId = -1;
        if (!isAdded()) {
            backstackId = super.show(transaction, tag);
        }
        return backstackId;
    }

    @Override
    public void dismiss() {
        dismissSafely();
    }

    /**
     * The listener is a plain field and is not stored in the arguments, so a recreated fragment
     * starts without one until this is called again.
     */
    public void setOnBankSelectedListener(OnBankSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * One row per FundShare, taken by position; its item is the share's card. A null list counts
     * as empty.
     */
    private class SellBankCardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fundShares != null ? fundShares.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return fundShares.get(position).getBank_card();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SellBankCardViewHolder viewHolder = null;

            // A row is inflated only when no recycled view is given, and its child views are
            // cached in a holder stored as the tag. A recycled row reuses that holder.
            if (convertView == null) {
                convertView = View.inflate(PortfolioApplication.getInstance(), R.layout.item_layout_select_sell_fund_bank_card,
                        null);

                viewHolder = new SellBankCardViewHolder();
                viewHolder.cardTail = (TextView) convertView.findViewById(R.id.tv_bank_card_no_tail);
                viewHolder.availableShares = (TextView) convertView.findViewById(R.id.tv_available_shares);
                viewHolder.logoView = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
                viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SellBankCardViewHolder) convertView.getTag();
            }

            FundShare fundShare = fundShares.get(position);
            Bank bank = fundShare.getBank_card();

            // Text, logo and the selected icon are written only when both the share and its card
            // exist.
            if (fundShare != null && bank != null) {

                viewHolder.cardTail.setText(String.format(getResources().getString(R.string.blank_bank),
                        bank.getName(), bank.getBank_card_no_tail()));

                // Available shares are formatted to 2 decimals. cashBao swaps in the cash-bao
                // wording for the same number.
                viewHolder.availableShares.setText(String.format(getResources().getString(cashBao ?
                        R.string.blank_available_sell_cashbao : R.string.blank_available_sell_shares),
                        NumberFormatUtils.formatShares(2, fundShare.getShares_enable())));
                ImageLoader.displayImage(bank.getLogo(), viewHolder.logoView);
                // Selection compares only the card id with selectedId; sell rows have no cash flag
                // to check.
                if (fundShare.getBank_card().getId().equals(selectedId)) {
                    viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectedIcon.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        private class SellBankCardViewHolder {
            TextView cardTail;
            TextView availableShares;
            ImageView logoView;
            ImageView selectedIcon;
        }
    }

    /**
     * Buy-mode rows, one per entry in bankList. Each entry is either a bank card or the cash-bao
     * balance, told apart by isCash().
     */
    class BuyBankCardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // bankList is set in buy mode, and buy mode is the only mode that creates this
            // adapter.
            return bankList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the Bank. The row click listener set in getView
            // passes the Bank itself.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BuyBankCardViewHolder viewHolder = null;

            if (convertView == null) {
                convertView = View.inflate(PortfolioApplication.getInstance(), R.layout.item_layout_select_buy_fund_bank_card,
                        null);

                viewHolder = new BuyBankCardViewHolder();
                viewHolder.itemLayout = convertView.findViewById(R.id.rl_select_bank);
                viewHolder.cardTail = (TextView) convertView.findViewById(R.id.tv_bank_card_no_tail);
                viewHolder.limitText = (TextView) convertView.findViewById(R.id.tv_limit_value);
                viewHolder.logoView = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
                viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BuyBankCardViewHolder) convertView.getTag();
            }

            final Bank bank = bankList.get(position);
            // Limits arrive as strings, and a value that fails to parse stays 0, meaning "no
            // limit". Each parses in its own try block, so a missing single_limit keeps the
            // day_limit.
            viewHolder.limitText.setVisibility(View.VISIBLE);
            String singleLimit = bank.getSingle_limit();
            String dayLimit = bank.getSingle_day_limit();
            double singleLimitValue = 0;
            double dayLimitValue = 0;
            try {
                singleLimitValue = Double.parseDouble(singleLimit);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                dayLimitValue = Double.parseDouble(dayLimit);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For a bank card, the logo is loaded from its URL and the limit text is chosen from
            // the parsed values. The row is enabled only when status is 1.
            if (!bank.isCash()) {

                ImageLoader.displayImage(bank.getLogo(), viewHolder.logoView);
                viewHolder.limitText.setVisibility(View.VISIBLE);

                // Example: single "5000" with day "20000" shows both limits. Single "5000" with a
                // day value that fails to parse shows only the single limit. If both are 0, the
                // no-limit text is shown. The original strings are formatted, not the parsed
                // doubles.
                if (dayLimitValue != 0 && singleLimitValue != 0) {//单笔和单日都有显示
                    viewHolder.limitText.setText(String.format(
                            getResources().getString(R.string.blank_limit_value),
                            singleLimit, dayLimit));
                } else if (dayLimitValue == 0 && singleLimitValue != 0) {//只有单笔限额
                    viewHolder.limitText.setText(String.format(
                            getResources().getString(R.string.blank_single_limit_value),
                            singleLimit));
                } else if (dayLimitValue != 0 && singleLimitValue == 0) {//只有单日限额
                    viewHolder.limitText.setText(String.format(
                            getResources().getString(R.string.blank_single_day_limit_value),
                            dayLimit));
                } else {
                    viewHolder.limitText.setText(getResources().getString(R.string.limit_value_empty));
                }

                // Status 1 gives the enabled colours; any other status greys the row out.
                updateItemState(bank.getStatus() == 1,
                        convertView, viewHolder.cardTail, viewHolder.limitText,
                        viewHolder.logoView);
                viewHolder.cardTail.setText(String.format(getResources().getString(R.string.blank_bank),
                        bank.getName(),
                        bank.getBank_card_no_tail()));
            } else {
                // The cash-bao entry uses a fixed logo. With a balance of 100, a typed "150" greys
                // it out, while "80" enables it when selling is allowed and shows the balance to 2
                // decimals.
                viewHolder.limitText.setVisibility(View.VISIBLE);
                viewHolder.logoView.setImageResource(R.drawable.cashbao_logo_selector);

                // The balance checks come before the allowSell check, so a zero balance shows
                // amount-unavailable even when selling is also paused.
                if (bank.getAvailAmount() == 0 ||
                        Double.parseDouble(inputAmount) > bank.getAvailAmount()) {
                    viewHolder.limitText.setText(R.string.amount_unavailable);
                    updateItemState(false, convertView, viewHolder.cardTail, viewHolder.limitText,
                            viewHolder.logoView);
                } else if (!bank.isAllowSell()) {
                    viewHolder.limitText.setText(R.string.exchange_out_pause);
                    updateItemState(false, convertView, viewHolder.cardTail, viewHolder.limitText,
                            viewHolder.logoView);
                } else {
                    updateItemState(true, convertView, viewHolder.cardTail, viewHolder.limitText,
                            viewHolder.logoView);

                    viewHolder.limitText.setText(String.format(
                            getResources().getString(R.string.blank_available_sell_cashbao),
                            NumberFormatUtils.formatAmount(2, bank.getAvailAmount())));
                }

                // If either the name or the card tail is empty, the row falls back to the plain
                // cash-bao label.
                if (TextUtils.isEmpty(bank.getName()) || TextUtils.isEmpty(bank.getBank_card_no_tail())) {
                    viewHolder.cardTail.setText(R.string.tab_cash_bao);
                } else {
                    viewHolder.cardTail.setText(String.format(
                            getResources().getString(R.string.blank_cash_bao),
                            bank.getName(),
                            bank.getBank_card_no_tail()));
                }

            }

            // A row is marked only when its id equals selectedId and its cash flag equals
            // selectedIsCashBao. A null id is never marked.
            String bankId = bank.getId();

            if (bankId != null && bankId.equals(selectedId)
                    && bank.isCash() == selectedIsCashBao) {
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedIcon.setVisibility(View.GONE);
            }


            // This is set on every getView call because the row view is recycled and must report
            // the Bank now at this position. It sends TYPE_BUY and closes the dialog only when a
            // listener exists.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBankSelected(TYPE_BUY, bank);
                        dismiss();
                    }
                }
            });

            return convertView;
        }


        /**
         * Enabled rows get black name text, gray limit text and an opaque logo. Disabled rows get
         * the light grey colour on both texts, a logo alpha of 0x4c out of 255, and
         * setEnabled(false) on the row view.
         */
        private void updateItemState(boolean status, View convertView, TextView cardTail, TextView limitText,
                                     ImageView logoView) {

            if (!status) {
                convertView.setEnabled(false);
                cardTail.setTextColor(getResources().getColor(R.color.colorc8c8c8_100));
                limitText.setTextColor(getResources().getColor(R.color.colorc8c8c8_100));
                //中等透明
                logoView.setAlpha(0x4c);
            } else {
                convertView.setEnabled(true);
                cardTail.setTextColor(getResources().getColor(R.color.black));
                limitText.setTextColor(getResources().getColor(R.color.gray_textcolor));
                logoView.setAlpha(0xFF);
            }
        }

        private class BuyBankCardViewHolder {
            View itemLayout;
            TextView cardTail;
            TextView limitText;
            ImageView logoView;
            ImageView selectedIcon;
        }
    }


    /**
     * Callback for a chosen entry. type is TYPE_BUY or TYPE_SELL, and bank is the card or cash-bao
     * entry.
     */
    public interface OnBankSelectedListener {

        void onBankSelected(int type, Bank bank);
    }

}
