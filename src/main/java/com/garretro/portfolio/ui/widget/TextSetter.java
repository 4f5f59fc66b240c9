/*
 * Keeps the two strings and, when run, writes them into the layout's left and right text views,
 * then calls adjustLayout so the sizing sees the new text.
 */
package com.garretro.portfolio.ui.widget;

/**
 * Posted by {@link AutoFitTextViewLayout#setText(String, String)}: sets both texts, then lays
 * them out to fit.
 */
class TextSetter implements Runnable {

    private final AutoFitTextViewLayout layout;
    private final String left;
    private final String right;

    TextSetter(AutoFitTextViewLayout layout, String left, String right) {
        this.layout = layout;
        this.left = left;
        this.right = right;
    }

    @Override
    public void run() {
        layout.leftText.setText(left);
        layout.rightText.setText(right);
        layout.adjustLayout();
    }
}
