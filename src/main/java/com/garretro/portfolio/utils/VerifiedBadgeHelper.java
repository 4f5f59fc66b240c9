/*
 * Sets one badge view's visibility and icon from a user's verified flag and type.
 */
package com.garretro.portfolio.utils;

import android.view.View;
import android.widget.ImageView;

import com.garretro.portfolio.R;

/**
 * The badge over a verified user's head image: verified_type 0 (or none) marks a person, any
 * other type an organisation. Users who aren't verified show no badge.
 */
public class VerifiedBadgeHelper {

    public static void showVerifiedBadge(ImageView badgeView, boolean verified, Integer verifiedType) {
        // A null view is accepted and nothing happens, so a layout without a badge can still call
        // this.
        if (badgeView == null) {
            return;
        }
        if (!verified) {
            badgeView.setVisibility(View.GONE);
            return;
        }
        // Null is tested first, so a missing type is never unboxed. Both null and 0 choose the
        // person icon.
        boolean person = verifiedType == null || verifiedType == 0;
        badgeView.setImageResource(person ? R.drawable.ic_verified_person : R.drawable.ic_verified_organization);
        badgeView.setVisibility(View.VISIBLE);
    }
}
