/*
 * Looks up its four views once from dialog_confirm in the constructor and keeps them for the
 * dialog's life, and every setter returns the dialog so calls chain. The resource-id overloads
 * resolve text through the dialog's context and end in the CharSequence setters. Both button
 * setters share bindButton, so any change to click behaviour belongs there.
 */
package com.garretro.portfolio.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garretro.portfolio.R;

/**
 * Message dialog with an optional title, a confirm button and an optional cancel button. Either
 * button runs its listener, if any, and then closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    private final TextView titleText;
    private final TextView messageText;
    private final TextView positiveButton;
    private final TextView negativeButton;

    public ConfirmDialog(Context context) {
        super(context, R.style.confirm_dialog);
        setContentView(R.layout.dialog_confirm);
        titleText = (TextView) findViewById(R.id.tv_dialog_title);
        messageText = (TextView) findViewById(R.id.tv_dialog_message);
        positiveButton = (TextView) findViewById(R.id.btn_dialog_positive);
        negativeButton = (TextView) findViewById(R.id.btn_dialog_negative);
        // Gives the confirm button its default text and a handler that only dismisses, so a dialog
        // shown with no button setup still has a way to close.
        setPositiveButton(R.string.confirm, null);
    }

    /**
     * The views are built in the constructor, so this only hands the dialog back.
     */
    public ConfirmDialog builder() {
        return this;
    }

    public ConfirmDialog setDialogTitle(String title) {
        titleText.setText(title);
        // An empty or null title hides the view, so it leaves no blank row.
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setMessage(CharSequence message) {
        messageText.setText(message);
        return this;
    }

    public ConfirmDialog setMessage(int messageId) {
        // getText keeps any styling in the string resource, which getString would drop.
        return setMessage(getContext().getText(messageId));
    }

    public ConfirmDialog setDialogMessage(String message) {
        return setMessage(message);
    }

    public ConfirmDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        bindButton(positiveButton, text, listener);
        return this;
    }

    public ConfirmDialog setPositiveButton(int textId, View.OnClickListener listener) {
        return setPositiveButton(getContext().getText(textId), listener);
    }

    public ConfirmDialog setConfirmButton(String text, View.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public ConfirmDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        bindButton(negativeButton, text, listener);
        return this;
    }

    public ConfirmDialog setNegativeButton(int textId, View.OnClickListener listener) {
        return setNegativeButton(getContext().getText(textId), listener);
    }

    /**
     * false keeps the dialog open against the back key and taps outside; only its buttons close
     * it.
     */
    public ConfirmDialog setDismissible(boolean dismissible) {
        // Both calls are needed: setCancelable covers the back key and setCanceledOnTouchOutside
        // covers taps outside.
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
        return this;
    }

    public void showDialog() {
        show();
    }

    /**
     * Makes the button visible, so the cancel button appears only once setNegativeButton is
     * called; each call replaces the previous click handler.
     */
    private void bindButton(TextView button, CharSequence text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, while the dialog is still showing; a null
                // listener just closes it.
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
