// Stand-in for the RongCloud IMKit chat screen (the IM service is not rebuilt): a plain screen
// that names the chat of its rong://<package>/conversation/<type>?targetId=&title= address and
// opens the chat's settings, rong://<package>/conversationsetting/<type>?targetId=, as the SDK's
// chat title bar does.
package io.rong.imkit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri uri = getIntent().getData();
        // The screen is only a title and a settings button, where IMKit's chat screen shows the
        // message list and an input bar.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(uri.getQueryParameter("title"));
        layout.addView(title);
        Button setting = new Button(this);
        setting.setText("聊天设置");
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri settingUri = Uri.parse("rong://" + getPackageName()).buildUpon()
                        .appendPath("conversationsetting").appendPath(uri.getLastPathSegment())
                        .appendQueryParameter("targetId", uri.getQueryParameter("targetId")).build();
                startActivity(new Intent(Intent.ACTION_VIEW, settingUri));
            }
        });
        layout.addView(setting);
        setContentView(layout);
    }
}
