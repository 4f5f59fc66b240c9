/*
 * Horizontal LinearLayout of TextView items that share the width by weight. Each add method builds
 * one item through createItem, which sets the text, centred style, optional left icon and a click
 * handler reporting the item id to the single listener. hideMenu and showMenu animate translationY
 * and keep menuVisible, so repeated calls do nothing; attachToScrollView and attachToListView turn
 * scroll steps larger than a 4dp threshold into these calls.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.melnykov.fab.ObservableScrollView;
import com.melnykov.fab.ScrollDirectionListener;

/**
 * Bottom bar of action items floating over a scrolling page. It slides away while the page
 * scrolls down and comes back when it scrolls up. Item ids come back through the listener.
 */
public class FloatingActionMenu extends LinearLayout {

    /**
     * A tap calls onMenuItemSelect, whose default hands on to onMenuItemSelected and then to
     * onMenuItemClick, so a screen overrides whichever one it needs.
     */
    public interface OnMenuItemSelectedListener {
        /**
         * isChecked is always false: the items are plain buttons.
         */
        default void onMenuItemSelect(FloatingActionMenu menuView, int itemId, boolean isChecked) {
            onMenuItemSelected(itemId);
        }

        default void onMenuItemSelected(int id) {
            onMenuItemClick(id);
        }

        /**
         * The end of the chain does nothing, so a listener that overrides none of the three
         * ignores taps.
         */
        default void onMenuItemClick(int index) {
        }
    }

    private OnMenuItemSelectedListener menuItemSelectedListener;
    /**
     * Smallest scroll step, in pixels, that counts as a direction change; jitters at or below it
     * leave the menu where it is.
     */
    private final int scrollThreshold;
    /**
     * Tracks the intended state and is set before the animation ends, so hide and show never start
     * the same animation twice in a row.
     */
    private boolean menuVisible = true;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 4dp in pixels; for example, on a display with density 2.0 this is 8 pixels.
        scrollThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
    }

    public void setOnMenuItemSelectedListener(OnMenuItemSelectedListener listener) {
        this.menuItemSelectedListener = listener;
    }

    public void removeAllItems() {
        removeAllViews();
    }

    public void clearMenuItems() {
        removeAllItems();
    }

    public void clearItems() {
        removeAllItems();
    }

    /**
     * An item with a text and an optional icon (-1 for none).
     */
    public void addItem(int id, int textResId, int iconResId) {
        addItem(id, textResId, iconResId, -1, 0, 1f);
    }

    /**
     * backgroundResId (drawable) and backgroundColorResId are optional (-1 or 0 for none); an item
     * with a background has white text. weight shares the bar's width among the items.
     */
    public void addItem(int id, int textResId, int iconResId, int backgroundResId, int backgroundColorResId,
                        float weight) {
        TextView item = createItem(id, textResId, iconResId, weight);
        // A drawable wins over a colour when both are given; only positive ids count, so -1 and 0
        // both mean none.
        if (backgroundResId > 0) {
            item.setBackgroundResource(backgroundResId);
        } else if (backgroundColorResId > 0) {
            item.setBackgroundColor(getResources().getColor(backgroundColorResId));
        }
        // White text applies with either kind of background, replacing the theme colour that
        // createItem set.
        if (backgroundResId > 0 || backgroundColorResId > 0) {
            item.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public void addStyledMenuItem(int id, int textResId, int iconResId, int backgroundResId,
                                  int backgroundColorResId, float weight) {
        addItem(id, textResId, iconResId, backgroundResId, backgroundColorResId, weight);
    }

    /**
     * An item with an optional background drawable (-1 for none) and the given text colour.
     */
    public void addMenuItem(int id, int textResId, int backgroundResId, int textColorResId) {
        // No icon and weight 1, so these items split the width equally with other weight-1 items.
        TextView item = createItem(id, textResId, -1, 1f);
        if (backgroundResId > 0) {
            item.setBackgroundResource(backgroundResId);
        }
        item.setTextColor(getResources().getColor(textColorResId));
    }

    private TextView createItem(final int id, int textResId, int iconResId, float weight) {
        TextView item = new TextView(getContext());
        item.setText(textResId);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(getResources().getColor(R.color.theme_primary));
        if (iconResId > 0) {
            item.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the items were added still
                // receives their taps.
                if (menuItemSelectedListener != null) {
                    menuItemSelectedListener.onMenuItemSelect(FloatingActionMenu.this, id, false);
                }
            }
        });
        // Width 0 with a weight lets LinearLayout divide the bar by weights: two items of weight 1
        // and 2 take one third and two thirds.
        addView(item, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
        return item;
    }

    public void showMenu() {
        if (!menuVisible) {
            menuVisible = true;
            animate().translationY(0);
        }
    }

    public void hideMenu() {
        if (menuVisible) {
            menuVisible = false;
            // Slides down by its own height plus its bottom margin so it leaves the screen fully;
            // for example, height 56 and margin 8 move it 64 pixels.
            int offset = getHeight();
            if (getLayoutParams() instanceof MarginLayoutParams) {
                offset += ((MarginLayoutParams) getLayoutParams()).bottomMargin;
            }
            animate().translationY(offset);
        }
    }

    public void attachToScrollView(ObservableScrollView scrollView) {
        scrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // t is the new vertical offset, and a growing offset hides the bar; each event is
                // compared only with the one before, so a slow drag made of many small steps never
                // toggles it.
                if (Math.abs(t - oldt) > scrollThreshold) {
                    if (t > oldt) {
                        hideMenu();
                    } else {
                        showMenu();
                    }
                }
            }
        });
    }

    /**
     * Hides on scrolling down and shows on scrolling up, telling directionListener, and then
     * passes the scroll on to scrollListener; either listener may be null.
     */
    public void attachToListView(AbsListView listView, final ScrollDirectionListener directionListener,
                                 final AbsListView.OnScrollListener scrollListener) {
        // Replaces the list's scroll listener, so a listener set earlier must be passed as
        // scrollListener to keep receiving events.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Position and top edge seen on the previous onScroll; both start at 0.
            private int lastFirstItem;
            private int lastTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list has no child, so its top counts as 0.
                View first = view.getChildAt(0);
                int top = first == null ? 0 : first.getTop();
                // A change of first visible item decides the direction outright, so going from
                // item 3 to 4 means down; within the same item, a top moving from -10 to -30 with
                // an 8-pixel threshold also means down.
                if (firstVisibleItem != lastFirstItem) {
                    onDirection(firstVisibleItem > lastFirstItem);
                } else if (Math.abs(lastTop - top) > scrollThreshold) {
                    onDirection(top < lastTop);
                }
                lastFirstItem = firstVisibleItem;
                lastTop = top;
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }

            // Called on every detected step, so the direction listener may hear the same direction
            // many times while the menu only toggles once.
            private void onDirection(boolean down) {
                if (down) {
                    hideMenu();
                    if (directionListener != null) {
                        directionListener.onScrollDown();
                    }
                } else {
                    showMenu();
                    if (directionListener != null) {
                        directionListener.onScrollUp();
                    }
                }
            }
        });
    }
}
