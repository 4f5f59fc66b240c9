package com.garretro.portfolio.bean.itemhandler;

import com.garretro.adapter.handler.ItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;

/**
 * Footer row for the user home page list; it only supplies a layout and binds nothing.
 */
public class FooterHandler implements ItemHandler {
    @Override
    public int getLayoutResId() {
        return R.layout.layout_userhomepage_footer;
    }

    @Override
    public void onBindView(ItemViewHolder holder, Object data, int position) {
        // The footer is a static layout with nothing to bind.
    }
}
