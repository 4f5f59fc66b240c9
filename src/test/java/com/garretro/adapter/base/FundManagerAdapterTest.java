/*
 * Checks that FundManagerAdapter draws each row with the handler matching its item's class,
 * whether that handler was given with registerHandler and an explicit class or with addHandler
 * alone. Both handlers inflate the platform's simple_list_item_1 and write into text1 behind a
 * prefix naming the handler. Rows of one item class must also share a view type.
 */
package com.garretro.adapter.base;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.adapter.handler.SimpleItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class FundManagerAdapterTest {

    static class NameHandler extends SimpleItemHandler<String> {
        @Override
        public int getLayoutResId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onBindView(ItemViewHolder holder, String data, int position) {
            holder.getTextView(android.R.id.text1).setText("name " + data);
        }
    }

    static class CountHandler extends SimpleItemHandler<Integer> {
        @Override
        public int getLayoutResId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onBindView(ItemViewHolder holder, Integer data, int position) {
            holder.getTextView(android.R.id.text1).setText("count " + data);
        }
    }

    /**
     * Both handlers' layouts hold a text1 view, so this reads a row from either one.
     */
    private static String text(View row) {
        return ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void eachRowIsDrawnByTheHandlerOfItsItemClass() {
        Context context = RuntimeEnvironment.getApplication();
        // Strings placed around an Integer show that the choice goes by each item's class, not by
        // its position.
        List<Object> items = Arrays.<Object>asList("a", 3, "b");
        // One handler registered by class, the other by the type it declares.
        FundManagerAdapter adapter = new FundManagerAdapter(context, items)
                .registerHandler(String.class, new NameHandler())
                .addHandler(new CountHandler());
        ListView parent = new ListView(context);

        // A null convertView makes the adapter build each row afresh.
        assertEquals("name a", text(adapter.getView(0, null, parent)));
        assertEquals("count 3", text(adapter.getView(1, null, parent)));
        assertEquals("name b", text(adapter.getView(2, null, parent)));
        // Items 0 and 2 are both Strings, so they share a type, while the Integer at 1 gets
        // another.
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
    }
}
