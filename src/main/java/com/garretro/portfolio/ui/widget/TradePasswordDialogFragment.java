/*
 * Bottom-anchored, full-width dialog for entering a trade password in a grid input, with a close
 * button and a forgot-password link. Password edits go to a PasswordChangeListener built with this
 * fragment, and the host registers a PasswordListener through setListener. The host can also show
 * progress, clear the input or show an error, each doing nothing until the dialog views exist.
 * show and dismiss are overridden to commit and dismiss while allowing state loss and to print and
 * swallow any exception.
 */
package com.garretro.portfolio.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.ForgetTradePasswordActivity;
import com.jungly.gridpasswordview.GridPasswordView;

public class TradePasswordDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = TradePasswordDialogFragment.class.getSimpleName();
    private TextView wrongPwdView;
    private ProgressBar progressBar;
    private GridPasswordView passwordView;
    /**
     * Set through setListener; package-private, so other classes in this package can read it.
     */
    PasswordListener listener;

    public static TradePasswordDialogFragment newInstance() {
        return new TradePasswordDialogFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        View contentView = View.inflate(getActivity(), R.layout.layout_trade_password_dialog, null);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        contentView.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        wrongPwdView = (TextView) contentView.findViewById(R.id.tv_trade_pwd_wrong);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
        // Progress starts hidden until showProgress is called.
        progressBar.setVisibility(View.GONE);
        passwordView = (GridPasswordView) contentView.findViewById(R.id.gpv_trade_password);
        passwordView.setOnPasswordChangedListener(new PasswordChangeListener(this));

        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        // ALWAYS_VISIBLE opens the soft keyboard with the dialog, and ADJUST_PAN pans the window
        // so the focused input stays visible above the keyboard.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Bottom-left gravity together with the MATCH_PARENT width below places the dialog across
        // the full bottom of the screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_forget_pwd:
                // getActivity() is null once the fragment is detached, so the check prevents
                // starting an activity without a host; dismiss afterwards closes the dialog behind
                // the new screen.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Intent intent = new Intent(getActivity(), ForgetTradePasswordActivity.class);
                    startActivity(intent);
                    dismiss();
                }
                break;
        }
    }


    private void dismissSafely() {
        try {
            // dismissAllowingStateLoss may run after the host has saved its state; any exception
            // is printed and not passed to the caller.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A non-null manager goes through a new transaction to the overload below; super.show is
        // reached only with a null manager, and any exception is printed and ignored.
        try {
            if (manager != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                show(transaction, tag);
            } else {
                super.show(manager, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (transaction != null) {
            try {
                // Removes and re-adds this fragment under tag in one transaction, committed
                // allowing state loss, and returns the commit id.
                return transaction.remove(this).add(this, tag).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when the transaction is null or the commit threw; super.show is tried only
        // if the fragment is not already added, otherwise -1 is returned.
        if (!isAdded()) {
            return super.show(transaction, tag);
        } else {
            return -1;
        }
    }

    @Override
    public void dismiss() {
        // Routing through dismissSafely makes the close button and the forgot-password path
        // dismiss while allowing state loss.
        dismissSafely();
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    public void showProgress() {
        // Views exist only after onCreateDialog, so this and the next three methods do nothing if
        // called earlier.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void clearPassword() {
        if (passwordView != null) {
            passwordView.clearPassword();
        }
    }

    public void showError(String errorMsg) {
        if (wrongPwdView != null) {
            // Visibility is changed only the first time; the message text is replaced on every
            // call.
            if (wrongPwdView.getVisibility() != View.VISIBLE) {
                wrongPwdView.setVisibility(View.VISIBLE);
            }
            wrongPwdView.setText(errorMsg);
        }
    }

    /**
     * Passes the dialog along with the password, so the receiver can call showProgress, showError,
     * clearPassword or dismiss on it.
     */
    public interface PasswordListener {
        void onPasswordComplete(String password, TradePasswordDialogFragment dialog);
    }
}
