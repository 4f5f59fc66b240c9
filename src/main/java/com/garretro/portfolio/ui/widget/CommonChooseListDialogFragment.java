/*
 * Shows a centred dialog with one tappable row per given string and reports the tapped string to a
 * listener. newInstance stores the list in arguments, onCreate reads it back, and onCreateDialog
 * builds the rows in code. Each row is tagged with its string so onClick can recover it. show
 * re-adds the fragment in one transaction, and dismiss goes through dismissAllowingStateLoss;
 * exceptions from either are printed rather than thrown.
 */
package com.garretro.portfolio.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.ui.widget.kline.DisplayUtil;

import java.util.ArrayList;

/**
 * 通用列表选择框
 */
public class CommonChooseListDialogFragment extends DialogFragment implements View.OnClickListener{

    public static final String TAG = CommonChooseListDialogFragment.class.getSimpleName();

    /**
     * Null when no arguments were given; the dialog then has no rows.
     */
    private ArrayList<String> items;
    private OnItemChosenListener listener;

    public static CommonChooseListDialogFragment newInstance(ArrayList<String> items) {
        CommonChooseListDialogFragment fragment = new CommonChooseListDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("EXTRA_DATA_LIST", items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            items = args.getStringArrayList("EXTRA_DATA_LIST");
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);

        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);
        // A null list and an empty list both yield a dialog with no rows.
        if (items != null) {
            int size = items.size();
            int index = 0;
            for (String item : items) {
                View itemView = View.inflate(getActivity(), R.layout.item_list_choose_dialog_fragment, null);
                TextView tvName = (TextView) itemView.findViewById(R.id.tv_desc_list);
                View divider = itemView.findViewById(R.id.line_divider);

                tvName.setText(item);

                // the last item has no divider below it
                if (index == size - 1) {
                    divider.setVisibility(View.GONE);
                }
                index++;

                // The tag carries the value back to onClick. A null string leaves the tag null, so
                // that row ignores taps, and equal strings report the same value.
                itemView.setTag(item);
                itemView.setOnClickListener(this);
                ll.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        dialog.setContentView(ll, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is four fifths of the screen, multiplied before dividing: 1080 pixels gives 864.
        // The height wraps the rows.
        lp.width = DisplayUtil.getScreenWidth(PortfolioApplication.getInstance()) * 4 / 5;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        dialog.setCancelable(true);
        // Back presses and taps outside the rows both close the dialog without calling the
        // listener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof String) {
            // The dialog is dismissed before the listener is notified. Without a listener, a tap
            // only closes the dialog.
            dismissSafely();
            if (listener != null) {
                listener.onItemChosen((String) tag);
            }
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
                return transaction.remove(this).add(this, tag).commit();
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

    public void setOnItemChosenListener(OnItemChosenListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the text of the tapped row.
     */
    public interface OnItemChosenListener {
        void onItemChosen(String itemValue);
    }
}
