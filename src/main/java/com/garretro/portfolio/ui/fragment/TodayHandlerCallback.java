/*
 * Handles the message that carries a loaded PositionDetail. The trend fragment binds it, and the
 * event bus passes it on to the holdings view. On the first pass only, the history range is
 * selected, which loads its curve.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.garretro.portfolio.bean.PositionDetail;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.eventbus.PositionUpdateEvent;

/**
 * Binds the portfolio detail the trend fragment loaded, hands it to the holdings fragment and,
 * the first time, opens the selected range's curve.
 */
class TodayHandlerCallback implements Handler.Callback {
    private final FragmentStockNetValueTrend fragment;

    TodayHandlerCallback(FragmentStockNetValueTrend fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The sender must put a PositionDetail in obj.
        PositionDetail detail = (PositionDetail) msg.obj;
        fragment.bindPositionDetail(detail);
        EventBus.getInstance().post(new PositionUpdateEvent(detail));
        // The history tab is selected only while the fragment is attached and has no "history"
        // child yet. Later messages only bind the detail and post the event again.
        if (fragment.isAdded() && fragment.getChildFragmentManager().findFragmentByTag(TabSelectListener.TAGS[4]) == null) {
            fragment.titleSelectListener.onItemSelect(4);
        }
        // Returning true marks the message as handled, so the handler's own handleMessage is not
        // called.
        return true;
    }
}
