/*
 * Shows a full-width prompt that back presses and outside touches cannot close; it closes only
 * when its root layout is tapped, and then tells a listener. onCreateDialog inflates the layout,
 * wires the root tap and sets the window size. onClick routes that tap to dismiss, and onDismiss
 * fires the callback after the base handling. show re-adds the fragment with
 * commitAllowingStateLoss, and dismiss uses dismissAllowingStateLoss, printing exceptions.
 */
package com.garretro.portfolio.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;

public class CustomManagerPromptDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = CustomManagerPromptDialogFragment.class.getSimpleName();
    /**
     * Notified from onDismiss. The field is not stored in the arguments, so a recreated fragment
     * has no listener until this is set again.
     */
    private OnPromptDismissListener listener;

    public static CustomManagerPromptDialogFragment newInstance() {
        return new CustomManagerPromptDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        View contentView = View.inflate(getActivity(), R.layout.fragment_dialog_custom_manager_prompt, null);
        View rlParent = contentView.findViewById(R.id.rl_parent_prompt_custom_manager);
        rlParent.setOnClickListener(this);
        dialog.setContentView(contentView);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) PortfolioApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm);
        // The height is the screen height minus the top of the window's visible frame. The width
        // is the full screen width.
        Rect frame = new Rect();
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        lp.height = dm.heightPixels - frame.top;
        lp.width = dm.widthPixels;
        // Back presses and outside touches do not close the prompt; only a tap on the root layout
        // does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the root layout has this class as its click listener, so it is the only case
        // handled.
        switch (view.getId()) {
            case R.id.rl_parent_prompt_custom_manager:
                dismiss();
                break;
        }
    }

    private void dismissSafely() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(android.support.v4.app.FragmentManager mgr, String tag) {
        try {
            if (mgr != null) {
                android.support.v4.app.FragmentTransaction ft = mgr.beginTransaction();
                show(ft, tag);
            } else {
                super.show(mgr, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int show(android.support.v4.app.FragmentTransaction transaction, String tag) {
        if (transaction != null) {
            try {
                return transaction.remove(this).add(this, tag).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int backstackId = -1;
        if (!isAdded()) {
            backstackId = super.show(transaction, tag);
        }
        return backstackId;
    }

    @Override
    public void dismiss() {
        dismissSafely();
    }

    public void setOnPromptDismissListener(OnPromptDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onPromptDismissed();
        }
    }

    public interface OnPromptDismissListener {
        void onPromptDismissed();
    }
}
