/*
 * An immutable carrier: the detail is set once at construction and read by subscribers through the
 * public final field.
 */
package com.garretro.portfolio.ui.eventbus;

import com.garretro.portfolio.bean.PositionDetail;

/** Hands a freshly loaded portfolio detail to the position screen. */
public class PositionUpdateEvent {
    public final PositionDetail positionDetail;

    public PositionUpdateEvent(PositionDetail positionDetail) {
        this.positionDetail = positionDetail;
    }
}
