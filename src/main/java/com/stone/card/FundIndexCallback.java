/*
 * Compares itself by identity with the card's indexCallback field and hands the result over only
 * when the two match; a reply to any other request is dropped.
 */
package com.stone.card;

import com.garretro.portfolio.bean.FundIndexEntity;
import com.garretro.portfolio.net.AsyncDataTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the manager's one-year return trend to the card, unless the card was bound anew since.
 */
class FundIndexCallback extends AsyncDataTask<List<FundIndexEntity>> {
    private final CardItemView card;

    FundIndexCallback(CardItemView card) {
        this.card = card;
    }

    @Override
    public void onSucceed(List<FundIndexEntity> result) {
        if (card.indexCallback == this) {
            // A null result becomes an empty list, so setDataForManager always gets a list.
            card.setDataForManager(result == null ? new ArrayList<FundIndexEntity>() : result);
        }
    }
}
