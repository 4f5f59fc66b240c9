/*
 * Consumes every back-key event on the prompt and dismisses the fragment when the key is released,
 * unless forceUpdate is set. Other keys pass through.
 */
package com.garretro.portfolio.ui.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key on the update prompt: an optional update closes like its close button; a forced one
 * keeps the prompt up.
 */
class UpdateKeyListener implements DialogInterface.OnKeyListener {

    private final UpdateDialogFragment fragment;

    UpdateKeyListener(UpdateDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves other keys to the dialog's normal handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Acting only on ACTION_UP dismisses once per press, although both down and up arrive
        // here.
        if (!fragment.forceUpdate && event.getAction() == KeyEvent.ACTION_UP) {
            fragment.dismiss();
        }
        return true;
    }
}
