/*
 * Checks that WebActivity.newIntent carries a title into tv_title and a URL into the WebView. The
 * shadow WebView records the last URL it was asked to load, so nothing is fetched.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garretro.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsGivenTitleAndLoadsGivenUrl() {
        Intent intent = WebActivity.newIntent(RuntimeEnvironment.getApplication(), "活动说明", "http://localhost/about.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("活动说明", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        assertEquals("http://localhost/about.html", shadowOf(webView).getLastLoadedUrl());
    }
}
