/*
 * Two jobs share this class. The instance loads one news item by id and fills four text views when
 * the reply arrives. The static pair records read items in preferences as a comma-joined id list.
 * markRead appends through findStock, and findStock reads through readDigests.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.OptionNewsBean;
import com.garretro.portfolio.bean.ReadHistory;
import com.garretro.portfolio.engine.NewsPageEngine;
import com.garretro.portfolio.net.EngineCallback;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.PrefUtils;

import java.util.Arrays;
import java.util.List;

/**
 * One news item of a stock, loaded by its id: title, source, date and text. It also keeps which
 * items have been read, as their ids (the ReadHistory digests), on the device.
 */
public class StockNewsActivity extends ModelAcitivity {
    /**
     * Intent extras that newIntent writes and readExtras reads back.
     */
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_TITLE = "extra_title";
    /**
     * Preference key whose value is every read id joined by commas, such as "a1,b2".
     */
    private static final String KEY_READ_NEWS = "key_read_news";

    private String newsId;
    private String pageTitle;

    public static Intent newIntent(Context context, String newsId, String pageTitle) {
        return new Intent(context, StockNewsActivity.class).putExtra(EXTRA_ID, newsId).putExtra(EXTRA_TITLE, pageTitle);
    }

    /** The read record of the news item, or null while it is unread. */
    public static ReadHistory findStock(OptionNewsBean news) {
        // An item with no id never counts as read, so it always gives null.
        if (news.getId() == null || !readDigests().contains(news.getId())) {
            return null;
        }
        ReadHistory history = new ReadHistory();
        history.setDigest(news.getId());
        return history;
    }

    /** Records the news item as read. */
    public static void markRead(OptionNewsBean news) {
        // findStock is checked first, so an id already stored is not appended twice. Marking "c3"
        // turns "a1,b2" into "a1,b2,c3", and an empty store into "c3".
        if (news.getId() != null && findStock(news) == null) {
            String stored = PrefUtils.getString(KEY_READ_NEWS);
            PrefUtils.put(KEY_READ_NEWS, TextUtils.isEmpty(stored) ? news.getId() : stored + "," + news.getId());
        }
    }

    private static List<String> readDigests() {
        String stored = PrefUtils.getString(KEY_READ_NEWS);
        // An empty or missing value gives an empty list rather than [""], so no empty id is ever
        // matched.
        return TextUtils.isEmpty(stored) ? Arrays.<String>asList() : Arrays.asList(stored.split(","));
    }

    @Override
    public void readExtras(Bundle extras) {
        newsId = extras.getString(EXTRA_ID);
        pageTitle = extras.getString(EXTRA_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_news);
        // Relies on readExtras having filled pageTitle before this point.
        setTitle(pageTitle);
        // The loading dialog given to setLoadingDialog stands for this activity while the item
        // loads. All four views are filled together, only on success.
        NewsPageEngine.loadNewsDetail(newsId, new EngineCallback<OptionNewsBean>() {
            @Override
            protected void onSuccess(OptionNewsBean news) {
                ((TextView) findViewById(R.id.tv_news_title)).setText(news.getTitle());
                ((TextView) findViewById(R.id.tv_news_source)).setText(news.getSource() == null ? ""
                        : news.getSource().getTitle());
                ((TextView) findViewById(R.id.tv_news_date)).setText(DateFormatUtils.formatPublishDate(news.getPublish()));
                ((TextView) findViewById(R.id.tv_news_text)).setText(news.getText() == null ? ""
                        : Html.fromHtml(news.getText()));
            }
        }.setLoadingDialog(this));
    }
}
