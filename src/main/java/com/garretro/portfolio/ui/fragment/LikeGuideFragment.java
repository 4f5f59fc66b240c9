/*
 * Shows the dialog_like_guide layout as a full-screen dialog that cannot be cancelled. A tap
 * anywhere on its root view goes to a LikeGuideClickListener built with this fragment. A
 * LikeGuideListener can be stored through setListener.
 */
package com.garretro.portfolio.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.listener.LikeGuideListener;

/**
 * 喜欢操作引导
 */
public class LikeGuideFragment extends DialogFragment {

    LikeGuideListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
        View dialogContent = View.inflate(getActivity(), R.layout.dialog_like_guide, null);
        dialog.setContentView(dialogContent);
        dialogContent.findViewById(R.id.rl_root).setOnClickListener(new LikeGuideClickListener(this));
        // Back presses do not cancel the dialog, so the root click listener is the way out that is
        // shown here.
        dialog.setCancelable(false);
        return dialog;
    }

    public void setListener(LikeGuideListener listener) {
        this.listener = listener;
    }


}
