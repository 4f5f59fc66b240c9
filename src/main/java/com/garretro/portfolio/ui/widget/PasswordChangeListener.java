/*
 * Ignores each keystroke and acts only when the grid is full.
 */
package com.garretro.portfolio.ui.widget;

import com.jungly.gridpasswordview.GridPasswordView;

/**
 * Hands the finished trade password of TradePasswordDialogFragment, with the dialog, to the
 * fragment's listener.
 */
class PasswordChangeListener implements GridPasswordView.OnPasswordChangedListener {
    private final TradePasswordDialogFragment fragment;

    PasswordChangeListener(TradePasswordDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String psw) {
    }

    @Override
    public void onInputFinish(String psw) {
        // Reads the fragment's listener at that moment, so one set after this object was made is
        // used; with none, the finished password is dropped.
        if (fragment.listener != null) {
            fragment.listener.onPasswordComplete(psw, fragment);
        }
    }
}
