/*
 * Wraps a trend chart, injected from an inflated layout, that draws three smoothed projection
 * curves. setData labels the x axis with two points, sizes the y axis from the last optimistic
 * value and builds optimistic, standard and pessimistic lines. Each income percentage is scaled
 * from baseValue by calcExpectedValue, a start point at baseValue is prepended, and the points are
 * smoothed by interpolateCurve. initView must run before any setter, because the chart field is
 * filled only by injection.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.ExpectIncomeItem;
import com.garretro.portfolio.utils.ColorUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.ui.widget.chart.ChartPoint;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ExpectedChartView extends FrameLayout {
	@ViewInject(R.id.machart)
	private TrendChart chart;

	/**
	 * Appended to every y-axis label.
	 */
	private String unitSuffix = "K";
	/**
	 * Value of each curve's start point; calcExpectedValue scales incomes relative to it.
	 */
	private float baseValue = 10.0f;

	public ExpectedChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ExpectedChartView(Context context) {
		super(context);
		initView(context);
	}

	public ExpectedChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void initView(Context context) {
		// Injection binds the chart field from the layout just inflated into this view.
		ViewUtils.inject(this, LayoutInflater.from(context).inflate(R.layout.layout_expected_view, this));
		configureChart();
	}

	private void configureChart() {

		chart.setYlineCounts(0);
		chart.setxLineCounts(4);
		chart.setFill(true);
		chart.setAxisMarginBottom(5.0f);
		chart.setNoTouchView(true);
		chart.setXtitleColor(getResources().getColor(R.color.darker_gray));
		chart.setLongitudeColor(PortfolioApplication.getInstance().getResources().getColor(R.color.drivi_line));
		chart.setLatitudeColor(PortfolioApplication.getInstance().getResources().getColor(R.color.drivi_line));
	}

	public void setXTitle(List<String> xtitle) {
		chart.setAxisXTitles(xtitle);
	}

	/**
	 * Builds four evenly spaced labels and makes the top one the maximum; for example, min 0 and
	 * step 5 give 0K, 5K, 10K, 15K with a range of 0 to 15.
	 */
	public void setYTitle(int min, int step) {
		List<String> values = new ArrayList<String>();
		values.add(NumberFormatUtils.formatNumber(0,min)+unitSuffix);
		values.add(NumberFormatUtils.formatNumber(0,min + step)+unitSuffix);
		values.add(NumberFormatUtils.formatNumber(0,min + step * 2)+unitSuffix);
		values.add(NumberFormatUtils.formatNumber(0,min + step * 3)+unitSuffix);
		chart.setDrawRightYTitle(true);
		chart.setAxisRightYTitles(values);
		chart.setMaxValue(min + step * 3);
		chart.setMinValue(min);
	}

	public void setLineData(List<ChartLine> chartLines) {
		// The point count comes from the first line, which matches the others because
		// interpolateCurve returns the same number of samples for each; an empty list throws.
		chart.setMaxPointNum(chartLines.get(0).getPointList().size());
		chart.setLineData(chartLines);
	}

	public void setData(List<ExpectIncomeItem> incomeData) {
		List<String> mXtitle = new ArrayList<String>();
		mXtitle.add("现在");
		mXtitle.add("5年后");
		setXTitle(mXtitle);
		//计算y轴最大最小值
		float optimi = calcExpectedValue(Float.parseFloat(incomeData.get(incomeData.size() - 1).getIncome_optimi()));

		// Example: a last optimistic income of 50 gives 10 × 1.5 = 15, so the step is ceil(5) = 5
		// and the axis runs from 0 to 15.
		int step = (int) Math.ceil(optimi / 3);
		setYTitle(0, step);

		List<ChartLine> lines = new ArrayList<ChartLine>();
		for (int i = 0; i < 3; i++) {
			ChartLine chartLine = new ChartLine<ChartPoint>();
			chartLine.setColor(ColorUtils.LINE_COLOR);
			chartLine.setAlpha((int) ((0.3 + 0.2 * i) * 255));
			chartLine.setLineWidth(PortfolioApplication.getInstance().getResources().getDimension(R.dimen.line_stroke_width_small));
			List<ChartPoint> data = new ArrayList<ChartPoint>();
			for (int j = 0; j < incomeData.size(); j++) {
				ChartPoint point = new ChartPoint();
				// The outer index selects the series: 0 optimistic, 1 standard, otherwise
				// pessimistic.
				if (i == 0) {
					point.setValue(calcExpectedValue(Float.parseFloat(incomeData.get(j).getIncome_optimi())));
				} else if (i == 1) {
					point.setValue(calcExpectedValue(Float.parseFloat(incomeData.get(j).getIncome_stand())));
				} else {
					point.setValue(calcExpectedValue(Float.parseFloat(incomeData.get(j).getIncome_pessimi())));
				}
				data.add(point);
			}
			//添加起始点
			ChartPoint firstPoint = new ChartPoint();
			// Every curve starts at zero income.
			firstPoint.setValue(baseValue);
			// Inserting at index 0 makes the start point the first control point, so n items give
			// n + 1 control points.
			data.add(0,firstPoint);
			
			// The line stores the interpolated samples, not the raw control points.
			chartLine.setPointList(interpolateCurve(data));
			lines.add(chartLine);

		}
		setLineData(lines);
		postInvalidate();
	}
	
	/**
	 * Reads income as a percentage; 20 gives 10 × 1.2 = 12, and 0 gives baseValue.
	 */
	private float calcExpectedValue(float income){
		return baseValue*(1+income/100);
	}
	
	
	
	/** 
     * 以data为控制点做贝塞尔曲线插值，t从0到1，步长0.01
     */  
   
	public List<ChartPoint> interpolateCurve(List<ChartPoint> data) {
		ChartPoint pointForDraw = null;
		// The curve's degree, one less than the number of control points.
		int time = data.size() - 1;
		List<ChartPoint> result = new ArrayList<ChartPoint>();
		// t advances in float steps, so the last t can differ slightly from 1 and the final sample
		// can miss the last control point a little.
		for (float t = 0; t <= 1; t += 0.01) {
			// Fresh copies for each t, because the de Casteljau passes below overwrite values in
			// place and must leave the input untouched.
			List<ChartPoint> xBackup = new ArrayList<ChartPoint>();
			for (int k = 0; k <= time; k++) {
				pointForDraw = new ChartPoint();
				pointForDraw.setValue(data.get(k).getValue());
				xBackup.add(pointForDraw);
			}
			// Each pass replaces point j with the blend of j and j+1, leaving index 0 as the curve
			// value at t; control values 10, 12, 15 at t 0.5 give 11 and 13.5, then 12.25.
			for (int i = 1; i <= time; i++) {
				for (int j = 0; j <= time - i; j++) {
					pointForDraw = xBackup.get(j);
					// Writing in place is safe because j rises, so j+1 is read before that pass
					// overwrites it.
					pointForDraw.setValue(((1 - t) * xBackup.get(j).getValue()) + (t * xBackup.get(j + 1).getValue()));
				}
			}
			result.add(xBackup.get(0));
		}
		return result;
	}
	 
	
}
