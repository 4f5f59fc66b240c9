/*
 * Shows the user's bound bank cards in a list, plus one extra row at the end for adding a card.
 * onCreate registers with the event bus and sets the title and a right-hand add button. initViews
 * then wires the swipe layout and adapter and schedules the first load half a second later.
 * loadBankCards passes a callback to BankEngine, and a bind-success event or a matching activity
 * result calls it again. The adapter draws every card row from the shared bankCards list, and the
 * bus registration made in onCreate is released in onDestroy.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.MyBankCard;
import com.garretro.portfolio.engine.BankEngine;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.utils.RequestCode;
import com.garretro.portfolio.ui.eventbus.BindSuccessEvent;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.widget.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 我的银行卡列表
 */
public class MyBankCardsActivity extends AssestsBaseActivity {
    private PullToRefreshListView listView;
    private TextView emptyView;
    private View progressView;
    SwipeRefreshLayout refreshLayout;
    BankCardAdapter adapter;
    SwipeRefreshLayout.OnRefreshListener refreshListener = new BankCardsRefreshListener(this);
    /**
     * Shared with the adapter: positions 0 to size-1 are cards, and position size is the add row.
     */
    List<MyBankCard> bankCards = new ArrayList<MyBankCard>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_cards);
        ViewUtils.inject(this);
        // Without this registration onBindSuccess is never delivered; onDestroy undoes it.
        EventBus.getInstance().register(this);
        setTitle(R.string.bank_card_package);
        TextView textView = getRightButton();
        textView.setText(R.string.add_text);
        textView.setOnClickListener(new AddBankClickListener(this));

        initViews();
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // The swipe gesture of the SwipeRefreshLayout is what reloads the cards.
        refreshLayout.setOnRefreshListener(new BankCardsRefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.theme_primary);
        listView = (PullToRefreshListView) findViewById(android.R.id.list);
        listView.setDivider(null);
        adapter = new BankCardAdapter();
        listView.setAdapter(adapter);
        emptyView = (TextView) findViewById(android.R.id.empty);
        progressView = findViewById(android.R.id.progress);
        // The list's own pull-to-refresh is turned off so that only the surrounding
        // SwipeRefreshLayout reacts to pulls.
        listView.setCanRefresh(false);
        // The first load is posted through the list view, so it runs on the UI thread about half a
        // second after the views are set up.
        listView.postDelayed(new BankCardsDelayedLoad(this), 500);
    }

    /**
     * Each call builds a fresh engine and callback, so repeated reloads from the timer, the bus
     * event and the activity result do not share request state.
     */
    public void loadBankCards() {
        BankCardsLoadCallback callback = new BankCardsLoadCallback(this);
        new BankEngine().loadMyBankCards(callback);
    }

    class BankCardAdapter extends BaseAdapter {
        private BankCardAdapter() {
        }

        /** The screen this adapter fills, for the add row's listener. */
        MyBankCardsActivity getActivity() {
            return MyBankCardsActivity.this;
        }

        @Override
        public int getCount() {
            // One more than the card count for the add row; with no cards the count is 1 and only
            // the add row shows.
            return bankCards.size() + 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Rows are bound by position straight from bankCards, so no item object is exposed.
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_my_bank_cards, null);
                holder = new ViewHolder();
                holder.rlBank = convertView.findViewById(R.id.rl_bank);
                holder.llFundSupervisionBank = convertView.findViewById(R.id.ll_fund_supervision_bank);
                holder.separator = convertView.findViewById(R.id.seperate);
                holder.bankLogo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
                holder.addBankText = (TextView) convertView.findViewById(R.id.tv_addbank);
                holder.bankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
                holder.cardNumText = (TextView) convertView.findViewById(R.id.tv_card_num);
                holder.usernameText = (TextView) convertView.findViewById(R.id.tv_username);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // With two cards, positions 0 and 1 are cards and position 2 is the add row. Both
            // branches set all three visibilities because a recycled view may come from the other
            // kind of row.
            if (position == bankCards.size()) {
                holder.addBankText.setVisibility(View.VISIBLE);
                holder.separator.setVisibility(View.GONE);
                holder.rlBank.setVisibility(View.GONE);
                // A new listener is attached on every bind of the add row.
                holder.addBankText.setOnClickListener(new AddBankButtonListener(this));
            } else {
                holder.addBankText.setVisibility(View.GONE);
                holder.separator.setVisibility(View.VISIBLE);
                holder.rlBank.setVisibility(View.VISIBLE);
            }
            // The fund supervision header shows only on the first row, which is the add row when
            // there are no cards.
            if (position == 0) {
                holder.llFundSupervisionBank.setVisibility(View.VISIBLE);
            } else {
                holder.llFundSupervisionBank.setVisibility(View.GONE);
            }
            // Card data is bound only for real card rows, so the add row keeps the texts of
            // whatever row it was recycled from, hidden inside rlBank.
            if (bankCards.size() > 0 && position != bankCards.size()) {
                MyBankCard myBankCard = bankCards.get(position);
                // The bank id arrives as a string. A non-numeric value makes parseInt throw
                // NumberFormatException.
                int bankCode = Integer.parseInt(myBankCard.getBank().getId());
                holder.rlBank.setBackgroundDrawable(getBankBackground(bankCode));
                ImageLoader.displayImage(myBankCard.getBank().getLogo(), holder.bankLogo);
                holder.bankLogo.setBackgroundResource(R.drawable.bg_circle_white_shape);
                holder.usernameText.setText(myBankCard.getReal_name());
                holder.bankName.setText(myBankCard.getBank().getName());
                // Only the stored tail of the card number is shown, behind three masked groups.
                holder.cardNumText.setText("**** **** **** " + myBankCard.getBank_card_no_tail());
            }
            return convertView;
        }

        private class ViewHolder {
            View rlBank;
            View llFundSupervisionBank;
            View separator;
            ImageView bankLogo;
            TextView bankName;
            TextView cardNumText;
            TextView usernameText;
            TextView addBankText;
        }
    }

    /**
     * 绑定银行卡成功
     *
     * @param bindSuccessEvent
     */

    @Subscribe
    public void onBindSuccess(BindSuccessEvent bindSuccessEvent) {
        loadBankCards();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when both the request code and the result code match the ordinals of the
        // RequestCode entries.
        if (requestCode == RequestCode.BANK_CARD_NO_REQUEST.ordinal() && resultCode == RequestCode.BANK_CARD_NO_RESULT.ordinal()) {
            loadBankCards();
        }
    }

    /**
     * Maps a numeric bank id to a card background colour. For example, 3 gives blue, 12 gives
     * orange, 7 gives golden, and any unlisted id such as 99 also falls through to golden.
     */
    private Drawable getBankBackground(int bankId) {
        if (bankId == 1 || bankId == 4 || bankId == 6 || bankId == 8 || bankId == 9 || bankId == 14 || bankId == 15) {
            return getResources().getDrawable(R.drawable.item_bankcard_bg_red);
        } else if (bankId == 3 || bankId == 5 || bankId == 11 || bankId == 16) {
            return getResources().getDrawable(R.drawable.item_bankcard_bg_blue);
        } else if (bankId == 2 || bankId == 10 || bankId == 13) {
            return getResources().getDrawable(R.drawable.item_bankcard_bg_green);
        } else if (bankId == 7) {
            return getResources().getDrawable(R.drawable.item_bankcard_bg_golden);
        } else if (bankId == 12 || bankId == 17) {
            return getResources().getDrawable(R.drawable.item_bankcard_bg_orange);
        }
        return getResources().getDrawable(R.drawable.item_bankcard_bg_golden);
    }

    @Override
    public int getStatisticsName() {
        return R.string.statistics_my_bank_cards;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no bus event reaches the screen while it is
        // being torn down.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
