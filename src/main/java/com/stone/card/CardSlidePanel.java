/*
 * Lays out four card views and binds them to a window of the data list that starts at
 * showingIndex. A ViewDragHelper drives the dragging. Touch events go to DragHelperCallback: each
 * move calls onViewPosChanged to restack the lower cards, a release calls animToSide, and the idle
 * state after a throw calls orderViewStack. orderViewStack rotates viewList, rebinds the recycled
 * card and tells the listener. viewList order, child draw order and showingIndex must always
 * change together. While releasedViewList holds a card, no new drag can start.
 */
package com.stone.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundManagerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The swipe deck of manager cards: four {@link CardItemView}s stacked, each lower one a step down,
 * smaller and dimmer (the fourth hides behind the third). The top card follows the finger; let go
 * far or fast enough to one side it flies out that way, else it springs back. As it moves the cards
 * beneath move up. A card that has flown out goes to the bottom of the stack with the next manager
 * not yet shown, and the listener hears which card went which way and which one is on top now.
 */
public class CardSlidePanel extends ViewGroup {

    /** What the deck tells its owner; index is the manager's place in the data list. */
    public interface CardSwitchListener {
        /** The card of this manager is on top now. */
        void onShow(int index);

        /** The card of this manager flew out to the left (VANISH_TYPE_LEFT) or right (VANISH_TYPE_RIGHT). */
        void onCardVanish(int index, int type);
    }

    public static final int VANISH_TYPE_LEFT = 0;
    public static final int VANISH_TYPE_RIGHT = 1;

    /**
     * The number of card views; the window over dataList is this wide.
     */
    private static final int VIEW_COUNT = 4;
    /**
     * Each step down the stack shrinks a card by 0.08 and raises its mask alpha by 0.25. Level 2
     * is therefore 84% size with mask alpha 0.5.
     */
    private static final float SCALE_STEP = 0.08f;
    private static final float MASK_STEP = 0.25f;
    /** The top card's travel (dp, across plus down) over which the cards beneath move up one step. */
    private static final int LINKAGE_DISTANCE = 150;
    /** A release this fast (dp a second) or this far (dp) to a side throws the card out. */
    private static final int X_VEL_THRESHOLD = 400;
    private static final int X_DISTANCE_THRESHOLD = 100;

    /** The cards from the top down. */
    private final List<CardItemView> viewList = new ArrayList<>();
    /** The card flying out, until it is put at the bottom. */
    private final List<CardItemView> releasedViewList = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private final float density;
    /**
     * Read from layout attributes in pixels, defaulting to 16, 20 and 14 dp.
     */
    private int itemMarginTop;
    private int marginHorizontal;
    private int yOffsetStep;
    /**
     * The top card's resting left and top, reset on each layout. Drag distance and throw direction
     * are measured from here.
     */
    private int initCenterViewX;
    private int initCenterViewY;
    private CardSwitchListener cardSwitchListener;
    private List<FundManagerBean> dataList = new ArrayList<>();
    /** The data index of the top card. */
    private int showingIndex;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlidePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept for dp(), which every dp constant passes through.
        density = getResources().getDisplayMetrics().density;
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.card, 0, 0);
        itemMarginTop = arr.getDimensionPixelSize(R.styleable.card_cardItemMarginTop, dp(16));
        marginHorizontal = arr.getDimensionPixelSize(R.styleable.card_cardMarginHorizontal, dp(20));
        yOffsetStep = arr.getDimensionPixelSize(R.styleable.card_cardOffsetStep, dp(14));
        arr.recycle();
        // A sensitivity of 10, against the normal 1, lets a drag start after a much shorter move.
        dragHelper = ViewDragHelper.create(this, 10f, new DragHelperCallback());
        for (int i = 0; i < VIEW_COUNT; i++) {
            CardItemView card = new CardItemView(context);
            card.setParentView(this);
            // Cards stay invisible until bindCard gives them a manager. An empty deck therefore
            // shows nothing, and tryCaptureView refuses its cards.
            card.setVisibility(INVISIBLE);
            viewList.add(card);
        }
        // The top card is drawn last.
        for (int i = VIEW_COUNT - 1; i >= 0; i--) {
            // Child order is the reverse of viewList, so child 0 is the bottom card.
            // orderViewStack relies on this when it reattaches a recycled card at index 0.
            addView(viewList.get(i));
        }
    }

    public void setCardSwitchListener(CardSwitchListener listener) {
        this.cardSwitchListener = listener;
    }

    /**
     * The managers to deal, kept by reference: called again after more were added to the list, the
     * cards whose manager changed are bound anew and the others stay as they are.
     */
    public void setCardData(List<FundManagerBean> data) {
        dataList = data;
        for (int i = 0; i < viewList.size(); i++) {
            // Card i shows dataList[showingIndex + i]. With showingIndex 5, the cards show
            // managers 5 to 8.
            int index = showingIndex + i;
            CardItemView card = viewList.get(i);
            FundManagerBean manager = index < dataList.size() ? dataList.get(index) : null;
            // The tag is compared by identity, not equals. A card already holding the same manager
            // object is left alone; a card with no manager is always rebound, which hides it.
            if (card.getTag() != manager || manager == null) {
                bindCard(card, manager);
            }
        }
    }

    private void bindCard(CardItemView card, FundManagerBean manager) {
        // The tag is set even for null, because setCardData compares against it.
        card.setTag(manager);
        if (manager == null) {
            card.setVisibility(INVISIBLE);
        } else {
            card.bindManager(manager);
            card.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = Math.max(0, width - 2 * marginHorizontal);
        // The width leaves marginHorizontal on each side. The height leaves the top margin plus
        // three offset steps. At density 2 with the defaults, an 800 px panel allows 800 − 32 − 84
        // = 684 px.
        int childHeight = Math.max(0, height - itemMarginTop - yOffsetStep * (VIEW_COUNT - 1));
        for (CardItemView card : viewList) {
            // As tall as its content (its mask only covers it), at most the room there is.
            card.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Only a card taller than the room is measured again, this time to exactly that room.
            if (card.getMeasuredHeight() > childHeight) {
                card.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
        }
        // The panel takes the sizes of its specs as they are.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < viewList.size(); i++) {
            CardItemView card = viewList.get(i);
            int width = card.getMeasuredWidth();
            int height = card.getMeasuredHeight();
            // Laying these out would snap a dragged or flying card back to rest in the middle of
            // its motion.
            if (card == dragHelper.getCapturedView() || releasedViewList.contains(card)) {
                // A card under the finger or flying out stays where it is.
                card.layout(card.getLeft(), card.getTop(), card.getLeft() + width, card.getTop() + height);
                continue;
            }
            // The offset comes from the level, not the place, so places 2 and 3 both sit at
            // itemMarginTop + 2 × yOffsetStep.
            int top = itemMarginTop + yOffsetStep * level(i);
            card.layout(marginHorizontal, top, marginHorizontal + width, top + height);
            // Called after layout, because the pivot reads the card's laid-out width and height.
            placeAtLevel(card, level(i));
        }
        // Every card rests at the same left; the top card's rest point is the base that
        // onViewPosChanged and animToSide measure from.
        initCenterViewX = marginHorizontal;
        initCenterViewY = itemMarginTop;
    }

    /** The step a card at this place in the stack stands at; the last hides behind the one above. */
    private static int level(int place) {
        // Places 0, 1, 2 and 3 give levels 0, 1, 2 and 2.
        return Math.min(place, VIEW_COUNT - 2);
    }

    /**
     * Takes a fractional level during a drag, so size and darkness change smoothly between steps.
     */
    private void placeAtLevel(CardItemView card, float level) {
        float scale = 1 - SCALE_STEP * level;
        card.setScaleX(scale);
        card.setScaleY(scale);
        // Shrunk towards the bottom edge, so each lower card shows below the one above.
        card.setPivotX(card.getWidth() / 2f);
        card.setPivotY(card.getHeight());
        if (card.maskView != null) {
            card.maskView.setAlpha(MASK_STEP * level);
        }
    }

    /**
     * The top card moved, under the finger or on its springs: the cards beneath move up as far as
     * it has gone.
     */
    void onViewPosChanged(CardItemView changedView) {
        // Moves of the lower cards, for example on their own springs, restack nothing.
        if (viewList.indexOf(changedView) != 0) {
            return;
        }
        // Distance across plus distance down. A card 60 dp right and 30 dp up has gone 90 dp, so
        // with 150 dp as the full distance the rate is 0.6.
        float distance = Math.abs(changedView.getLeft() - initCenterViewX) + Math.abs(changedView.getTop() - initCenterViewY);
        float rate = Math.min(1f, distance / dp(LINKAGE_DISTANCE));
        for (int i = 1; i < viewList.size(); i++) {
            CardItemView card = viewList.get(i);
            // Each card moves from its own level toward the level of the place above. At rate 0.6,
            // place 1 goes from 1 to 0.4 and place 2 from 2 to 1.4. Place 3 stays at 2, since
            // levels 2 and 2 don't differ.
            float level = level(i) - (level(i) - level(i - 1)) * rate;
            int top = itemMarginTop + (int) (yOffsetStep * level);
            // Shifts the card by the difference from where it is, so no layout pass is needed.
            card.offsetTopAndBottom(top - card.getTop());
            placeAtLevel(card, level);
        }
    }

    /** Let go: thrown out to a side, or back to the middle on the card's springs. */
    private void animToSide(CardItemView card, float xvel) {
        int dx = card.getLeft() - initCenterViewX;
        int dy = card.getTop() - initCenterViewY;
        int finalX;
        // The side comes from the offset: right of rest by over 100 dp, or right at all while
        // moving right faster than 400 dp/s. A card 150 dp left of rest is thrown left even if
        // flung right.
        if (dx > dp(X_DISTANCE_THRESHOLD) || (dx > 0 && xvel > dp(X_VEL_THRESHOLD))) {
            // Ends fully past the right edge, or where it is if it is already further out.
            finalX = Math.max(getWidth(), card.getLeft());
        } else if (dx < -dp(X_DISTANCE_THRESHOLD) || (dx < 0 && xvel < -dp(X_VEL_THRESHOLD))) {
            finalX = Math.min(-card.getWidth(), card.getLeft());
        } else {
            // Not added to releasedViewList, so the stack order stays the same and a new drag can
            // capture the card at once.
            card.moveTo(initCenterViewX, initCenterViewY);
            return;
        }
        // Out along the line of the drag, not further up or down than the deck's height.
        int finalY = initCenterViewY + dy * (finalX - initCenterViewX) / dx;
        // A throw with a tiny sideways offset, say dx 2 and dy 100, would otherwise aim far above
        // or below the panel.
        finalY = Math.max(initCenterViewY - getHeight(), Math.min(initCenterViewY + getHeight(), finalY));
        // Added before settling, so onLayout leaves the card where it is and tryCaptureView
        // refuses new drags until orderViewStack takes it out.
        releasedViewList.add(card);
        // Frames are posted only when the helper reports that the card has somewhere to travel.
        if (dragHelper.settleCapturedViewAt(finalX, finalY)) {
            ViewCompat.postOnAnimation(this, settleTask);
        }
    }

    /** Moves the card flying out a step each frame; when it is out the drag state turns idle. */
    private final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            // Each step also goes through onViewPositionChanged, so the lower cards keep rising as
            // the card leaves. When the helper goes idle, onViewDragStateChanged runs
            // orderViewStack.
            if (dragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(CardSlidePanel.this, this);
            }
        }
    };

    /** The card that flew out goes to the bottom with the first manager not yet dealt. */
    private void orderViewStack() {
        // Exactly one card is held here, because captures are refused while the list holds one.
        CardItemView card = releasedViewList.remove(0);
        // The side is read from where the card ended, not from the release velocity.
        int type = card.getLeft() > initCenterViewX ? VANISH_TYPE_RIGHT : VANISH_TYPE_LEFT;
        viewList.remove(card);
        // The thrown card moves from the top to the end of viewList, so every other card's place,
        // and with it its level at the next layout, drops by one.
        viewList.add(card);
        detachViewFromParent(card);
        // Detach and attach reorder the child without a full remove and add. The card becomes
        // child 0, drawn first, to match its new place at the bottom.
        attachViewToParent(card, 0, card.getLayoutParams());
        int vanished = showingIndex;
        showingIndex++;
        // With showingIndex 5, manager 5 has vanished and 6 is on top. The recycled card gets
        // manager 9 (6 + 3), or none once the list runs out.
        int next = showingIndex + VIEW_COUNT - 1;
        bindCard(card, next < dataList.size() ? dataList.get(next) : null);
        // The new layout moves each card to the level of its new place.
        requestLayout();
        invalidate();
        // onCardVanish comes first. onShow follows only while a manager is left, so after the last
        // card only onCardVanish is heard.
        if (cardSwitchListener != null) {
            cardSwitchListener.onCardVanish(vanished, type);
            if (showingIndex < dataList.size()) {
                cardSwitchListener.onShow(showingIndex);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consumes events so the helper sees the whole gesture, including the final up
        // event.
        return true;
    }

    private int dp(int value) {
        // Rounded to the nearest pixel: 14 dp at density 2.75 gives 38.5 + 0.5, truncated to 39
        // px.
        return (int) (value * density + 0.5f);
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        /** Only the top card, when it shows a manager and no card is still flying out. */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !viewList.isEmpty() && child == viewList.get(0) && child.getVisibility() == VISIBLE
                    && releasedViewList.isEmpty();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            ((CardItemView) capturedChild).stopSprings();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onViewPosChanged((CardItemView) changedView);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            animToSide((CardItemView) releasedChild, xvel);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && !releasedViewList.isEmpty()) {
                orderViewStack();
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Non-zero ranges on both axes let the helper start a drag even over child views
            // inside the card that would take the touch.
            return getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // No clamping: the card can be dragged anywhere, even off the panel, on both axes.
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }
    }
}
