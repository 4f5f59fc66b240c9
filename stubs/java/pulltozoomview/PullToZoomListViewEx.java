// Stand-in for PullZoomView's PullToZoomListViewEx (repackaged by the app, with its own outside-scroll listener):
// a ListView whose first header holds a zoom view under a header view; pulling the list down at its top stretches
// the header, so the zoom view grows, and letting go brings it back.
package pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToZoomListViewEx extends FrameLayout implements AbsListView.OnScrollListener {

    /** The app's outside-scroll listener. */
    public interface OnOutsideScrollListener {
        /** While the header is pulled: the header, how far it is stretched, and its resting height. */
        void onScroll(View root, int stretch, int headerHeight);

        /** When the list has scrolled: the header, its bottom edge in the list, and the first visible row. */
        void onListScroll(View root, int headerBottom, int firstVisibleItem);
    }

    private final ListView listView;
    private final FrameLayout headerContainer;
    private View zoomView;
    private View headerView;
    private boolean zoomEnabled = true;
    private int headerHeight;
    private final int touchSlop;
    private float downY;
    private boolean pulling;
    private int scrollState = SCROLL_STATE_IDLE;
    private OnOutsideScrollListener outsideScrollListener;

    public PullToZoomListViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        listView = new ListView(context);
        headerContainer = new FrameLayout(context);
        listView.addHeaderView(headerContainer);
        listView.setOnScrollListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View view) {
        if (headerView != null) {
            headerContainer.removeView(headerView);
        }
        headerView = view;
        headerContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setZoomView(View view) {
        if (zoomView != null) {
            headerContainer.removeView(zoomView);
        }
        zoomView = view;
        headerContainer.addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    /** The header's size at rest. */
    public void setHeaderLayoutParams(AbsListView.LayoutParams params) {
        headerHeight = params.height;
        headerContainer.setLayoutParams(params);
    }

    public ListView getPullRootView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnOutsideScrollListener(OnOutsideScrollListener listener) {
        outsideScrollListener = listener;
    }

    private boolean isAtTop() {
        return listView.getFirstVisiblePosition() == 0 && headerContainer.getTop() >= 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!zoomEnabled || headerHeight <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && isAtTop() && event.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int stretch = (int) Math.max(0, (event.getY() - downY) / 2);
                setHeaderHeight(headerHeight + stretch);
                if (outsideScrollListener != null) {
                    outsideScrollListener.onScroll(headerContainer, stretch, headerHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                ValueAnimator back = ValueAnimator.ofInt(headerContainer.getHeight(), headerHeight);
                back.setDuration(200);
                back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setHeaderHeight((Integer) animation.getAnimatedValue());
                    }
                });
                back.start();
                return true;
            default:
                return true;
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = height;
        headerContainer.setLayoutParams(params);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
    }

    /** Tells the listener where the header's bottom edge is while the user scrolls the list (not at layout). */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The library's list version also shifts the header as the list scrolls up (its parallax
        // effect); this one leaves the header where the list puts it and only reports the header's
        // bottom edge.
        if (scrollState != SCROLL_STATE_IDLE && outsideScrollListener != null) {
            int bottom = firstVisibleItem == 0 ? headerContainer.getBottom() : 0;
            outsideScrollListener.onListScroll(headerContainer, bottom, firstVisibleItem);
        }
    }
}
