/*
 * Listener placed on the purse's bind-mobile dialog.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;

import com.garretro.portfolio.ui.LoginActivity;

/**
 * The bind dialog's confirm: the mobile number is bound by signing in with it.
 */
class BindMobileClickListener implements View.OnClickListener {
    private final MyPurseFragment fragment;

    BindMobileClickListener(MyPurseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the login screen through its newIntent factory, without asking for a result.
        fragment.startActivity(LoginActivity.newIntent(fragment.getActivity()));
    }
}
