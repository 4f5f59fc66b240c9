/*
 * Shows a waiting screen while an assessment is processed. The "question" argument is split on "#"
 * and its last three parts fill three message rows, which animate in at 1, 4 and 7 seconds. At the
 * same time, each tip from a string array is shown in one tip view, three seconds after the one
 * before it. All timing uses postDelayed on the views, so every step runs on the main thread once
 * its delay has passed.
 */
package com.garretro.portfolio.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.widget.CircleWaveView;

import pl.droidsonroids.gif.GifImageView;

public class AssessmentWaitFragment extends Fragment {

    private GifImageView waitGif;
    public CircleWaveView waveView;
    private LinearLayout msgLayout1;
    private LinearLayout msgLayout2;
    private LinearLayout msgLayout3;
    private TextView msgView1;
    private TextView msgView2;
    private TextView msgView3;
    TextView tipView;

    private String index = "";
    private String question = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_assessment_wait,container,false);
        waitGif = (GifImageView) rootView.findViewById(R.id.iv_wait);
        waveView = (CircleWaveView) rootView.findViewById(R.id.cwv);
        msgLayout1 = (LinearLayout) rootView.findViewById(R.id.ll_msg1);
        msgLayout2 = (LinearLayout) rootView.findViewById(R.id.ll_msg2);
        msgLayout3 = (LinearLayout) rootView.findViewById(R.id.ll_msg3);

        msgView1 = (TextView) msgLayout1.findViewById(R.id.tv_msg);
        msgView2 = (TextView) msgLayout2.findViewById(R.id.tv_msg);
        msgView3 = (TextView) msgLayout3.findViewById(R.id.tv_msg);
        tipView = (TextView) rootView.findViewById(R.id.tv_tip);

        Bundle args = getArguments();

        index = args.getString("index");

        question = args.getString("question");
        // Only the last three "#"-separated parts are used. For "a#b#c#d", size is 4 and the rows
        // show b, c and d. With fewer than three parts the rows keep their layout text, but they
        // still animate in.
        String[] messages = question.split("#");
        int size = messages.length;
        if(size >= 3) {
            msgView1.setText(messages[size - 3]);
            msgView2.setText(messages[size - 2]);
            msgView3.setText(messages[size - 1]);
        }

        // One Animation instance is started on all three rows in turn, each at its own delay.
        Animation msgIn = AnimationUtils.loadAnimation(getActivity(),R.anim.item_msg_in2);

        animateMessage(msgLayout1,msgIn,1000);
        animateMessage(msgLayout2,msgIn,4000);
        animateMessage(msgLayout3,msgIn,7000);

        String[] tips = getResources().getStringArray(R.array.statistics_assessment_tips);
        Animation tipIn = AnimationUtils.loadAnimation(getActivity(),R.anim.item_tip_in);

        for (int i = 0; i < tips.length; i++) {
            // Tip i appears at i*3000 ms, replacing the previous text. Four tips would show at 0,
            // 3, 6 and 9 seconds.
            showTip(tipIn,i*3000,tips[i]);

        }
        tipView.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },9000);
        return rootView;
    }

    /**
     * After the delay, this cancels any running animation, starts msgIn and raises the row above
     * its siblings. bringToFront changes the order of the parent's children, so the parent is
     * asked to lay out again.
     */
    private void animateMessage(final View msgLayout, final Animation msgIn, long delay){


        msgLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                msgLayout.clearAnimation();
                msgLayout.startAnimation(msgIn);
                msgLayout.bringToFront();
                msgLayout.getParent().requestLayout();
            }
        }, delay);

    }

    /**
     * The text is set before the animation starts, so the new tip is already in place when it
     * animates in.
     */
    private void showTip(final Animation tipIn,long delay,final String tip) {

        tipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipView.clearAnimation();
                tipView.setText(tip);
                tipView.startAnimation(tipIn);
            }
        },delay);
    }
}
