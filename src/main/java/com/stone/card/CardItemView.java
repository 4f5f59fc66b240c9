/*
 * One card in the manager deck. It shows the avatar, name, company, seniority, up to three tags
 * and a trend chart. bindManager clears all chart state, then either reuses cachedLines or
 * requests an index trend, and also requests the manager's index data. setDataForManager turns
 * that data into the manager's line and the chart range, while restoreLines adds the compare
 * lines. Two rebound springs carry the card's x and y toward targets set by moveTo. A touch that
 * goes down on the content area stops the panel's parent from intercepting the gesture.
 */
package com.stone.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.FundIndexEntity;
import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.bean.TagBean;
import com.garretro.portfolio.engine.ChartEngine;
import com.garretro.portfolio.engine.FundIndexEngine;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.ui.widget.ChartLine;
import com.garretro.portfolio.ui.widget.ChartOptions;
import com.garretro.portfolio.ui.widget.TrendChart;
import com.garretro.portfolio.ui.widget.chart.ChartPoint;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi"})
public class CardItemView extends FrameLayout {

    private Context context;
    private TextView nameView;
    private TextView abbrView;
    private TextView timeView;
    private TrendChart chart;
    private LinearLayout tagLayout;
    private Spring springX;
    private Spring springY;
    private ImageView headImage;
    public LinearLayout topLayout;
    private View bottomLayout;
    public View maskView;
    private ChartEngine trendLoader;
    // Largest distance of any loaded percentage from the first point, in either direction. It sets
    // the chart's half-range and only grows until the next bind resets it.
    private float maxDelta = 0f;
    // Centre of the chart range: the first point's percentage when that is negative, otherwise 0.
    private float minPercent = 0f;

    float peakValue = 0;

    // Lines drawn by the chart: the fund line at index 0, followed by the selected compare lines.
    List<ChartLine> lines = new ArrayList();
    ChartLine fundLine = new ChartLine();
    // Compare lines currently held in lines. They are removed from lines before being replaced, so
    // no duplicates build up.
    List<ChartLine> selectedLines = new ArrayList();
    private String indexCode = "106000232";
    // Points of the manager's own line, filled by computeRange and cleared only in bindManager.
    private List<ChartPoint> chartPoints = new ArrayList();
    // Compare lines kept for reuse. The point count of the first entry caps the chart's point
    // count.
    List<ChartLine> cachedLines = new ArrayList();
    private List<FundIndexEntity> fundIndexList = new ArrayList();
    /** The request of the manager bound last; a reply to an earlier one is dropped. */
    FundIndexCallback indexCallback;
    // Must be set through setParentView before any touch reaches this card, because a down event
    // reads its parent.
    CardSlidePanel parentPanel;

    public CardItemView(Context context) {
        this(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The card layout is inflated into this frame first; every findViewById below depends on
        // it.
        inflate(context, R.layout.fund_manager_card_item, this);
        setClickable(true);
        setFocusable(true);
        this.context = context;
        headImage = (ImageView) findViewById(R.id.iv_manager_head);
        topLayout = (LinearLayout) findViewById(R.id.card_top_layout);
        bottomLayout = findViewById(R.id.card_bottom_layout);

        tagLayout = (LinearLayout) findViewById(R.id.ll_tags);


        chart = (TrendChart) findViewById(R.id.machart);
        nameView = (TextView) findViewById(R.id.tv_manager_name);
        abbrView = (TextView) findViewById(R.id.tv_abbr_name);
        timeView = (TextView) findViewById(R.id.tv_working_time);
        maskView = findViewById(R.id.maskView);
        this.trendLoader = new ChartEngine();
        initSprings();
        initChart();
        this.context = context;
    }

    private void initSprings() {
        // Each card gets its own SpringSystem, so one card's animation does not drive another's.
        SpringConfig config = SpringConfig.fromBouncinessAndSpeed(15.0D, 20.0D);
        SpringSystem springSystem = SpringSystem.create();

        this.springX = springSystem.createSpring().setSpringConfig(config);
        this.springY = springSystem.createSpring().setSpringConfig(config);
        springX.addListener(new TopSpringListener(this));
        springY.addListener(new BottomSpringListener(this));
    }

    // Every per-manager value is reset first, so a reused card keeps no chart data from the
    // manager it showed before. With a null manager only this reset happens, and the previous
    // texts, image and tags stay on screen.
    public void bindManager(FundManagerBean manager) {

        maxDelta = 0f;
        minPercent = 0f;
        lines.clear();
        fundLine = new ChartLine();
        selectedLines.clear();
        chartPoints.clear();
        cachedLines.clear();
        fundIndexList.clear();
        indexCallback = null;
        if (manager != null) {
            ImageLoader.displayImage(manager.avatar_sm, headImage);
            timeView.setText(manager.work_seniority);
            nameView.setText(manager.name);

            // The company line is hidden when the text is null or empty.
            if (TextUtils.isEmpty(manager.fund_company)) {
                abbrView.setVisibility(GONE);
            } else {
                abbrView.setVisibility(VISIBLE);
                abbrView.setText(manager.fund_company);
            }
            bindTags(manager.getTags());

            loadLines();
            loadIndexData(String.valueOf(manager.getId()));
        }
    }

    // Both springs start from the card's present left and top, so motion begins where the card is
    // now. For example, moving from (40,100) to (-800,100) moves only x, since springY's end
    // equals its start.
    public void moveTo(int xTarget, int yTarget) {
        setCurrentPosition(getLeft(), getTop());
        this.springX.setEndValue(xTarget);
        this.springY.setEndValue(yTarget);
    }

    private void setCurrentPosition(int currentX, int currentY) {
        this.springX.setCurrentValue(currentX);
        this.springY.setCurrentValue(currentY);
    }

    // Shifts the card by the difference so that its left edge lands on screenX. For example, a
    // left of 40 and a screenX of 100 give an offset of 60.
    public void setScreenX(int screenX) {
        offsetLeftAndRight(screenX - getLeft());
    }

    public void setScreenY(int screenY) {
        offsetTopAndBottom(screenY - getTop());
    }

    public void setParentView(CardSlidePanel parentView) {
        this.parentPanel = parentView;
    }

    // Putting the springs at rest ends the motion where the card currently is.
    public void stopSprings() {
        this.springX.setAtRest();
        this.springY.setAtRest();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked. The request to the parent then holds for the rest of
        // that gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean isCardContentClick = isTouchInsideContent((int) ev.getX(), (int) ev.getY());
            if (isCardContentClick) {
                parentPanel.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        return super.dispatchTouchEvent(ev);
    }


    // Takes x and y in card coordinates. The box runs from the top layout's padded top-left corner
    // to the bottom layout's padded bottom-right corner, with the edges excluded. For example, a
    // left of 20 with padding 10 gives startX 30, so x = 30 is outside and 31 is inside.
    public boolean isTouchInsideContent(int x, int y) {
        int startX = topLayout.getLeft() + topLayout.getPaddingLeft();
        int startY = topLayout.getTop() + topLayout.getPaddingTop();
        int endX = bottomLayout.getRight() - bottomLayout.getPaddingRight();
        int endY = bottomLayout.getBottom() - bottomLayout.getPaddingBottom();
        return x > startX && x < endX && y > startY && y < endY;
    }

    /**
     * 展示经理的角色标签
     *
     * @param tags
     */
    private void bindTags(ArrayList<TagBean> tags) {
        // A card dealt again drops the tags of the manager it showed before.
        tagLayout.removeAllViews();
        tagLayout.setVisibility(GONE);
        if (tags != null && !tags.isEmpty()) {
            tagLayout.removeAllViews();
            tagLayout.setVisibility(VISIBLE);
            if (tags != null && tags.size() > 0) {
                // Only the first three entries are used. A null entry is skipped but still counts,
                // so five tags with a null second entry show only the first and third.
                int size = Math.min(3, tags.size());
                for (int i = 0; i < size; i++) {
                    TagBean itemData = tags.get(i);
                    if (itemData != null) {
                        View tagItem = View.inflate(context, R.layout.layout_special_tag, null);
                        TextView view = (TextView) tagItem.findViewById(R.id.tv_tag);
                        view.setSingleLine();
                        view.setText(itemData.getName());
                        view.setBackgroundResource(R.drawable.bg_direction_text_primary);
                        view.setTextColor(PortfolioApplication.getInstance().getResources().getColor(com.garretro.portfolio.R.color.theme_orange));
                        // The cast requires the tag background to be a GradientDrawable; the fill of
                        // this view's own copy is set to white, so the other tags keep theirs.
                        GradientDrawable background = (GradientDrawable) view.getBackground().mutate();
                        background.setColor(PortfolioApplication.getInstance().getResources().getColor(com.garretro.portfolio.R.color.white));
                        view.setBackgroundDrawable(background);
                        tagLayout.addView(tagItem);
                    }
                }
            }
        }
    }


    // Sets up 7 y lines, a filled area and solid grid lines with no border grid. The later x-title
    // colour call leaves the titles white.
    private void initChart() {
        chart.setYlineCounts(7);
        chart.setFromCompare(true);
        chart.setBackgroudColor(getResources().getColor(com.garretro.portfolio.R.color.theme_primary_10));
        chart.setFill(true);
        chart.setDisplayLatitude(true);
        chart.setDashLatitude(false);
        chart.setDashLongitude(false);
        chart.setDisplayLongitude(true);
        chart.setDrawBoraderGridX(false);
        chart.setDrawBoraderGridY(false);

        chart.setXtitleColor(getResources().getColor(com.garretro.portfolio.R.color.darker_gray));
        chart.setLongitudeColor(PortfolioApplication.getInstance().getResources().getColor(com.garretro.portfolio.R.color.white_10));

        chart.setLatitudeColor(PortfolioApplication.getInstance().getResources().getColor(com.garretro.portfolio.R.color.white_10));
        chart.setXtitleColor(getResources().getColor(com.garretro.portfolio.R.color.white));
    }

    // With cached lines, the old selected lines are swapped out of lines and restoreLines redraws.
    // Otherwise a year-long trend for indexCode is requested through DataLoadCallback.
    private void loadLines() {
        if (cachedLines != null && !cachedLines.isEmpty()) {
            if (this.lines != null) {
                this.lines.removeAll(this.selectedLines);
            }
            this.selectedLines.clear();
            this.selectedLines.addAll(cachedLines);
            restoreLines();
        } else {
            DataLoadCallback callback = new DataLoadCallback(this);
            this.trendLoader.loadIndexTrend(callback, this.indexCode, ChartOptions.TimeRange.ToYear.getDays());
        }
    }

    private void loadIndexData(String productId) {
        int days = ChartOptions.TimeRange.ToYear.getDays();
        // The new callback replaces the previous one in indexCallback.
        indexCallback = new FundIndexCallback(this);
        FundIndexEngine.requestFundIndex(days, productId, indexCallback);
    }

    // A null or empty result leaves the chart and its visibility unchanged. Otherwise the steps
    // are: computeRange fills the points and the spread, the centre is picked, the range and x
    // titles are set, a white line is built, and that line replaces the old fund line.
    final void setDataForManager(List<FundIndexEntity> result) {
        this.fundIndexList = result;
        if (result != null && result.size() > 0) {
            chart.setVisibility(VISIBLE);
            computeRange(result);
            this.maxDelta = Math.max(this.maxDelta, this.peakValue);
            FundIndexEntity first = result.get(0);
            float tempMin = first.getPercentage();
            // For example, a first value of -3.5 centres the chart on -3.5, while a first value of
            // 1.2 centres it on 0.
            if (tempMin >= 0)
                this.minPercent = 0;
            else
                this.minPercent = tempMin;

            setChartRange(this.minPercent, this.maxDelta);
            setXTitle(result);
            ChartLine line = new ChartLine();
            line.setLineColor(getResources().getColor(com.garretro.portfolio.R.color.white));
            // The line's title is the last point's percentage, formatted with two decimal digits.
            String lastPercent = NumberFormatUtils.format(2, result.get(result.size() - 1).getPercentage());
            line.setTitle(lastPercent);
            line.setDisplay(true);
            line.setShowValue(true);
            line.setStrokeWidth((PortfolioApplication.getInstance().getResources().getDimension(R.dimen.line_stroke_width_combination)));
            line.setLineData(this.chartPoints);
            // The previous fund line is removed so that lines holds only one line for the manager.
            this.lines.remove(this.fundLine);
            this.fundLine = line;
            refreshLines();
        }
    }

    // Appends one point per entry to chartPoints and tracks the max and min values. The spread is
    // the larger of the rise above and the fall below the first value. For example, with values 2,
    // 6 and 1 the rise is 4 and the fall is 1, so maxDelta becomes at least 4.
    private void computeRange(List<FundIndexEntity> result) {

        int size = result.size();
        FundIndexEntity first = result.get(0);
        float max = first.getPercentage();
        float min = max;

        for (int i = 0; i < size; ++i) {
            ChartPoint cpt = new ChartPoint();
            FundIndexEntity fie = result.get(i);
            float per = fie.getPercentage();
            cpt.setDate(fie.getTradedate());
            cpt.setValue(per);
            this.chartPoints.add(cpt);
            if (per > max) {
                max = per;
            } else if (per < min) {
                min = per;
            }
        }

        float delta = max - first.getPercentage();
        float delta2 = first.getPercentage() - min;
        if (delta > delta2) {
            delta2 = delta;
        }
        if (delta2 > this.maxDelta) {
            this.maxDelta = delta2;
        }
    }

    // The range is centred on minPercent with a half-extent of maxDelta / 0.8. For example, a
    // centre of 0 and a maxDelta of 4 give an extent of 5, so the chart runs from -5 to 5.
    private void setChartRange(float minPercent, float maxDelta) {
        float extent = maxDelta / 0.8f;
        float halfExtent = extent / 2f;
        List labels = new ArrayList();
        labels.add(NumberFormatUtils.format(2, minPercent - extent));
        labels.add(NumberFormatUtils.format(2, (minPercent - halfExtent)));
        labels.add(NumberFormatUtils.format(2, minPercent));
        labels.add(NumberFormatUtils.format(2, (halfExtent + minPercent)));
        labels.add(NumberFormatUtils.format(2, minPercent + extent));
        chart.setMaxValue(minPercent + extent);
        chart.setMinValue(minPercent - extent);
    }

    // Builds two x titles: the first date (empty when blank) and the last date.
    private void setXTitle(List<FundIndexEntity> result) {
        List titles = new ArrayList();
        FundIndexEntity first = result.get(0);
        String time = first.getTradedate();
        if (TextUtils.isEmpty(time))
            titles.add("");
        else
            titles.add(DateFormatUtils.formatDate(first.getTradedate()));
        titles.add(DateFormatUtils.formatDate(result.get(result.size() - 1).getTradedate()));
        // With no cached lines the compare size is 0, which makes this limit 0.
        chart.setMaxPointNum(Math.min(getCompareDataSize(), this.fundIndexList.size()));
        chart.setAxisXTitles(titles);
    }


    private void refreshLines() {
        // The fund line is inserted at index 0 so it comes before the compare lines.
        this.lines.add(0, this.fundLine);
        chart.setLineData(this.lines);
    }

    // Adds the selected lines, recomputes the range with the current centre and spread, and sets
    // the point limit.
    final void restoreLines() {
        this.lines.addAll(this.selectedLines);
        this.maxDelta = Math.max(this.maxDelta, this.peakValue);
        setChartRange(this.minPercent, this.maxDelta);
        chart.setLineData(this.lines);
        chart.setMaxPointNum(Math.min(getCompareDataSize(), this.fundIndexList.size()));
    }


    // Returns 0 when there are no cached lines; otherwise returns the point count of the first
    // cached line.
    private int getCompareDataSize() {
        if ((this.cachedLines == null) || (this.cachedLines.isEmpty()))
            return 0;
        ChartLine line = this.cachedLines.get(0);
        return line.getLineData().size();
    }

}
