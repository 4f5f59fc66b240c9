/*
 * A ListDataHandler for the trend fragment, built on a fresh TodayHandlerCallback for the same
 * fragment.
 */
package com.garretro.portfolio.ui.fragment;

import com.garretro.portfolio.handler.ListDataHandler;

/** The trend fragment's detail handler, binding as the today handler does. */
class FragmentHandlerCallback extends ListDataHandler {

    FragmentHandlerCallback(FragmentStockNetValueTrend fragment) {
        super(new TodayHandlerCallback(fragment));
    }
}
