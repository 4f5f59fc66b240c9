/*
 * Binds one side of the order book, one row per level, from arrays and lists that the caller owns
 * and may change between refreshes.
 */
package com.garretro.portfolio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretro.portfolio.R;

import java.util.List;

/**
 * Rows of one side of the order book: the level's title, its price (red above the last close,
 * green below) and its volume. The lists are read live, so notifyDataSetChanged shows new values.
 */
public class StringListAdapter extends BaseAdapter {
    private final Context context;
    private final String[] titles;
    private final List<String> prices;
    private final List<String> volumes;
    /**
     * Starts at 0 until setLastClose is called, so until then every positive price is coloured
     * red.
     */
    private float lastClose;

    public StringListAdapter(Context context, String[] titles, List<String> prices, List<String> volumes) {
        this.context = context;
        this.titles = titles;
        this.prices = prices;
        this.volumes = volumes;
    }

    /**
     * Call before notifyDataSetChanged so redrawn rows use the new close.
     */
    public void setLastClose(float lastClose) {
        this.lastClose = lastClose;
    }

    @Override
    public int getCount() {
        // The row count is the shorter of the two. For example, 5 titles and 3 prices give 3 rows.
        return Math.min(titles.length, prices.size());
    }

    @Override
    public Object getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old views, and every field is set again below, so no stale
        // value survives.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_five_range, null);
        }
        String price = prices.get(position);
        TextView priceView = (TextView) convertView.findViewById(R.id.tv_detail_value);
        ((TextView) convertView.findViewById(R.id.tv_buytext)).setText(titles[position]);
        priceView.setText(price);
        priceView.setTextColor(context.getResources().getColor(priceColor(price)));
        ((TextView) convertView.findViewById(R.id.tv_range_vol))
                .setText(position < volumes.size() ? volumes.get(position) : "");
        return convertView;
    }

    /**
     * Returns a colour resource id, not a colour.
     */
    private int priceColor(String text) {
        float price;
        try {
            price = Float.parseFloat(text);
        } catch (RuntimeException e) {
            return R.color.black;
        }
        // With lastClose 10.5, the text "10.50" is black, "10.60" is red, "10.40" is green and "0"
        // is black.
        if (price == 0 || price == lastClose) {
            return R.color.black;
        }
        return price > lastClose ? R.color.tag_red : R.color.tag_green;
    }
}
