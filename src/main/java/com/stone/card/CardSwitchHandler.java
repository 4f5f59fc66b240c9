/*
 * Reacts to deck events through CardFragment's managers list and data loader; the deck's data
 * indices are places in that same list. Paging checks use the loader's current and total page, and
 * a right swipe follows the manager either on the server or locally, depending on login.
 */
package com.stone.card;

import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.engine.FundIndexEngine;

/**
 * Follows the deck for CardFragment: a card swiped right is a manager liked, followed (kept on the
 * device for a guest) with the like guide the first time; when few cards are left the next page is
 * asked for; after the last card the empty view offers re-choose.
 */
class CardSwitchHandler implements CardSlidePanel.CardSwitchListener {
    /** The next page is asked for when this many cards or fewer are left. */
    private static final int LOAD_MORE_LEFT = 3;
    private final CardFragment fragment;

    CardSwitchHandler(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(int index) {
        // With 20 managers, showing index 17 leaves 3 and asks for more. Every later card asks
        // again as well.
        if (fragment.managers.size() - index <= LOAD_MORE_LEFT) {
            fragment.checkLoadMore();
        }
    }

    @Override
    public void onCardVanish(int index, int type) {
        // Guards get() against an index past the end of the list. The guide call comes on every
        // right swipe.
        if (type == CardSlidePanel.VANISH_TYPE_RIGHT && index < fragment.managers.size()) {
            follow(fragment.managers.get(index));
            fragment.showLikeGuide();
        }
        boolean lastPage = fragment.getDataLoader().getCurrentPage() >= fragment.getDataLoader().getTotalPage();
        // Both conditions are needed: the card that vanished was the last one loaded, and no page
        // is left, for example page 3 of 3.
        if (index == fragment.managers.size() - 1 && lastPage) {
            fragment.showEmptyView();
        }
    }

    private void follow(FundManagerBean manager) {
        // A logged-in user's follow is sent by the manager's id. A guest's manager object goes to
        // addFavorite instead.
        if (PortfolioApplication.isLogin()) {
            FundIndexEngine.uploadFavorites(String.valueOf(manager.getId()), new FundIndexEngine.FollowListener() {
                @Override
                public void onSuccess(String msg) {
                }

                @Override
                public void onFailure(String msg) {
                }
            });
        } else {
            FundIndexEngine.addFavorite(manager, true);
        }
    }
}
