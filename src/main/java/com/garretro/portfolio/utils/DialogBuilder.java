/*
 * Hands back a fresh platform alert dialog builder on the given context for the caller to fill and
 * show.
 */
package com.garretro.portfolio.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Starts a system alert dialog for a screen.
 */
public class DialogBuilder {

    public static AlertDialog.Builder with(Context context) {
        return new AlertDialog.Builder(context);
    }
}
