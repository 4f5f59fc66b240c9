/*
 * Shows an app-update prompt as a dialog built around one large image; tapping the image downloads
 * the update through the system DownloadManager. newInstance packs its settings into arguments,
 * onCreate reads them back, and onCreateDialog then builds the view from those fields. A forced
 * update hides the close button, and once the download is enqueued the dialog dismisses itself and
 * the app exits. If enqueueing throws, the download URL is opened in a browser instead. show and
 * dismiss are wrapped to catch exceptions, but show commits without allowing state loss.
 */
package com.garretro.portfolio.ui.widget;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.utils.DialogUtils;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.utils.PrefUtils;
import com.garretro.portfolio.ui.widget.kline.DisplayUtil;
import com.lidroid.xutils.util.LogUtils;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = UpdateDialogFragment.class.getSimpleName();
    /**
     * Package-private and filled from the arguments in onCreate; false unless newInstance set it.
     */
    boolean forceUpdate;
    private String imageUrl;
    private String downloadUrl;

    /**
     * Values travel in the arguments Bundle, which the framework keeps when it recreates the
     * fragment through its no-argument constructor.
     */
    public static UpdateDialogFragment newInstance(String imageUrl, String downloadUrl, boolean forceUpdate) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_FORCEUPDATE", forceUpdate);
        args.putString("EXTRA_IMAGE_URL", imageUrl);
        args.putString("EXTRA_DOWNLOAD_URL", downloadUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // Without arguments, forceUpdate stays false and both URLs stay null, so no image loads
        // and tapping the image only logs.
        if (arg != null) {
            forceUpdate = arg.getBoolean("EXTRA_IS_FORCEUPDATE", false);
            imageUrl = arg.getString("EXTRA_IMAGE_URL");
            downloadUrl = arg.getString("EXTRA_DOWNLOAD_URL");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        // Reuses the popup-ad layout; its never-show-again text is hidden just below.
        View contentView = View.inflate(getActivity(), R.layout.activity_popup_ad, null);
        ImageView adImage = (ImageView) contentView.findViewById(R.id.iv_ad);
        ImageView closeImage = (ImageView) contentView.findViewById(R.id.iv_close);
        closeImage.setImageResource(R.drawable.ic_close_ad);
        TextView nomoreShow = (TextView) contentView.findViewById(R.id.tv_no_more_show);
        nomoreShow.setVisibility(View.GONE);
        // With close hidden and no click listener on it, a forced update offers only the image tap
        // as a way forward.
        if (forceUpdate) {
            closeImage.setVisibility(View.GONE);
        } else {
            closeImage.setVisibility(View.VISIBLE);
            closeImage.setOnClickListener(this);
        }
        sizeImage(adImage);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadImage(imageUrl, adImage);
        }
        adImage.setOnClickListener(this);
        // Key events go to an UpdateKeyListener built with this fragment.
        dialog.setOnKeyListener(new UpdateKeyListener(this));
        dialog.setContentView(contentView);
        // Neither cancel calls nor touches outside the dialog can close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    // 80% of the screen width, with a 6:7 aspect ratio
    private void sizeImage(ImageView adImage) {
        float width = DisplayUtil.getScreenWidth(PortfolioApplication.getInstance());
        width *= .8f;
        // e.g. a 1080px-wide screen gives 864px width and 864 * 7 / 6 = 1008px height; the int
        // casts below truncate any fraction.
        float height = width * 7 / 6f;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) width, (int) height);

        adImage.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad:
                startDownload();
                break;
            case R.id.iv_close:
                dismiss();
                break;

        }
    }

    private void startDownload() {
        // An empty URL only logs and leaves the dialog open.
        if (TextUtils.isEmpty(downloadUrl)) {
            LogUtils.d(TAG, "download url is null or empty");
        } else {
            Context context = PortfolioApplication.getInstance();
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The download may run over mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            request.setShowRunningNotification(true);
            request.setVisibleInDownloadsUi(true);
            try {
                // Prefers the app-specific external files directory, then the public external
                // storage root; if both are null no destination is set and DownloadManager picks
                // its default location.
                if (context.getExternalFilesDir(null) != null) {
                    request.setDestinationInExternalFilesDir(context, null, "update.apk");
                } else if (Environment.getExternalStoragePublicDirectory(null) != null) {
                    request.setDestinationInExternalPublicDir(null, "update.apk");
                }
                long downloadId = downloadManager.enqueue(request);
                // The enqueue id is saved as a string under key_app_id in preferences.
                PrefUtils.saveString("key_app_id", "" + downloadId);
                DialogUtils.showMessage(context.getString(R.string.start_download));
                dismiss();
                // The dialog is dismissed before a forced update calls exitApp on the application.
                if (forceUpdate) {
                    PortfolioApplication.getInstance().exitApp();

                }
            } catch (Exception e) {
                // Any exception thrown in the try block falls back to opening the URL in a
                // browser.
                e.printStackTrace();
                openInBrowser();

            }
        }
    }

    public void openInBrowser() {
        // Hands downloadUrl to any activity that can view it through ACTION_VIEW.
        Uri uri = Uri.parse(downloadUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void dismissSafely() {
        try {
            // Allows dismissing after the host has saved its state; exceptions are printed and
            // swallowed.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A non-null manager goes through a new transaction to the overload below; any exception
        // is printed and ignored.
        try {
            if (manager != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                show(transaction, tag);
            } else {
                super.show(manager, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (transaction != null) {
            try {
                // A plain commit throws IllegalStateException after the host has saved its state;
                // that is caught here, and the code falls through to the check below.
                return transaction.remove(this).add(this, tag).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // super.show is tried only when the fragment is not already added; otherwise -1 is
        // returned.
        if (!isAdded()) {
            return super.show(transaction, tag);
        } else {
            return -1;
        }
    }

    @Override
    public void dismiss() {
        dismissSafely();
    }
}
