/*
 * Draws a filled theme-yellow circle centred horizontally and 100 pixels below the view's centre.
 * Once startAnimation is called, the circle grows on each frame until its radius reaches
 * maxRadius. Radii and alphas are kept as parallel lists of numeric strings, which onDraw parses
 * and writes back.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garretro.portfolio.R;

import java.util.ArrayList;
import java.util.List;

public class CircleWaveView extends View {
    private Paint paint;
    private int maxRadius=2000;
    private boolean isAnimating=false;
    private List<String> alphas=new ArrayList<>();
    private List<String> radius=new ArrayList<>();
    public CircleWaveView(Context context) {
        super(context);
        init(context);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public CircleWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    private void init(Context context) {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.theme_yellow));
        alphas.add("255");
        radius.add("0");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundColor(Color.TRANSPARENT);
        for(int i=0;i<alphas.size();i++){
            int alpha = Integer.parseInt(alphas.get(i));
            int r = Integer.parseInt(radius.get(i));
            paint.setAlpha(alpha);
            // The drawn radius is the stored value plus 50, so a fresh view still shows a 50-pixel
            // circle.
            canvas.drawCircle(getWidth()/2, getHeight()/2+100,r+50 , paint);
            if(isAnimating&&alpha<=255&&r<maxRadius){
                // Each frame adds a twenty-fifth of the radius plus 5, in integer steps: 0 becomes
                // 5, and 100 becomes 109.
                radius.set(i,r+r/25+5+"");

            }
        }


        // Invalidating from onDraw requests the next frame at once, which keeps the growth
        // running.
        this.invalidate();
    }


    public void startAnimation(){
        isAnimating=true;
    }

}
