/*
 * Binds a TopicsBean into a list row and wires a tap on it to open a WebActivity on the topic's
 * page, using the Context passed in to start that activity.
 */
package com.garretro.portfolio.bean.itemhandler;

import android.content.Context;
import android.view.View;

import com.garretro.adapter.handler.SimpleItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.TopicsBean;
import com.garretro.portfolio.net.UrlBuilder;
import com.garretro.portfolio.net.Urls;
import com.garretro.portfolio.ui.WebActivity;
import com.garretro.portfolio.utils.DateFormatUtils;

import java.text.MessageFormat;

/** A topic's row: its title and date; a tap opens the topic's page. */
public class TopicsHandler extends SimpleItemHandler<TopicsBean> {
    private final Context context;

    public TopicsHandler(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_topics_item;
    }

    @Override
    public void onBindView(ItemViewHolder holder, final TopicsBean data, int position) {
        holder.getTextView(R.id.tv_title).setText(data.recommend_title);
        holder.getTextView(R.id.tv_time).setText(DateFormatUtils.formatDate(data.publish_at));
        // The listener captures data, which is why it is final. Each bind replaces the previous
        // listener, so a recycled row opens its current topic.
        holder.getView(R.id.ll_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the id into the Urls.TOPIC_DETAIL pattern and makes the result absolute.
                // String.valueOf stops MessageFormat from grouping digits, so 12345 stays 12345
                // and does not become 12,345.
                context.startActivity(WebActivity.newIntent(context, data.recommend_title,
                        UrlBuilder.getAbsoluteUrl(MessageFormat.format(Urls.TOPIC_DETAIL, String.valueOf(data.getId())))));
            }
        });
    }
}
