/*
 * Builds a horizontally scrolling table of exchange history by hand. Each record inflates a date
 * cell into dateContainer and a data row into headerContainer, added in the same order so that
 * every date lines up with its row. A blue header row comes first, then one row per record in
 * alternating white and gray stripes. The two arrow images show whether the table can still scroll
 * each way. scrollByItem snaps the scroll to whole item widths in the direction held in
 * scrolledForward and updates both arrows. The scroll and touch listeners are attached, with this
 * fragment, only after the rows exist.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FinancingInfo;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.ui.widget.ObservableHorizontalScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class FinancingHistoryFragment extends BaseFragment {

    /**
     * The fragment's own list, filled once from the arguments in onCreate. Rows are built from it
     * in list order.
     */
    private ArrayList<FinancingInfo.ExchangeHistory> history = new ArrayList<>();

    /**
     * Receives the header row and every data row of the value columns. dateContainer receives the
     * matching date cells.
     */
    @ViewInject(R.id.ll_financing_history)
    private LinearLayout headerContainer;

    @ViewInject(R.id.ll_exchange_date)
    private LinearLayout dateContainer;

    @ViewInject(R.id.scroll_financing_history)
    private ObservableHorizontalScrollView scrollView;


    /**
     * The enabled state of each arrow shows whether scrolling that way is still possible.
     */
    @ViewInject(R.id.iv_left_arrow)
    ImageView leftArrow ;

    @ViewInject(R.id.iv_right_arrow)
    ImageView rightArrow ;

    @ViewInject(R.id.tv_exchange_info_title)
    private TextView titleView;


    public static FinancingHistoryFragment newInstance(ArrayList<FinancingInfo.ExchangeHistory> history) {
        FinancingHistoryFragment fragment = new FinancingHistoryFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_history", history);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_financing_history;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null && args.getSerializable("extra_history") != null) {
            // Copies the passed list into the field's own list. Without arguments or a list, the
            // table has only the header.
            history.addAll((ArrayList<FinancingInfo.ExchangeHistory>)args.getSerializable("extra_history"));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateRows();
    }

    private void populateRows() {
        titleView.setTextSize(14);

        // The table starts at scroll 0, so only the right arrow starts enabled.
        leftArrow.setEnabled(false);
        rightArrow.setEnabled(true);

        addHeaderRow();
        for (FinancingInfo.ExchangeHistory exchangeHistory : history) {
            // indexOf returns the position of the first equal entry, so a repeated entry takes
            // that entry's stripe. For distinct entries the position is the loop index.
            int position = history.indexOf(exchangeHistory);
            addDataRow(exchangeHistory, position);
        }
        setScrollListeners();
    }

    private void setScrollListeners() {
        scrollView.setOnScrollChangedListener(new ScrollChangeListener(this));
        scrollView.setOnTouchListener(new HistoryTouchListener(this));
    }

    /**
     * Snaps to a whole item boundary. Example: with item width 100 and scrollX 250, integer
     * division gives 2, so scrolledForward true goes to 100 and false goes to 300.
     */
    final void scrollByItem() {
        int itemSize = getResources().getDimensionPixelSize(R.dimen.financing_sheet_item_width);
        int scrollX = scrollView.getScrollX();
        if(scrolledForward) {
            scrollView.smoothScrollTo(itemSize * (scrollX / itemSize - 1), 0);
        } else {
            scrollView.smoothScrollTo(itemSize * (scrollX / itemSize + 1), 0);
        }

        // The space left to scroll is the last child's right edge minus the visible right edge. At
        // zero the right arrow is disabled, and at scrollX 0 the left one is.
        View w = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int maxXScroll = w.getRight() - (scrollView.getWidth() + scrollView.getScrollX());

        rightArrow.setEnabled(maxXScroll == 0 ? false : true);
        leftArrow.setEnabled(scrollView.getScrollX() == 0 ? false : true);

    }

    /**
     * Read by scrollByItem: true snaps back one item and false snaps forward one item.
     */
    boolean scrolledForward;

    /**
     * Header cells keep the text from their layouts and only get the shared cell style. Both
     * header parts get 18 px of vertical padding and the blue tint.
     */
    private void addHeaderRow() {

        View historyItemView = View.inflate(getActivity(), R.layout.item_financing_history, null);
        historyItemView.setPadding(0, 18, 0, 18);
        historyItemView.setBackgroundColor(getResources().getColor(R.color.theme_blue_10));
        headerContainer.addView(historyItemView);

        View dateView = View.inflate(getActivity(), R.layout.item_financing_date, null);
        dateView.setPadding(getResources().getDimensionPixelOffset(R.dimen.widget_padding_normal), 18,
                getResources().getDimensionPixelOffset(R.dimen.widget_padding_normal), 18);
        dateView.setBackgroundColor(getResources().getColor(R.color.theme_blue_10));
        dateContainer.addView(dateView);

        TextView cellView = (TextView) dateView.findViewById(R.id.tv_tradedate);
        styleCell(cellView);


        TextView cellView2 = (TextView) historyItemView.findViewById(R.id.tv_buy_balance);
        styleCell(cellView2);

        TextView cellView3 = (TextView) historyItemView.findViewById(R.id.tv_buy_value);
        styleCell(cellView3);

        TextView cellView4 = (TextView) historyItemView.findViewById(R.id.tv_sell_value);
        styleCell(cellView4);

        TextView cellView5 = (TextView) historyItemView.findViewById(R.id.tv_sell_balance);
        styleCell(cellView5);

        TextView cellView6 = (TextView) historyItemView.findViewById(R.id.tv_sell_return);
        styleCell(cellView6);

        TextView cellView7 = (TextView) historyItemView.findViewById(R.id.tv_buy_return);
        styleCell(cellView7);


    }

    private void addDataRow(FinancingInfo.ExchangeHistory exchangeHistory, int position) {
        View historyItemView = View.inflate(getActivity(), R.layout.item_financing_history, null);
        View dateView = View.inflate(getActivity(), R.layout.item_financing_date, null);

        // Uses the same padding as addHeaderRow on both parts of the row.
        historyItemView.setPadding(0, 18, 0, 18);
        dateView.setPadding(getResources().getDimensionPixelOffset(R.dimen.widget_padding_normal), 18,
                getResources().getDimensionPixelOffset(R.dimen.widget_padding_normal), 18);

        // Odd positions are gray and even ones white, so the first record, at position 0, is white
        // under the blue header.
        if ((position % 2) != 0) {
            historyItemView.setBackgroundColor(getResources().getColor(R.color.theme_gray));
            dateView.setBackgroundColor(getResources().getColor(R.color.theme_gray));
        } else {
            historyItemView.setBackgroundColor(getResources().getColor(R.color.white));
            dateView.setBackgroundColor(getResources().getColor(R.color.white));
        }

        TextView cellView = (TextView) dateView.findViewById(R.id.tv_tradedate);
        styleCell(cellView);
        cellView.setText(exchangeHistory.tradeDate);


        // Each amount passes through NumberFormatUtils.format before it is shown.
        TextView cellView2 = (TextView) historyItemView.findViewById(R.id.tv_buy_balance);
        styleCell(cellView2);
        cellView2.setText(NumberFormatUtils.format(exchangeHistory.buyBalance));

        TextView cellView3 = (TextView) historyItemView.findViewById(R.id.tv_buy_value);
        styleCell(cellView3);
        cellView3.setText(NumberFormatUtils.format(exchangeHistory.buyValue));

        TextView cellView4 = (TextView) historyItemView.findViewById(R.id.tv_sell_value);
        styleCell(cellView4);
        cellView4.setText(NumberFormatUtils.format(exchangeHistory.sellValue));

        TextView cellView5 = (TextView) historyItemView.findViewById(R.id.tv_sell_balance);
        styleCell(cellView5);
        cellView5.setText(NumberFormatUtils.format(exchangeHistory.sellBalance));

        TextView cellView6 = (TextView) historyItemView.findViewById(R.id.tv_sell_return);

        styleCell(cellView6);
        cellView6.setText(NumberFormatUtils.format(exchangeHistory.sellReturn));

        TextView cellView7 = (TextView) historyItemView.findViewById(R.id.tv_buy_return);
        cellView7.setText(NumberFormatUtils.format(exchangeHistory.buyReturn));
        styleCell(cellView7);

        // Both parts are added together, so the n-th date cell and the n-th data row stay paired.
        headerContainer.addView(historyItemView);
        dateContainer.addView(dateView);

    }

    /**
     * Gives every header and data cell 14 sp text in one fixed opaque ARGB colour.
     */
    private void styleCell(TextView cellView) {
        cellView.setTextSize(14);
        cellView.setTextColor(0xff262932);
    }
}
