/*
 * Draws a two-line trend chart from a list of financing records, with the exchange difference on
 * the left axis and the close on the right, and labels the latest difference and its unit.
 * onViewCreated fixes the order of work. It configures the chart, then sets the x titles, which
 * also records the latest date and value, then calls buildDiffSeries and buildCloseSeries. Each
 * builder adds one line and sets its own axis through setAxisRange. maxDiff and minDiff are
 * scratch fields that each builder overwrites. computeDiffRange runs inside buildDiffSeries before
 * any point is scaled, because it sets diffScale and diffUnit.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.FinancingInfo;
import com.garretro.portfolio.net.Urls;
import com.garretro.portfolio.net.UrlBuilder;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.ColorUtils;
import com.garretro.portfolio.ui.WebActivity;
import com.garretro.portfolio.ui.widget.ChartLine;
import com.garretro.portfolio.ui.widget.chart.SeriesPoint;
import com.garretro.portfolio.ui.widget.TrendChart;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class FinancingDiffFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read from the arguments. A list with one entry gets a copy of that entry appended before
     * drawing.
     */
    private ArrayList<FinancingInfo.Diff> diffs;
    /**
     * Hold the range of whichever series was built last, so after onViewCreated they hold the
     * close range.
     */
    private float maxDiff;
    private float minDiff;

    /**
     * The chart's lines in the order they are built: index 0 is the difference line and index 1
     * the close line.
     */
    LinkedList<ChartLine> chartSeries = new LinkedList<>();
    private String latestTradeDate;
    private float latestDiff;
    /**
     * Set by computeDiffRange from the smallest difference. diffScale divides every difference
     * point and its axis values, and diffUnit fills the unit label.
     */
    private String diffUnit="";
    private float diffScale =1;


    @ViewInject(R.id.machart)
    private TrendChart trendChart;

    @ViewInject(R.id.tv_latest_diff)
    private TextView latestDiffView;

    @ViewInject(R.id.tv_diff_unit)
    private TextView diffUnitView;

    public static FinancingDiffFragment newInstance(ArrayList<FinancingInfo.Diff> diffs) {
        FinancingDiffFragment fragment = new FinancingDiffFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_diffs", diffs);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_financing_diff;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            diffs = (ArrayList<FinancingInfo.Diff>) args.getSerializable("extra_diffs");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleSize();
        // A missing or empty list draws nothing, and the latest-value and unit labels keep their
        // layout text.
        if (diffs != null && diffs.size() > 0) {
            // A single record is added twice so the series has a first and a last point. The x
            // titles then show the same date at both ends, and the chart is sized for two points.
            if (diffs.size() == 1) {
                diffs.add(diffs.get(0));
            }
            configureChart();
            // Must run before the latest label is built, because it sets latestDiff and
            // latestTradeDate.
            setAxisTitles(diffs);
            // A recreated view builds its two lines again, so those of the last view go first.
            chartSeries.clear();
            // The difference line is built first so that it sits at index 0 and diffScale is set
            // before its points are divided. The close line then reuses the range fields.
            buildDiffSeries(diffs);
            buildCloseSeries(diffs);
            trendChart.setLineData(chartSeries);

            // latestDiff is shown unscaled. Only the unit label below uses the derived unit text.
            String title = String.format(getString(R.string.latest_financing_diff_format), stripDatePrefix(latestTradeDate), NumberFormatUtils.format(latestDiff));
            latestDiffView.setText(title);

            diffUnitView.setText(String.format(getString(R.string.financing_diff_unit_format), diffUnit));
        }
    }

    private void initTitleSize() {
        latestDiffView.setTextSize(14);
    }

    private void configureChart() {
        trendChart.setLongitudeColor(getResources().getColor(R.color.drivi_line));
        trendChart.setLatitudeColor(getResources().getColor(R.color.drivi_line));
        trendChart.setIsBenefitDash(true);
        trendChart.setDrawDiff(true);

        trendChart.setDisplayAxisYTitleColor(true);
        trendChart.setIsDrawBenefit(true);
        trendChart.setAxisMarginLeft(1);
        trendChart.setAxisMarginRight(1);
        // Index 0 is the difference line, as buildDiffSeries adds it first.
        trendChart.setFillLineIndex(0);
        trendChart.setFill(true);

        String pointTitles[] = getResources().getStringArray(R.array.array_financing_point_title);
        trendChart.setPointTitleList(Arrays.asList(pointTitles));

    }


    /**
     * Adds the difference line and sets the left axis, with each point being exchangeDif divided
     * by diffScale. Example: differences -3, 5 and 1 give min -3, max 5, average 1 and share max(5
     * - 1, 1 - (-3)) = 4. Both the average and the share are divided by diffScale before
     * setAxisRange widens or pads them.
     */
    public void buildDiffSeries(List<FinancingInfo.Diff> list) {

        ChartLine<SeriesPoint> chartLine = new ChartLine();
        chartLine.setColor(ColorUtils.lineColor);
        chartLine.setStrokeWidth(PortfolioApplication.getInstance().getResources().getDimension(R.dimen.line_stroke_width_combination));

        List<SeriesPoint> mMinutePriceList = new ArrayList<SeriesPoint>();
        int size = list.size();

        computeDiffRange(list);
        // Recomputes the same range that computeDiffRange found. Because both bounds start at a
        // real value, the else-if loses nothing: no value can be above max and below min at once.
        minDiff = maxDiff = list.get(0).exchangeDif;

        for (int i = 0; i < size; i++) {

            FinancingInfo.Diff diff = list.get(i);
            SeriesPoint point = new SeriesPoint();
            float priceValue = diff.exchangeDif;
            point.setValue(priceValue / diffScale);
            point.setTime(diff.tradeDate);
            mMinutePriceList.add(point);
            if (priceValue > maxDiff) {
                maxDiff = priceValue;
            } else if (priceValue < minDiff) {
                minDiff = priceValue;
            }
        }
        chartLine.setPoints(mMinutePriceList);
        chartSeries.add(chartLine);

        float averageValue = (maxDiff + minDiff) / 2;
        float share = Math.max(maxDiff - averageValue, averageValue - minDiff);


        setAxisRange(averageValue / diffScale, share / diffScale, false);
    }

    /**
     * Adds the close line, whose points are unscaled, and sets the right axis from the close range
     * found the same way. Example: closes 10 and 14 give average 12 and share 2.
     */
    public void buildCloseSeries(List<FinancingInfo.Diff> list) {

        ChartLine<SeriesPoint> chartLine = new ChartLine();
        chartLine.setColor(ColorUtils.getColor(0));
        chartLine.setStrokeWidth(PortfolioApplication.getInstance().getResources().getDimension(R.dimen.line_stroke_width_hs300));

        List<SeriesPoint> mMinutePriceList = new ArrayList<SeriesPoint>();
        int size = list.size();


        minDiff = maxDiff = list.get(0).close;
        for (int i = 0; i < size; i++) {

            FinancingInfo.Diff diff = list.get(i);
            SeriesPoint point = new SeriesPoint();
            float priceValue = diff.close;
            point.setValue(priceValue);
            point.setTime(diff.tradeDate);
            mMinutePriceList.add(point);
            if (priceValue > maxDiff) {
                maxDiff = priceValue;
            } else if (priceValue < minDiff) {
                minDiff = priceValue;
            }
        }
        chartLine.setPoints(mMinutePriceList);
        chartSeries.add(chartLine);

        //由于是根据Max-close , close-min 算出的,因此默认 close is central
        float averageValue = (maxDiff + minDiff) / 2;
        float share = Math.max(maxDiff - averageValue, averageValue - minDiff);


        // Runs after the left axis is set, so its setDrawRightYTitle(true) is the last value the
        // chart receives.
        setAxisRange(averageValue, share, true);

    }

    /**
     * Builds exactly two x titles, the first and the last trade date, and shows an empty first
     * date as an empty string. It also records the last record's date and difference for the
     * latest label.
     */
    private void setAxisTitles(List<FinancingInfo.Diff> dataList) {
        List<String> titles = new ArrayList<String>();
        int size = dataList.size();
        String firstdata = dataList.get(0).tradeDate;
        if(TextUtils.isEmpty(firstdata))
            titles.add("");
        else
            titles.add(firstdata);
        // Always true for the lists onViewCreated passes, which hold at least two entries by this
        // point.
        if (size > 0) {
            titles.add(dataList.get(size - 1).tradeDate);
            latestDiff = dataList.get(size - 1).exchangeDif;
            latestTradeDate = dataList.get(size - 1).tradeDate;
        }
        trendChart.setMaxPointNum(dataList.size());
        trendChart.setAxisXTitles(titles);
    }

    /**
     * Turns a centre and a half-span into five evenly spaced axis titles with two decimals each,
     * plus the matching bounds for the left or right axis.
     */
    private void setAxisRange(float averageValue, float share, boolean isRightYtitle) {
        // The span grows by 1/0.8 only if the lower bound stays above zero. Example: average 10
        // and share 4 give 10 - 5 > 0, so share becomes 5 and the titles run 5, 7.5, 10, 12.5, 15.
        // With average 2 and share 4 the test fails, and the titles run -2, 0, 2, 4, 6.
        if (averageValue - share / 0.8f > 0) {
            share = share / 0.8f;
        }

        // A share of exactly 0 becomes 2, so titles for a flat series still differ; a flat series
        // at 0 is also centred on 2. A zero average with a spread keeps its centre, as its data
        // does.
        averageValue = averageValue == 0 && share == 0 ? 2 : averageValue;
        share = share == 0 ? 2 : share;
        float intervalValue = share / 2;

        List<String> itemList = new ArrayList<String>();

        itemList.add(NumberFormatUtils.formatDecimal(2, averageValue - share));
        itemList.add(NumberFormatUtils.formatDecimal(2, averageValue - intervalValue));
        itemList.add(NumberFormatUtils.formatDecimal(2, averageValue));
        itemList.add(NumberFormatUtils.formatDecimal(2, averageValue + intervalValue));
        itemList.add(NumberFormatUtils.formatDecimal(2, averageValue + share));

        // The right axis takes the close series in ColorUtils.getColor(0), and the left takes the
        // difference series in ColorUtils.lineColor. These are the same colours the builders give
        // the two lines.
        if (isRightYtitle) {
            trendChart.setLongtitudeFontColor(ColorUtils.getColor(0));
            trendChart.setAxisRightYTitles(itemList);
            trendChart.setMaxRightValue(averageValue + share);
            trendChart.setMinRightValue(averageValue - share);

        } else {
            trendChart.setLatitudeFontColor(ColorUtils.lineColor);
            trendChart.setAxisYTitles(itemList);
            trendChart.setMaxValue(averageValue + share);
            trendChart.setMinValue(averageValue - share);

        }
        trendChart.setDrawRightYTitle(isRightYtitle);

    }

    @OnClick({R.id.iv_diff_faq})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // FAQ页面
            case R.id.iv_diff_faq:
                // Opens WebActivity with the FAQ title string and the FAQ URL built by UrlBuilder.
                startActivity(WebActivity.newIntent(getActivity(), getString(R.string.financing_faq_title), UrlBuilder.build(Urls.FAQ_URL)));
                break;
        }
    }

    /**
     * Returns the text after the first '-', so "AAAA-BB-CC" gives "BB-CC". With no '-' the index
     * is -1 and substring(0) returns the whole string. A trailing '-' also leaves the string
     * unchanged.
     */
    private String stripDatePrefix(String tradeDate) {
        int i = tradeDate.indexOf("-");
        if (i + 1 < tradeDate.length()) {
            return tradeDate.substring(i + 1);
        } else {
            return tradeDate;
        }
    }

    /**
     * 计算净买入的最大最小值
     */
    private void computeDiffRange(List<FinancingInfo.Diff> list) {
        float firstValue = list.get(0).exchangeDif;
        int size = list.size();
        maxDiff = firstValue;
        minDiff = firstValue;

        for (int i = 0; i < size; i++) {
            FinancingInfo.Diff diff = list.get(i);

            float priceValue = diff.exchangeDif;
            if (priceValue > maxDiff) {
                maxDiff = priceValue;
            } else if (priceValue < minDiff) {
                minDiff = priceValue;
            }
        }

        // The scale and the unit are both derived from minDiff alone. The scale later divides the
        // points and axis values, and the unit text feeds the unit label.
        diffScale = NumberFormatUtils.scaleFor(minDiff);
        diffUnit = NumberFormatUtils.formatWithUnit(minDiff, "元");

    }


}
