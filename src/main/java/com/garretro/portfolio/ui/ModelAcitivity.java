/*
 * Gives every screen a shared frame. onCreate inflates activity_model and finds the title bar,
 * content, loading and error views. The setContentView overloads then put subclass layouts into
 * the content container, so they never replace the frame. Extras, the first title and the login
 * check run in a fixed order inside onCreate, through hooks that each forward to the next. Many
 * methods are aliases that forward to one another, so a subclass may override or call whichever
 * name it uses.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.garretro.portfolio.R;

/**
 * Base screen with its own title bar (back button, title, right and phone buttons) above the
 * content, and a loading overlay over the content. setContentView places the subclass layout
 * under the title bar. Before the subclass's onCreate body runs, the Intent extras are handed to
 * handleExtras and readExtras, the page's title hook sets the first title, and a screen that needs
 * a signed-in user closes for the login screen when there is none.
 */
public class ModelAcitivity extends FragmentActivity {
    /**
     * Both point at the activity itself from onCreate on; subclasses use either name.
     */
    protected Context context;
    protected Context mContext;
    /** The fund this screen is about, once a subclass knows it. */
    protected String fundId;

    private View titleBar;
    private TextView backButton;
    private TextView titleView;
    private Button rightButton;
    private TextView phoneButton;
    private ViewGroup contentView;
    private View loadingView;
    private View errorView;
    /**
     * It stays 0 until setTitleBackground runs, and updateTitleBarStyle reads 0 as no colour.
     */
    private int titleBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        // This uses super's setContentView, because this class's own overloads fill the content
        // container, which is only found below.
        super.setContentView(R.layout.activity_model);
        titleBar = findViewById(R.id.rl_title_bar);
        backButton = (TextView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightButton = (Button) findViewById(R.id.btn_right);
        phoneButton = (TextView) findViewById(R.id.btn_phone);
        contentView = (ViewGroup) findViewById(R.id.fl_model_content);
        loadingView = findViewById(R.id.fl_model_loading);
        errorView = findViewById(R.id.tv_model_error);
        // The back button works before any subclass code runs.
        setupTitleBar();

        // An Intent without extras gets an empty Bundle here.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        handleExtras(extras);
        readExtras(extras);
        // The chain ends at getTitleResId, which returns 0 by default, and 0 sets no title. For
        // example, LoginActivity overrides getTitleResId, so getPageStatisticsStringId returns
        // R.string.login through five forwards.
        int titleId = getPageStatisticsStringId();
        if (titleId != 0) {
            setTitle(titleId);
        }
        // The check runs after the extras and title hooks, so an override may depend on the
        // extras.
        if (!checkLoginState()) {
            // A screen that needs a signed-in user sends a guest to sign in instead.
            startActivity(LoginActivity.newIntent(this));
            // finish only marks the screen to close; the subclass's onCreate body still runs after
            // super.onCreate returns.
            finish();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each call replaces what the content container holds; the title bar sits outside it and
        // stays.
        contentView.removeAllViews();
        // With attachToRoot set to true, the inflated layout is added straight to the container
        // with the container's layout params.
        getLayoutInflater().inflate(layoutResID, contentView, true);
    }

    @Override
    public void setContentView(View view) {
        contentView.removeAllViews();
        contentView.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentView.removeAllViews();
        contentView.addView(view, params);
    }

    /** Shows the fragment as the whole content under the title bar. */
    public void replaceContentFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_model_content, fragment).commit();
    }

    // ---- extras, login and page-name hooks ----

    /** Receives the Intent extras (never null) before the subclass's onCreate body runs. */
    public void handleExtras(Bundle extras) {
    }

    /** Same as handleExtras, under the name other screens use. */
    public void readExtras(Bundle extras) {
    }

    /** Whether the user may see this screen as far as login goes; screens that need a login override it. */
    protected boolean checkLoginState() {
        return checkLogin();
    }

    /** Same as checkLoginState, under the name other screens use. */
    protected boolean checkLogin() {
        // The default allows the screen, so only screens that override one of these names send
        // guests to sign in.
        return true;
    }

    /*
     * The page name, a string resource, under the names that screens of different versions
     * override: each one falls back to the next, and the first title comes from it.
     */

    public int getPageStatisticsStringId() {
        return getStatisticsName();
    }

    public int getStatisticsName() {
        return getStatisticsTitleId();
    }

    public int getStatisticsTitleId() {
        return getStatisticsTitleRes();
    }

    public int getStatisticsTitleRes() {
        return getTitleRes();
    }

    public int getTitleRes() {
        return getTitleResId();
    }

    public int getTitleResId() {
        return 0;
    }

    // ---- title bar ----

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Guards calls made before onCreate has found the title view.
        if (titleView != null) {
            // Every setTitle, whether by id or by text, lands here and shows in the custom title
            // bar.
            titleView.setText(title);
        }
    }

    /** Shows the title bar with the back button closing the screen. */
    public void setupTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initTitleBar() {
        setupTitleBar();
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public View getTitleBar() {
        return titleBar;
    }

    public View getTitleLayout() {
        return titleBar;
    }

    public TextView getBackButton() {
        return backButton;
    }

    public TextView getBtnBack() {
        return backButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** The right button of the title bar, shown from the first call on. */
    public Button getRightButton() {
        rightButton.setVisibility(View.VISIBLE);
        return rightButton;
    }

    public TextView getRightTextView() {
        // A Button is a TextView, so the same view is returned under the wider type.
        return getRightButton();
    }

    /** The right button as the place of a screen's cancel action. */
    public TextView createCancelButton() {
        return getRightButton();
    }

    /** The phone button left of the right button, shown from the first call on. */
    public TextView getPhoneButton() {
        phoneButton.setVisibility(View.VISIBLE);
        return phoneButton;
    }

    /** Paints the title bar with a colour resource. */
    public void setTitleBackground(int colorRes) {
        // The resolved colour is kept for updateTitleBarStyle, which needs a colour, not a
        // resource id.
        titleBarColor = getResources().getColor(colorRes);
        titleBar.setBackgroundColor(titleBarColor);
    }

    public void setTitleBarColor(int colorRes) {
        setTitleBackground(colorRes);
    }

    /** A coloured title bar's back button: the white drawable, and its word white with it. */
    public void setBackButtonDrawable(int drawableRes) {
        // The drawable goes on the left; 0 for the other sides means no drawable there.
        backButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        backButton.setTextColor(Color.WHITE);
    }

    /** Gives the status bar the title bar's colour, once the title bar has one. */
    public void updateTitleBarStyle() {
        // Before any setTitleBackground call, titleBarColor is 0 and the status bar is left alone.
        if (titleBarColor != 0) {
            // The window must draw the system bar backgrounds for setStatusBarColor to take
            // effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(titleBarColor);
        }
    }

    /** Lets the screen draw under a see-through status bar. */
    public void setStatusBarTransparent() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Turns a title arrow to point up, as when a sheet below the title opens. */
    public Animation getShowAnimation() {
        return rotation(0, 180);
    }

    /** Turns a title arrow back down. */
    public Animation getHideAnimation() {
        return rotation(180, 0);
    }

    private Animation rotation(float from, float to) {
        // The pivot is half the view's width and height, so the arrow turns about its own centre.
        Animation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Each turn lasts 200 ms.
        animation.setDuration(200);
        // fillAfter keeps the end angle, so the arrow stays up until the hide animation turns it
        // back.
        animation.setFillAfter(true);
        return animation;
    }

    // ---- loading ----

    /** Covers the content with a spinner that also takes its touches. */
    public void showLoading() {
        // Only the visibility changes and calls do not nest, so one hideLoading removes the
        // spinner however many showLoading calls came before.
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void showLoadingView() {
        // showLoadingView, showProgress and showProgressDialog all forward to showLoading, and the
        // hide names forward to hideLoading, so any pair may be mixed.
        showLoading();
    }

    public void hideLoadingView() {
        hideLoading();
    }

    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    public void showProgressDialog() {
        showLoading();
    }

    /** Covers the content with a load-failed page; touches still reach the content, e.g. to pull and refresh. */
    public void showErrorPage() {
        // This is separate from the loading overlay; a screen hides the spinner itself when it
        // shows this page.
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorPage() {
        errorView.setVisibility(View.GONE);
    }

    // ---- navigation and state ----

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    public void launchForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /** Closes the screen once a reset flow, such as the trade password's, has come back done. */
    public void closeAfterReset() {
        finish();
    }

    /** Whether the screen is already destroyed, so that late replies leave it alone. */
    public boolean isDestory() {
        return isDestroyed();
    }
}
