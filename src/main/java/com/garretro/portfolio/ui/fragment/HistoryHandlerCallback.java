/*
 * Draws a net value curve when the message carrying its points arrives on the handler. It builds a
 * ManagerTrendFragment from the fragment's combination and shows it under the fragment's current
 * tab.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.garretro.portfolio.bean.FundIndexEntity;
import com.garretro.portfolio.ui.widget.ChartOptions;

import java.util.List;

/** Draws a loaded net value curve in the trend area, under the current range's tag. */
class HistoryHandlerCallback implements Handler.Callback {
    private final FragmentStockNetValueTrend fragment;

    HistoryHandlerCallback(FragmentStockNetValueTrend fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        // The message can arrive after the fragment is detached or before its combination is set.
        // In either case nothing is drawn.
        if (fragment.isAdded() && fragment.combination != null) {
            fragment.showTrendFragment(ManagerTrendFragment.newInstance(fragment.combination.getId(),
                    fragment.combination.getName(), ChartOptions.TimeRange.OfficeDay.getValue(),
                    (List<FundIndexEntity>) msg.obj), fragment.currentTab);
        }
        // Returning true tells the Handler the message is handled, so its own handleMessage is not
        // called.
        return true;
    }
}
