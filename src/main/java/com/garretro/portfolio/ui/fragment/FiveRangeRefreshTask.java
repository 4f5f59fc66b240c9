/*
 * Runs on the fragment's behalf whenever new quote data is in the fragment's price and volume
 * lists. The adapters keep those same lists, so later runs need only set the close and notify.
 */
package com.garretro.portfolio.ui.fragment;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.adapter.StringListAdapter;

/**
 * Shows a StockFiveRangeFragment's latest order book: sets up the buy and sell adapters the first
 * time, and refreshes them after.
 */
class FiveRangeRefreshTask implements Runnable {
    private final StockFiveRangeFragment fragment;

    FiveRangeRefreshTask(StockFiveRangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A detached fragment, or one whose view is not built yet, is skipped, and a later run can
        // try again.
        if (fragment.getActivity() == null || fragment.sellListView == null) {
            return;
        }
        // A null sellAdapter marks the first run. Both adapters are built together, so buyAdapter
        // is set whenever sellAdapter is.
        if (fragment.sellAdapter == null) {
            fragment.sellAdapter = new StringListAdapter(fragment.getActivity(),
                    fragment.getResources().getStringArray(R.array.array_five_range_sell_title),
                    fragment.sellPrices, fragment.sellVolumes);
            fragment.buyAdapter = new StringListAdapter(fragment.getActivity(),
                    fragment.getResources().getStringArray(R.array.array_five_range_buy_title),
                    fragment.buyPrices, fragment.buyVolumes);
            fragment.sellListView.setAdapter(fragment.sellAdapter);
            fragment.buyListView.setAdapter(fragment.buyAdapter);
        }
        // The close is set before notifying, so the redrawn rows are coloured against the new
        // close.
        fragment.sellAdapter.setLastClose(fragment.lastClose);
        fragment.buyAdapter.setLastClose(fragment.lastClose);
        fragment.sellAdapter.notifyDataSetChanged();
        fragment.buyAdapter.notifyDataSetChanged();
    }
}
