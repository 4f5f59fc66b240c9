/*
 * Builds a bottom-gravity dialog from items added in order. On show it lays out one centred text
 * line per item, followed by a cancel line. builder() must run first, because setCancelable,
 * setCanceledOnTouchOutside and show all use the dialog it creates. The click handlers share the
 * item list and listener with the builder methods and read them only when a line is clicked.
 */
package com.garretro.portfolio.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of choices, one line each in black or grey (grey ones can still be picked), and a
 * cancel line. A pick closes the sheet and hands its position to the listener.
 */
public class SharePickerDialog {

    public enum PickerItemColor {
        Black, GRAY
    }

    /**
     * The only type. setType ignores whatever is passed.
     */
    public enum PickerType {
        TYPE_NORMAL
    }

    public interface OnPickColorListener {
        void onPickFinish(int position);
    }

    public static class PickerItem {
        final String name;
        final PickerItemColor color;

        public PickerItem(String name, PickerItemColor color) {
            this.name = name;
            this.color = color;
        }
    }

    private final Context context;
    private final List<PickerItem> items = new ArrayList<PickerItem>();
    private Dialog dialog;
    private OnPickColorListener listener;

    public SharePickerDialog(Context context) {
        this.context = context;
    }

    public SharePickerDialog builder() {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public SharePickerDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public SharePickerDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public SharePickerDialog addItem(PickerItem item) {
        items.add(item);
        return this;
    }

    /**
     * Takes the type and drops it; the layout never depends on it.
     */
    public SharePickerDialog setType(PickerType type) {
        return this;
    }

    public SharePickerDialog setOnPickListener(OnPickColorListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        for (int i = 0; i <= items.size(); i++) {
            // Copied to a final local so each anonymous handler captures its own line's index.
            final int position = i;
            TextView line = new TextView(context);
            line.setGravity(Gravity.CENTER);
            line.setPadding(0, 30, 0, 30);
            line.setTextSize(16);
            if (i < items.size()) {
                line.setText(items.get(i).name);
                // Only Black gives black text; GRAY items are drawn grey but stay clickable.
                line.setTextColor(items.get(i).color == PickerItemColor.Black ? Color.BLACK : Color.GRAY);
            } else {
                line.setText(R.string.cancel);
                line.setTextColor(Color.BLACK);
            }
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every line dismisses first, so cancel closes the sheet too. Only a real item
                    // position reaches the listener, and a null listener is skipped.
                    dialog.dismiss();
                    if (position < items.size() && listener != null) {
                        listener.onPickFinish(position);
                    }
                }
            });
            sheet.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The content view is rebuilt on each show, so items added later appear on the next call.
        dialog.setContentView(sheet);
        dialog.show();
    }
}
