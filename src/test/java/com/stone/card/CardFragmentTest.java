/*
 * Runs RecommendManagerActivity end to end against a local test server that answers the recommend,
 * manager index and benchmark trend endpoints, and checks the card deck it deals. The tests cover
 * the top card's text and its two trend lines, and a right swipe that saves the followed id and
 * shows the next card. They also cover a card rebound before its first trend reply, the trend
 * box's measured height, and the empty state's re-choose button. The test registers itself on the
 * EventBus and records each event it receives, in order.
 */
package com.stone.card;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.RecommendManagerActivity;
import com.garretro.portfolio.ui.eventbus.AssessFinishedEvent;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.eventbus.RechooseEvent;
import com.garretro.portfolio.ui.widget.ChartLine;
import com.garretro.portfolio.utils.PrefUtils;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardFragmentTest {
    /**
     * One trend reply serves both managers and the benchmark; its last percentage, 8.2, is what
     * the manager line's title shows.
     */
    private static final String TREND = "[{\"tradedate\":\"2025-12-12\",\"percentage\":0},"
            + "{\"tradedate\":\"2026-06-12\",\"percentage\":4.5},{\"tradedate\":\"2026-12-11\",\"percentage\":8.2}]";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;
    private final List<Object> events = new ArrayList<>();

    @After
    public void stop() {
        // Unregistering keeps the EventBus singleton from delivering events to this instance
        // during later tests.
        StubServer.stop(server);
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onAssessFinished(AssessFinishedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onRechoose(RechooseEvent event) {
        events.add(event);
    }

    /** Opens the deck the way the tag picker does, with RecommendManagerActivity.start. */
    private FragmentActivity open(String managers) throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/fund_managers/recommend/", managers,
                "/api/v1/fund_managers/1/index/", TREND, "/api/v1/fund_managers/2/index/", TREND,
                "/api/v1/indexes/106000232/trend/", TREND);
        EventBus.getInstance().register(this);
        Application app = RuntimeEnvironment.getApplication();
        RecommendManagerActivity.start(app, new ArrayList<>(Arrays.asList("混合型", "抗跌能手")), 0);
        // start only sends an intent to the application; that intent is taken back and used to
        // build the activity, so the activity gets exactly the extras start put in.
        Intent intent = shadowOf(app).getNextStartedActivity();
        FragmentActivity activity = Robolectric.buildActivity(RecommendManagerActivity.class, intent).setup().get();
        // Moves the main looper's clock on by 1.3 s so that delayed work posted at startup runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        return activity;
    }

    private static CardItemView topCard(CardSlidePanel panel) {
        // The top card is the last child, the one drawn above the others.
        return (CardItemView) panel.getChildAt(panel.getChildCount() - 1);
    }

    private static String name(CardItemView card) {
        return ((TextView) card.findViewById(R.id.tv_manager_name)).getText().toString();
    }

    @Test
    public void dealsTheManagersWithTheirTrendAndASwipeRightFollowsAndShowsTheNext() throws Exception {
        FragmentActivity activity = open("{\"results\":[{\"id\":1,\"name\":\"张伟\",\"fund_company\":\"华夏基金\","
                + "\"tags\":[{\"name\":\"混合型\"}]},{\"id\":2,\"name\":\"李娜\",\"tags\":[{\"name\":\"抗跌能手\"}]}]}");
        final CardSlidePanel panel = (CardSlidePanel) activity.findViewById(R.id.image_slide_panel);
        // Loading is not finished when open returns, so the test polls until the panel shows and
        // the top card holds both lines.
        TestServer.waitUntil(() -> panel.getVisibility() == View.VISIBLE && topCard(panel).lines.size() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.fl_loading).getVisibility());
        CardItemView card = topCard(panel);
        assertEquals("张伟", name(card));
        assertEquals("混合型", ((TextView) card.findViewById(R.id.tv_tag)).getText().toString());
        // The card's white tag fill is its own: the other screens' tags keep theirs.
        GradientDrawable shared = (GradientDrawable) activity.getResources().getDrawable(R.drawable.bg_direction_text_primary);
        // Resource drawables share state, so a fresh copy still having the tag_primary_bg colour
        // shows that the card's white fill was not applied to the shared state.
        assertEquals(activity.getResources().getColor(R.color.tag_primary_bg), shared.getColor().getDefaultColor());
        // The manager's line first, then the benchmark's.
        assertEquals("8.20%", ((ChartLine) card.lines.get(0)).getTitle());
        assertEquals(activity.getString(R.string.card_benchmark_name), ((ChartLine) card.lines.get(1)).getTitle());

        // Drag the top card by its head to the right, past the throw distance, and let go.
        float x = card.getLeft() + 40;
        float y = card.getTop() + 40;
        // Every event in the gesture shares one down time; the moves step 20 px right every 20 ms,
        // reaching 200 px.
        long down = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            panel.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x + i * 20, y, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x + 200, y, 0));
        // Two seconds of looper time lets animation and posted work from the release finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("李娜", name(topCard(panel)));
        assertEquals("1", PrefUtils.getString("KEY_MANAGER_IDS"));
        // The event is checked after finish(), by which point it is expected to have been posted.
        activity.finish();
        assertTrue(events.get(0) instanceof AssessFinishedEvent);
    }

    @Test
    public void aCardDealtAgainBeforeItsTrendCameShowsOnlyTheNewManagersTrend() throws Exception {
        FragmentActivity activity = open("{\"results\":[{\"id\":1,\"name\":\"张伟\",\"tags\":[{\"name\":\"混合型\"}]},"
                + "{\"id\":2,\"name\":\"李娜\",\"tags\":[{\"name\":\"抗跌能手\"}]}]}");
        final CardSlidePanel panel = (CardSlidePanel) activity.findViewById(R.id.image_slide_panel);
        TestServer.waitUntil(() -> panel.getVisibility() == View.VISIBLE && topCard(panel).lines.size() == 2);
        // Rewrites the second manager's served trend, so its reply can be told from the first
        // manager's by its last percentage, 3.1, and by having two points.
        Files.write(new File(data.getRoot(), "api/v1/fund_managers/2/index.json").toPath(),
                "[{\"tradedate\":\"2026-06-12\",\"percentage\":1.5},{\"tradedate\":\"2026-12-11\",\"percentage\":3.1}]"
                        .getBytes(StandardCharsets.UTF_8));
        final CardItemView card = topCard(panel);
        card.bindManager((FundManagerBean) card.getTag());
        // Zhang Wei's trend comes while the card is dealt Li Na.
        Thread.sleep(500);
        // The same card is then bound to the next manager in the deck, the second child from the
        // top, while the first request may still be pending.
        card.bindManager((FundManagerBean) panel.getChildAt(panel.getChildCount() - 2).getTag());
        TestServer.waitUntil(() -> card.lines.size() == 2 && "3.10%".equals(card.lines.get(0).getTitle()));

        // Two points rather than three show that the line holds only the new manager's reply.
        assertEquals(2, card.lines.get(0).getLineData().size());
    }

    @Test
    public void theTrendBoxTakesItsShareOfItsWidthInTheSameMeasureAndAsksNoOtherLayout() throws Exception {
        FragmentActivity activity = open("{\"results\":[{\"id\":1,\"name\":\"张伟\",\"tags\":[{\"name\":\"混合型\"}]}]}");
        final CardSlidePanel panel = (CardSlidePanel) activity.findViewById(R.id.image_slide_panel);
        TestServer.waitUntil(() -> panel.getVisibility() == View.VISIBLE && topCard(panel).lines.size() == 2);
        View box = (View) topCard(panel).findViewById(R.id.machart).getParent();
        // The height is left UNSPECIFIED, so it must come from the width alone: 200 px wide gives
        // 120 px high.
        box.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(120, box.getMeasuredHeight());
        // No further layout is requested, so the height is settled within this measure pass.
        assertFalse(box.isLayoutRequested());
    }

    @Test
    public void withNoManagersReChooseClosesBackToTheTagPicker() throws Exception {
        FragmentActivity activity = open("{\"results\":[]}");
        TestServer.waitUntil(() -> activity.findViewById(R.id.btn_rechoose) != null);
        activity.findViewById(R.id.btn_rechoose).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // Re-choose posts RechooseEvent first, then AssessFinishedEvent as the screen closes.
        assertTrue(events.get(0) instanceof RechooseEvent);
        assertTrue(events.get(1) instanceof AssessFinishedEvent);
    }
}
