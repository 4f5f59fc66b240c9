/*
 * Draws a two-line trend chart from a WrapHolderHistory argument: total shareholder counts per
 * report date on the left axis, scaled to a unit, and the closeBefore prices on the right axis.
 * onViewCreated either shows the empty layout or runs a fixed sequence: chart styling, x-axis
 * dates, the holder line, then the close line, and finally hands both lines to the chart. maxValue
 * and minValue are shared scratch fields that each line recomputes before deriving its axis.
 * computeScale sets divisor and unit for the holder line and its label.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.HolderHistory;
import com.garretro.portfolio.bean.WrapHolderHistory;
import com.garretro.portfolio.ui.widget.ChartLine;
import com.garretro.portfolio.ui.widget.TrendChart;
import com.garretro.portfolio.ui.widget.chart.ChartPoint2;
import com.garretro.portfolio.utils.ColorUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class StockHolderHistoryFragment extends BaseFragment {
    @ViewInject(R.id.machart)
    private TrendChart chart;

    @ViewInject(R.id.tv_latest_holder)
    private TextView latestHolderText;

    @ViewInject(R.id.tv_holder_unit)
    private TextView holderUnitText;

    @ViewInject(R.id.rl_empty)
    private RelativeLayout emptyLayout;

    @ViewInject(R.id.ll_chart_description)
    private LinearLayout chartDescription;

    /**
     * Lines in drawing order. Index 0 is the holder line, which setupChart marks for filling.
     */
    private LinkedList<ChartLine> lines = new LinkedList<>();
    private float maxValue;
    private float minValue;

    private WrapHolderHistory history;

    /**
     * These defaults leave values unscaled until computeScale replaces them.
     */
    private String unit = "";
    private float divisor = 1;

    public static StockHolderHistoryFragment newInstance(WrapHolderHistory data) {
        StockHolderHistoryFragment stockHolderHistoryFragment = new StockHolderHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_holders", data);
        stockHolderHistoryFragment.setArguments(bundle);
        return stockHolderHistoryFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stock_holder_history;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            history = (WrapHolderHistory) arguments.getSerializable("extra_holders");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitle();
        // Past this check, results hold at least one entry, because the later steps read get(0).
        if (history == null || history.results == null || history.results.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
            latestHolderText.setVisibility(View.GONE);
            chartDescription.setVisibility(View.GONE);
        } else {
            // A single report is appended again so the chart gets two points and can draw a
            // segment between them.
            if (history.results.size() == 1) {
                HolderHistory historyBefore = history.results.get(0);
                history.results.add(historyBefore);
            }
            setupChart();
            // A recreated view builds its lines again, so those of the last view go first.
            lines.clear();
            setDateRange(history);
            addHolderLine(history);
            addCloseLine(history);
            chart.setLineData(lines);
            latestHolderText.setText(history.title);
            // Inserts the unit chosen by computeScale into the label, matching the scale of the
            // left axis.
            holderUnitText.setText(String.format(getString(R.string.stock_holder_format), unit));
        }

    }

    private void setupTitle() {
        // The float overload of setTextSize is in scaled pixels, so this is 15sp.
        latestHolderText.setTextSize(15);

    }

    private void setupChart() {
        chart.setLongitudeColor(getResources().getColor(R.color.drivi_line));
        chart.setLatitudeColor(getResources().getColor(R.color.drivi_line));
        chart.setIsBenefitDash(true);
        chart.setDrawDiff(true);
        chart.setIsFundTrendCompare(true);
        chart.setDisplayAxisYTitleColor(true);
        chart.setIsDrawBenefit(true);// 是否绘制高亮靠背

        chart.setAxisMarginLeft(1);
        chart.setAxisMarginRight(1);
        String[] holderPointList = getResources().getStringArray(R.array.array_holder_point_title);
        chart.setPointTitleList(Arrays.asList(holderPointList));
        // Fills the first line added, which is the holder line.
        chart.setFillLineIndex(0);
        chart.setFill(true);
    }

    public void addHolderLine(WrapHolderHistory history) {
        ChartLine<ChartPoint2> lineData = new ChartLine<>();
        lineData.setColor(ColorUtils.MAIN_LINE_COLOR);
        lineData.setLineWidth(PortfolioApplication.getInstance().getResources()
                .getDimension(R.dimen.line_stroke_width_combination));

        List<ChartPoint2> lineValues = new ArrayList<>();

        // The size includes the entry duplicated for single-report histories.
        int size = history.results.size();

        // Must run before the points are built, because getHolderPoint divides by the divisor
        // it sets.
        computeScale(history);
        addHolderPoints(history, lineValues, size);

        lineData.setPoints(lineValues);
        lines.add(lineData);
        // pass is the midpoint and offset the half-range. For example, counts from 8000 to 12000
        // give pass 10000 and offset 2000. Both are then divided by the divisor so the axis
        // matches the scaled points.
        float pass = (maxValue + minValue) / 2;
        float offset = Math.max(maxValue - pass, pass - minValue);

        setAxisRange(pass / divisor, offset / divisor, false);
    }

    // Range is tracked on the raw holder counts; the points hold values scaled by the divisor.
    private void addHolderPoints(WrapHolderHistory history, List<ChartPoint2> lineValues, int size) {
        // Seeds the range with the first entry. From there no value can both exceed the maximum
        // and fall below the minimum, so the else-if misses nothing.
        maxValue = minValue = history.results.get(0).totHolder;
        for (int i = 0; i < size; i++) {
            HolderHistory historyItem = history.results.get(i);

            float totHolder = historyItem.totHolder;
            ChartPoint2 point = getHolderPoint(historyItem);
            lineValues.add(point);
            if (totHolder > maxValue) {
                maxValue = totHolder;
            } else if (totHolder < minValue) {
                minValue = totHolder;
            }
        }
    }

    private ChartPoint2 getHolderPoint(HolderHistory historyItem) {

        float totHolder = historyItem.totHolder;
        ChartPoint2 point = new ChartPoint2();
        // Only the plotted value is scaled. The change and percent fields are copied unscaled.
        point.setValue(totHolder / divisor);
        point.setTitle(historyItem.endDate);
        point.holderChange = historyItem.totHolderChange;
        point.holderPercent = historyItem.totHolderPercent;
        return point;
    }

    /**
     * Reuses maxValue and minValue, overwriting what the holder line left there. The holder line
     * must therefore finish its axis before this runs.
     */
    public void addCloseLine(WrapHolderHistory history) {
        ChartLine<ChartPoint2> lineData = new ChartLine<>();
        lineData.setColor(ColorUtils.getLineColor(0));
        lineData.setLineWidth(PortfolioApplication.getInstance().getResources()
                .getDimension(R.dimen.line_stroke_width_hs300));

        List<ChartPoint2> lineValues = new ArrayList<>();

        int size = history.results.size();

        float closeBefore = history.results.get(0).closeBefore;
        // Close prices are plotted as they are, without the divisor. For example, closes from 9.5
        // to 10.5 give pass 10 and offset 0.5 for the right axis.
        maxValue = minValue = closeBefore;
        for (int i = 0; i < size; i++) {
            HolderHistory historyItem = history.results.get(i);

            float itemClose = historyItem.closeBefore;
            ChartPoint2 point = getClosePoint(historyItem);
            lineValues.add(point);
            if (itemClose > maxValue) {
                maxValue = itemClose;
            } else if (itemClose < minValue) {
                minValue = itemClose;
            }
        }

        lineData.setPoints(lineValues);
        lines.add(lineData);
        float pass = (maxValue + minValue) / 2;
        float offset = Math.max(maxValue - pass, pass - minValue);

        setAxisRange(pass, offset, true);
    }

    private ChartPoint2 getClosePoint(HolderHistory historyItem) {
        float closeBefore = historyItem.closeBefore;
        ChartPoint2 point = new ChartPoint2();
        point.setValue(closeBefore);
        point.setTitle(historyItem.endDate);
        return point;
    }

    private void setDateRange(WrapHolderHistory history) {
        List<String> dateRanges = new ArrayList<>();
        int size = history.results.size();
        String beginDate = history.results.get(0).endDate;
        // A null or empty first date becomes an empty title, while the last date is passed on
        // unchanged. The x axis gets just these two titles.
        if (TextUtils.isEmpty(beginDate)) {
            dateRanges.add("");
        } else {
            dateRanges.add(beginDate);
        }
        if (size > 0) {
            dateRanges.add(history.results.get(size - 1).endDate);
        }
        // The point count includes any duplicated entry.
        chart.setMaxPointNum(history.results.size());
        chart.setAxisXTitles(dateRanges);
    }

    private void setAxisRange(float middle, float offset, boolean right) {
        // Widens the half-range by 1/0.8 (25 percent) only if the lower bound stays above zero.
        // For example, middle 10 and offset 2 become bounds 7.5 to 12.5. Middle 10 with offset 9
        // would drop below zero at 11.25, so it keeps 9 and gives bounds 1 to 19.
        if ((middle - (offset / 0.8F)) > 0) {
            offset = offset / 0.8F;
        }

        // Flat data would give a zero-height axis. With all values at 5, offset becomes 2 and the
        // titles read 3 to 7. All zeros also moves the middle, giving 0 to 4.
        if (offset == 0) {
            offset = 2;
        }
        if (middle == 0) {
            middle = 2;
        }
        // Builds five titles evenly spaced from middle minus offset to middle plus offset, half an
        // offset apart, each formatted to two decimals.
        float step = offset / 2;
        List<String> yTitles = new ArrayList<>();
        yTitles.add(NumberFormatUtils.formatDecimal(2, middle - offset));
        yTitles.add(NumberFormatUtils.formatDecimal(2, middle - step));
        yTitles.add(NumberFormatUtils.formatDecimal(2, middle));
        yTitles.add(NumberFormatUtils.formatDecimal(2, middle + step));
        yTitles.add(NumberFormatUtils.formatDecimal(2, middle + offset));

        if (right) {
            chart.setLongtitudeFontColor(ColorUtils.getLineColor(0));
            chart.setAxisRightYTitles(yTitles);
            chart.setMaxRightValue(middle + offset);
            chart.setMinRightValue(middle - offset);
        } else {
            chart.setLatitudeFontColor(ColorUtils.MAIN_LINE_COLOR);
            chart.setAxisYTitles(yTitles);
            chart.setMaxValue(middle + offset);
            chart.setMinValue(middle - offset);
        }
        // Called once per line. The close line runs last with right set to true, so the right-hand
        // titles end up drawn.
        chart.setDrawRightYTitle(right);

    }

    /**
     * The divisor and unit are chosen from the smallest count, so the lowest value sets the scale
     * for the whole line.
     */
    private void computeScale(WrapHolderHistory history) {
        float totHolderBefore = history.results.get(0).totHolder;
        maxValue = minValue = totHolderBefore;
        for (int i = 0, size = history.results.size(); i < size; i++) {
            float totHolder = history.results.get(i).totHolder;
            if (totHolder > maxValue) {
                maxValue = totHolder;
            } else if (totHolder < minValue) {
                minValue = totHolder;
            }
        }

        divisor = NumberFormatUtils.getUnitDivisor(minValue);
        unit = NumberFormatUtils.getUnitText(minValue, "户");
    }


}
