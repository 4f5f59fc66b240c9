/*
 * Bridges a network result to the trend fragment's historyHandler.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Message;

import com.garretro.portfolio.bean.FundIndexEntity;
import com.garretro.portfolio.net.AsyncDataTask;

import java.util.List;

/** The net value curve of the current range, handed to the history handler. */
class DataListener extends AsyncDataTask<List<FundIndexEntity>> {
    private final FragmentStockNetValueTrend fragment;

    DataListener(FragmentStockNetValueTrend fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void callback(List<FundIndexEntity> data) {
        // Message.obtain takes a message from the shared pool, so no new one is allocated.
        Message msg = Message.obtain();
        msg.obj = data;
        // The handler gets the list as obj with what left at 0, and draws the curve on its own
        // looper.
        fragment.historyHandler.sendMessage(msg);
    }
}
