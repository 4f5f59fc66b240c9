/*
 * Draws a manager's return trend on a TrendChart, with a comparison index line laid over it, for
 * the time range given in type. newInstance packs the id, name, type and optional prefetched
 * entries into arguments, which onCreate reads. onViewCreated arranges the layout and configures
 * the chart, then starts loadTrendData for the manager line and loadData for the comparison line.
 * Both write into the shared lines list, with the manager line first and the comparison lines
 * after it. maxDeviation only grows and sets the y-axis range. A host activity that implements
 * TrendListener is told to show or hide.
 */
package com.garretro.portfolio.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.ChartMinuteBean;
import com.garretro.portfolio.bean.FundIndexEntity;
import com.garretro.portfolio.engine.ChartEngine;
import com.garretro.portfolio.engine.FundIndexEngine;
import com.garretro.portfolio.engine.IGetKgetDetailDataListener;
import com.garretro.portfolio.engine.StockEngine;
import com.garretro.portfolio.ui.widget.ChartLine;
import com.garretro.portfolio.ui.widget.ChartOptions;
import com.garretro.portfolio.ui.widget.TrendChart;
import com.garretro.portfolio.ui.widget.chart.ChartPoint;
import com.garretro.portfolio.utils.ColorUtils;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.parceler.Parcels;

public class ManagerTrendFragment extends BaseFragment {

	/**
	 * Filled only from the arguments in onCreate; a fragment built without arguments leaves them
	 * null.
	 */
	private String id;
	private String name;
	private String type;

	private View topLine;
	private View bottomLine;
	private TrendChart chart;
	private ChartEngine engine;
	private RelativeLayout trendLayout;
	private RelativeLayout compareTitleLayout;
	private TextView hushenView;
	private TextView combinationNameView;
	private TextView combinationLabelView;

	/**
	 * currentPercent holds the last point of the manager line and compareValue the last point of
	 * the comparison line; each colours and sets its own label.
	 */
	private float currentPercent;
	float compareValue;

	private View emptyView;
	/**
	 * Set only when the host activity implements TrendListener; notifyShow and notifyHide do
	 * nothing otherwise.
	 */
	private TrendListener listener;

	private List<FundIndexEntity> indexEntities;

	public static ManagerTrendFragment newInstance(String id, String name, String type, List<FundIndexEntity> indexEntities) {
		ManagerTrendFragment fragment = new ManagerTrendFragment();
		Bundle args = new Bundle();

		args.putString("EXTRA_ID", id);
		args.putString("EXTRA_NAME", name);
		args.putString("EXTRA_TYPE", type);
		if (null != indexEntities) {
			// The entries are wrapped only when present; onCreate unwraps whatever is stored under
			// this key.
			args.putParcelable("EXTRA_DATA", Parcels.wrap(indexEntities));
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null && activity instanceof TrendListener) {
			listener = (TrendListener) activity;
		}
	}

	/**
	 * Code sent with both comparison requests in loadData.
	 */
	private String indexCode = "106000232";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (null != bundle) {
			id = bundle.getString("EXTRA_ID");
			name = bundle.getString("EXTRA_NAME");
			type = bundle.getString("EXTRA_TYPE");
			indexEntities = Parcels.unwrap(bundle.getParcelable("EXTRA_DATA"));
		}
		engine = new ChartEngine();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_compare_index;
	}


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		chart = (TrendChart) view.findViewById(R.id.machart);
		hushenView = (TextView) view.findViewById(R.id.tv_hushen);
		combinationNameView = (TextView) view.findViewById(R.id.tv_combination_name);
		combinationLabelView = (TextView) view.findViewById(R.id.tv_combination_name_label);
		// The name argument is formatted into the label.
		combinationLabelView.setText(String.format(getString(R.string.format_quotation), name));
		emptyView = view.findViewById(R.id.rl_empty);

		topLine = view.findViewById(R.id.top_line);
		bottomLine = view.findViewById(R.id.bottom_line);
		trendLayout = (RelativeLayout) view.findViewById(R.id.rl_trend);
		compareTitleLayout = (RelativeLayout) view.findViewById(R.id.rl_compare_title);
		// The layout is rearranged in code: the compare title goes below the top line and the
		// trend area below the compare title.
		RelativeLayout.LayoutParams trendLayoutParams = (RelativeLayout.LayoutParams) compareTitleLayout.getLayoutParams();
		trendLayoutParams.addRule(RelativeLayout.BELOW, R.id.top_line);
		compareTitleLayout.setLayoutParams(trendLayoutParams);
		RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) trendLayout.getLayoutParams();
		titleLayoutParams.addRule(RelativeLayout.BELOW, R.id.rl_compare_title);
		trendLayout.setLayoutParams(titleLayoutParams);

		initChart();
		bottomLine.setVisibility(View.GONE);
		topLine.setVisibility(View.GONE);

		// For the ToYear range the listener is never told to show from here.
		if (!ChartOptions.TimeRange.ToYear.getValue().equals(type)) {
			notifyShow();
		}

		// The manager line is requested first. For OfficeDay with prefetched entries it is drawn
		// at once, before the comparison request goes out.
		loadTrendData();
		loadData();
	}

	private void initChart() {
		chart.setYlineCounts(2);
		chart.setFromCompare(true);
		chart.setIsBenefitDash(true);
		chart.setFill(true);
		chart.setXtitleColor(getResources().getColor(R.color.darker_gray));
		//横线
		chart.setLongitudeColor(PortfolioApplication.getInstance().getResources().getColor(R.color.drivi_line));
		//竖线
		chart.setLatitudeColor(PortfolioApplication.getInstance().getResources().getColor(R.color.drivi_line));
	}

	private void loadData() {
		StockEngine.IGetDataListener<ChartMinuteBean> mIgetKgetDetailDataListener = new StockEngine.IGetDataListener<ChartMinuteBean>() {
			@Override
			public void getData(ChartMinuteBean jsonBean, boolean isSuccess, String failMsg) {
				if (isSuccess && jsonBean != null && jsonBean.getHs300() != null && jsonBean.getHs300().getData() != null && jsonBean.getHs300().getData().size() > 0) {
					List<ChartPoint> list = jsonBean.getHs300().getData();
					int len = list.size();
					List<String> listX = new ArrayList<>();
					// With at least two points the x-axis uses the first and last times, e.g.
					// points at t0..t9 give [t0, t9]; a single point gives two empty titles.
					if (len > 1) {
						listX.add(0, list.get(0).getTime());
						listX.add(1, list.get(len - 1).getTime());
					} else {
						listX.add(0, "");
						listX.add(1, "");
					}
					chart.setMaxPointNum(len);
					chart.setAxisXTitles(listX);
					ChartPoint compareTitle = list.get(len - 1);
					compareValue = compareTitle.getValue();

					// For ToYear the x-axis titles and point count come from the portfolio series,
					// replacing those just taken from the comparison series.
					if (ChartOptions.TimeRange.ToYear.getValue().equals(type)) {
						List<ChartPoint> trendList = jsonBean.getPortfolio().getData();
						if (trendList != null && trendList.size() != 0) {
							int len1 = trendList.size();
							List<String> listX1 = new ArrayList<>();
							listX1.add(trendList.get(0).getTime());
							listX1.add(trendList.get(len1 - 1).getTime());
							chart.setMaxPointNum(len1);
							chart.setAxisXTitles(listX1);
						}
					}

					ChartLine<ChartPoint> compareLine = new ChartLine<>();
					compareLine.setTitle(jsonBean.getHs300().getName());
					compareLine.setPoints(list);
					// A recreated view loads the comparison again; the line of the last load is
					// dropped from both lists first.
					lines.removeAll(compareLines);
					compareLines.clear();
					compareLines.add(compareLine);
					showCompareLine();
				} else {
					// Any failure or empty comparison series tells the host to hide.
					notifyHide();
				}
			}
		};
		// OfficeDay asks for the comparison from the first entry's trade date to today; without
		// entries no comparison request is made.
		if (type != null && type.equals(ChartOptions.TimeRange.OfficeDay.getValue())) {
			if (indexEntities != null && !indexEntities.isEmpty()) {
				String startDate = DateFormatUtils.formatTradeDate(indexEntities.get(0).getTradedate());
				Calendar cal = Calendar.getInstance();
				String endDate = DateFormatUtils.formatCalendar(cal);
				engine.getIndexTrendByDate(mIgetKgetDetailDataListener, indexCode, startDate, endDate);
			}
		} else {
			engine.getIndexTrend(mIgetKgetDetailDataListener, indexCode, type);
		}
	}

	private void notifyShow() {
		if (listener != null) {
			listener.onShow();
		}
	}

	final void notifyHide() {
		if (listener != null) {
			listener.onHide();
		}
	}


	private void loadTrendData() {
		// For OfficeDay the prefetched entries are drawn directly. Otherwise FundIndexEngine is
		// asked, and a failure or null list shows the empty view.
		if (type != null && type.equals(ChartOptions.TimeRange.OfficeDay.getValue()) && indexEntities != null) {
			showTrend(indexEntities);
		} else {
			IGetKgetDetailDataListener dataListener = new IGetKgetDetailDataListener() {
				@Override
				public void getData(List<FundIndexEntity> listBean, boolean isSuccess, String failMsg) {
					if (isSuccess && listBean != null) {
						showTrend(listBean);
					} else {
						emptyView.setVisibility(View.VISIBLE);
						chart.setVisibility(View.GONE);
					}
				}
			};
			FundIndexEngine.getManagerTrend(type, id, dataListener);
		}
	}

	final void showTrend(List<FundIndexEntity> listBean) {
		// fillPoints must run before setAxisRange because it updates maxDeviation. The axis is
		// centred on the first entry's percentage, and the previous manager line is removed before
		// refreshLine inserts the new one at the front.
		if (listBean != null && listBean.size() > 0) {
			chart.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			fillPoints(listBean);
			setAxisRange(listBean.get(0).getPercentage(), maxDeviation);
			setAxisTitles(listBean);
			ChartLine<ChartPoint> line = new ChartLine<>();
			line.setTitle(name);
			line.setColor(ColorUtils.TREND_LINE_COLOR);
			line.setLineWidth(PortfolioApplication.getInstance().getResources().getDimension(R.dimen.line_stroke_width_combination));
			line.setPoints(trendPoints);
			lines.remove(currentLine);
			currentLine = line;

			if (trendPoints.size() > 0) {
				currentPercent = trendPoints.get(trendPoints.size() - 1).getValue();
			}
			refreshLine();
		} else {
			chart.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shared by the manager and comparison axes and never reduced, so the range only widens across
	 * reloads.
	 */
	float maxDeviation = 0.0f;
	private List<ChartPoint> trendPoints = new ArrayList<ChartPoint>();
	List<ChartLine> lines = new ArrayList<>();
	/**
	 * Starts as an empty line that is not in lines, so the first remove in showTrend removes
	 * nothing.
	 */
	ChartLine currentLine = new ChartLine<>();

	/**
	 * Refills trendPoints, and maxDeviation only ever grows. Example: percentages 1, 4, 0 give
	 * max 4 and min 0, so the deviation is max(4-1, 1-0) = 3.
	 */
	private void fillPoints(List<FundIndexEntity> listBean) {
		trendPoints.clear();
		int len = listBean.size();
		float percentage = listBean.get(0).getPercentage();
		float maxValue = percentage;
		float minValue = percentage;
		FundIndexEntity indexEntity = null;
		ChartPoint trendPoint = null;
		float percent = 0;

		for (int index = 0; index < len; index++) {
			trendPoint = new ChartPoint();
			indexEntity = listBean.get(index);
			percent = indexEntity.getPercentage();

			trendPoint.setTime(indexEntity.getTradedate());
			trendPoint.setValue(percent);
			trendPoints.add(trendPoint);
			// The else-if is enough because max and min both start at the first value, so a single
			// value cannot be both a new max and a new min.
			if (percent > maxValue) {
				maxValue = percent;
			} else if (percent < minValue) {
				minValue = percent;
			}
		}

		float deviation = maxValue - percentage > percentage - minValue ? maxValue - percentage : percentage - minValue;

		if (deviation > maxDeviation) {
			maxDeviation = deviation;
		}
	}

	/**
	 * Holds only the comparison line of the latest load; loadData clears it and removes its old
	 * entries from lines first.
	 */
	List<ChartLine> compareLines = new ArrayList<>();

	private void setAxisRange(float centerValue, float maxDeviation) {
		//+- 边界
		float padding = maxDeviation / 0.8f;

		List<String> listY = new ArrayList<>();
		listY.add(0, NumberFormatUtils.formatDecimal(2, centerValue - padding));
		listY.add(1, NumberFormatUtils.formatDecimal(2, centerValue - padding / 2));
		listY.add(2, NumberFormatUtils.formatDecimal(2, centerValue));
		listY.add(3, NumberFormatUtils.formatDecimal(2, centerValue + padding / 2));
		listY.add(4, NumberFormatUtils.formatDecimal(2, centerValue + padding));
		chart.setAxisYTitles(listY);
		chart.setMaxValue(centerValue + padding);
		chart.setMinValue(centerValue - padding);
	}

	private void setAxisTitles(List<FundIndexEntity> listBean) {
		FundIndexEntity indexEntity;
		List listX = new ArrayList();
		String fristTime = listBean.get(0).getTradedate();
		// An empty first trade date becomes an empty title; the last date is used as it is.
		if (TextUtils.isEmpty(fristTime)) {
			listX.add("");
		} else {
			listX.add(fristTime);
		}
		indexEntity = listBean.get(listBean.size() - 1);
		listX.add(indexEntity.getTradedate());
		chart.setMaxPointNum(listBean.size());
		chart.setAxisXTitles(listX);
	}

	/**
	 * 显示的线段
	 */
	private void refreshLine() {

		// Goes to index 0 so the manager line stays ahead of any comparison lines already in the
		// list.
		lines.add(0, currentLine);
		chart.setLineData(lines);

		combinationNameView.setTextColor(ColorUtils.getTextColor(currentPercent));
		combinationNameView.setText(NumberFormatUtils.formatDecimal(2, currentPercent));

	}

	/**
	 * 对比线段
	 */
	final void showCompareLine() {
		// compareLines holds only the line of the latest comparison load.
		lines.addAll(compareLines);
		// Recentres the axis on 0 with the existing maxDeviation, replacing the range showTrend
		// centred on the first percentage; comparison points never change maxDeviation.
		setAxisRange(0, maxDeviation);
		chart.setLineData(lines);

		hushenView.setTextColor(ColorUtils.getTextColor(compareValue));
		hushenView.setText(NumberFormatUtils.formatDecimal(2, compareValue));
	}

	/**
	 * onShow is called from onViewCreated for every range except ToYear, and onHide when the
	 * comparison data fails.
	 */
	public interface TrendListener {
		void onShow();

		void onHide();
	}
}
