/*
 * On each spring update, sets the card's screen x to the spring's current value truncated to an
 * int, then reports the move to the card's parentPanel when one is attached.
 */
package com.stone.card;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

/**
 * Moves the card across as its horizontal spring runs, and lets the deck follow.
 */
class TopSpringListener extends SimpleSpringListener {
    private final CardItemView card;

    TopSpringListener(CardItemView card) {
        this.card = card;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        card.setScreenX((int) spring.getCurrentValue());
        if (card.parentPanel != null) {
            card.parentPanel.onViewPosChanged(card);
        }
    }
}
