/*
 * On each spring tick, sets the card's vertical position to the spring's current value, truncated
 * to whole pixels, then lets the panel restack the cards beneath it.
 */
package com.stone.card;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

/**
 * Moves the card up or down as its vertical spring runs, and lets the deck follow.
 */
class BottomSpringListener extends SimpleSpringListener {
    private final CardItemView card;

    BottomSpringListener(CardItemView card) {
        this.card = card;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        card.setScreenY((int) spring.getCurrentValue());
        // A card not yet put in a panel just moves.
        if (card.parentPanel != null) {
            card.parentPanel.onViewPosChanged(card);
        }
    }
}
