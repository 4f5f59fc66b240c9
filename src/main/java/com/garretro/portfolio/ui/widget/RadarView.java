/*
 * Draws a radar chart made of dashed and solid concentric circles, a filled polygon of the data
 * values, a dot for each vertex on the outer ring, white segments from 20% of the radius out to
 * each value, the axis titles, and avgValue in the centre. onSizeChanged sets the centre and the
 * outer radius. setTitles, setData and setAvgValue replace values and redraw. The axis count and
 * angle are fixed in init() from its three placeholder titles, so only the first three entries of
 * titles and data are drawn.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.ui.widget.kline.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图
 * 
 */
public class RadarView extends View
{

	private Context context;
	private List<String> titles = new ArrayList<String>();// 各个顶点的标题
	/**
	 * Each value is divided by maxValue (100), so a value of 50 is plotted at half the radius.
	 */
	private List<Double> data = new ArrayList<Double>();// 各个顶点的值,例如[10,20,15],个数要跟titles一致

	private float radius;// 网格最外圈的半径
	private int centerX;// 中心X
	private int centerY;// 中心Y
	/**
	 * Set once in init() from the initial three titles. setTitles does not update it.
	 */
	private int axisCount;// 轴的数量
	private float angleStep;// 角度间隔
	private Paint axisPaint;//轴线
	private Paint valuePaint;//所有数据点
	private Paint textPaint;// 文本画笔
	private Paint gridPaint;
	private float maxValue = 100.0f;// 数据的最大值
	private float avgValue;// 中心显示的数值

	public RadarView(Context context)
	{
		super(context);
		init(context);
	}

	public RadarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public RadarView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context c)
	{
		context = c;
		titles.add("");
		titles.add("");
		titles.add("");

		data.add(5.0);
		data.add(5.0);
		data.add(5.0);

		axisCount = titles.size();
		// Three axes give 2π/3, which is 120° between axes.
		angleStep = (float) (2 * Math.PI / axisCount);
		// 轴线
		axisPaint = new Paint();
		axisPaint.setAntiAlias(true);
		axisPaint.setColor(Color.parseColor("#f6f5fa"));
		axisPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// 数据点
		valuePaint = new Paint();
		valuePaint.setAntiAlias(true);
		valuePaint.setColor(Color.parseColor("#00BF33"));
		valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);

		// 文本
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DisplayUtil.dip2px(PortfolioApplication.getInstance(), 16));
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.parseColor("#646464"));
		
		//网格
		gridPaint = new Paint();
		gridPaint.setAntiAlias(true);
		gridPaint.setColor(Color.parseColor("#e8e8e8"));
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(2);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// 80% of half the shorter side, which leaves room for labels. Math.min(h, w) / 2 is
		// integer division. Example: 500x400 gives 200 * 0.8 = 160.
		radius = Math.min(h, w) / 2 * 0.8f;// 网格最外圈的半径
		centerX = w / 2;// 获取圆心的x坐标
		centerY = h / 2;
		postInvalidate();
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// The draw order sets the layering: grid at the bottom, then the value polygon and labels,
		// with the white axis segments on top.
		drawGrid(canvas);
		drawData(canvas);
		drawLabels(canvas);
		drawAxes(canvas);
	}

	/**
	 * 绘制各顶点对应的数据点
	 * 
	 * @param canvas
	 */
	private void drawData(Canvas canvas)
	{
		//draw region
		Path path = new Path();
		valuePaint.setAlpha(255);
		valuePaint.setStrokeWidth(DisplayUtil.dip2px(PortfolioApplication.getInstance(), 2));
		valuePaint.setStyle(Paint.Style.STROKE);
		for (int i = 0; i < axisCount; i++)
		{
			double percent = data.get(i) / maxValue;
			// Angles start at -π/2, so axis 0 points straight up and later axes follow clockwise
			// on screen.
			float x0 = (float) (centerX + radius * Math.cos(angleStep * i - Math.PI / 2));
			float y0 = (float) (centerY + radius * Math.sin(angleStep * i - Math.PI / 2));
			// The same direction scaled by percent, so a value of 50 puts the polygon vertex at
			// half the radius.
			float x1 = (float) (centerX + radius * Math.cos(angleStep * i - Math.PI / 2) * percent);
			float y1 = (float) (centerY + radius * Math.sin(angleStep * i - Math.PI / 2) * percent);
			// Vertex dots for axis 0, axis 1 and any later axis each get their own fixed colour.
			// The path starts at axis 0 and joins the rest in order.
			if(i == 0){
				path.moveTo(x1, y1);
				valuePaint.setColor(Color.parseColor("#FEB356"));
			}else if(i == 1){
				valuePaint.setColor(Color.parseColor("#F06058"));
				path.lineTo(x1, y1);
			}else{
				valuePaint.setColor(Color.parseColor("#B95FC7"));
				path.lineTo(x1, y1);
			}
			// 顶点圆点画在最外圈上
			canvas.drawCircle(x0, y0, DisplayUtil.dip2px(PortfolioApplication.getInstance(), 4), valuePaint);
		}
		
		valuePaint.setStrokeWidth(1);
		valuePaint.setColor(Color.parseColor("#fa783a"));
		// After the loop the paint switches to fill, so the whole polygon is drawn in one colour.
		valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawPath(path, valuePaint);
	}

	/**
	 * 绘制网格轴线
	 * 
	 * @param canvas
	 */
	private void drawAxes(Canvas canvas)
	{
		Path path = new Path();
		axisPaint.setPathEffect(null);
		axisPaint.setStyle(Paint.Style.STROKE);
		axisPaint.setColor(0xffffffff);
		for (int i = 0; i < axisCount; i++)
		{
			path.reset();
			// Each segment starts at 20% of the radius and ends at the data point on the same
			// axis.
			double percent = 0.2;
			path.moveTo((float) (centerX + radius * Math.cos(angleStep * i - Math.PI / 2) * percent),
					(float) (centerY + radius * Math.sin(angleStep * i - Math.PI / 2) * percent));
			double percent1 = data.get(i) / maxValue;
			path.lineTo((float) (centerX + radius * Math.cos(angleStep * i - Math.PI / 2) * percent1),
					(float) (centerY + percent1 * (radius * Math.sin(angleStep * i - Math.PI / 2))));
			canvas.drawPath(path, axisPaint);
		}
	}

	/**
	 * 绘制网格
	 * 
	 * @param canvas
	 */
	private void drawGrid(Canvas canvas)
	{
		// Ring spacing is one fifth of the radius. Only rings 3 to 5 are drawn, at 60%, 80% and
		// 100%.
		float r = radius / 5;// 网格的密度（间隔）

		float[] intervals = new float[] { 5, 5, 5, 5 };
		// Dashes of 5 px on and 5 px off with phase 1, used for the inner rings.
		DashPathEffect effects = new DashPathEffect(intervals, 1);
		gridPaint.setPathEffect(effects);
		for (int i = 3; i < 6; i++)// 网格的圈数
		{
			float curR = r * i;
			// The outer ring is drawn solid, then drawn again filled at alpha 120 to shade the
			// disc.
			if (i == 5)
			{
				gridPaint.setPathEffect(null);
				canvas.drawCircle(centerX, centerY, curR, gridPaint);
				gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
				gridPaint.setAlpha(120);
				canvas.drawCircle(centerX, centerY, curR, gridPaint);
			}
			else
			{
				// Reset for every inner ring because the outer ring of the previous draw left the
				// paint filled and translucent.
				gridPaint.setStyle(Paint.Style.STROKE);
				gridPaint.setAlpha(255);
				canvas.drawCircle(centerX, centerY, curR, gridPaint);
			}
		}
	}

	/**
	 * 绘制标题
	 * 
	 * @param canvas
	 */
	private void drawLabels(Canvas canvas)
	{
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float fontHeight = fontMetrics.descent - fontMetrics.ascent;
		textPaint.setColor(Color.parseColor("#646464"));
		textPaint.setTextSize(DisplayUtil.dip2px(PortfolioApplication.getInstance(), 12));
		for (int i = 0; i < axisCount; i++)
		{
			// Labels sit half a font height beyond the outer ring. fontHeight is measured before
			// setTextSize(12), so it uses the 16dp size set in init() and at the end of each draw.
			float x = (float) (centerX + (radius + fontHeight / 2) * Math.cos(angleStep * i - Math.PI / 2));
			float y = (float) (centerY + (radius + fontHeight / 2) * Math.sin(angleStep * i - Math.PI / 2));
			float fontWidth = textPaint.measureText(titles.get(i));// 获取字体宽度
			// Horizontal alignment depends on the angle: the first sector is centred on x, the
			// second starts at x, and the third ends at x. With three axes, i = 0, 1 and 2 fall
			// into these branches in turn.
			if (angleStep * i >= 0 && angleStep * i < 2 * Math.PI / 3)
			{
				canvas.drawText(titles.get(i), x - fontWidth / 2, y, textPaint);
			}
			else if (angleStep * i >= 2 * Math.PI / 3 && angleStep * i < 4 * Math.PI / 3)
			{
				canvas.drawText(titles.get(i), x, y, textPaint);
			}
			else if (angleStep * i >= 4 * Math.PI / 3 && angleStep * i <= 2 * Math.PI)
			{
				canvas.drawText(titles.get(i), x - fontWidth, y, textPaint);
			}
		}
		
		textPaint.setTextSize(DisplayUtil.dip2px(PortfolioApplication.getInstance(), 16));
		// avgValue is a float, so 75 is shown as "75.0".
		float fontWidth = textPaint.measureText(avgValue + "");// 获取字体宽度
		// Text height is approximated by the width of one CJK glyph at 16dp.
		float fontH = textPaint.measureText("正");
		textPaint.setColor(0xffffffff);
		// Centred horizontally, with the baseline half a glyph below the centre so the text sits
		// roughly on the centre point.
		canvas.drawText(avgValue + "", centerX - fontWidth / 2, centerY + fontH / 2, textPaint);
	}

	public void setAvgValue(float avgValue)
	{
		this.avgValue = avgValue;
		postInvalidate();
	}

	/**
	 * 刷新雷达图
	 * 
	 * @param titles
	 *            各个顶点的标题
	 */
	public void setTitles(List<String> titles)
	{
		// The list is stored as given, and only indices 0 to axisCount - 1 are drawn.
		this.titles = titles;
		postInvalidate();
	}

	/**
	 * 刷新雷达图
	 * 
	 * @param data
	 *            各个顶点的值
	 */
	public void setData(List<Double> data)
	{
		this.data = data;
		postInvalidate();
	}
}
