/*
 * Inflates a test layout holding three buttons and registers the fragment itself as their click
 * listener once the view exists. onCreateView fills the button fields, onViewCreated then wires
 * them, and onClick tells the buttons apart.
 */
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import io.rong.imkit.R;

public class TestFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView, so they are only usable after that call.
     */
    Button mButton1;
    Button mButton2;
    Button mButton3;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {

        // Matches the clicked view against the stored button fields by equals.
        if (v.equals(mButton1)) {
        } else if (v.equals(mButton2)) {
        } else if (v.equals(mButton3)) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Passing a null parent means the container's layout params are not applied here.
        view = inflater.inflate(R.layout.rc_fr_test, null);
        // The layout must declare these platform ids for each lookup to find its button.
        mButton1 = (Button) findViewById(view, android.R.id.button1);
        mButton2 = (Button) findViewById(view, android.R.id.button2);
        mButton3 = (Button) findViewById(view, android.R.id.button3);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so the button fields are already filled.
        mButton1.setOnClickListener(this);
        mButton2.setOnClickListener(this);
        mButton3.setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }
}
