// Stand-in for ShareSDK's OnekeyShare (the app's patched copy, with setPortfollo and setBitMap). The share service is
// not rebuilt: show hands the title, text and link to Android's own share chooser (Intent.ACTION_SEND).
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // The chooser shares text only: the image, the portfolio mark and the share GUI's modes have no part in it.

    public void setImagePath(String imagePath) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setBitMap(Bitmap bitmap) {
    }

    public void setPortfollo(boolean portfolio) {
    }

    public void setSilent(boolean silent) {
    }

    public void setShareFromQQAuthSupport(boolean support) {
    }

    public void setDialogMode() {
    }

    /** Opens the share chooser with the title as subject and the text followed by the link. */
    public void show(Context context) {
        String link = url != null ? url : titleUrl;
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            body.append(text);
        }
        if (!TextUtils.isEmpty(link)) {
            body.append(body.length() > 0 ? "\n" : "").append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
