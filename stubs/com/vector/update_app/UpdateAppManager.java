// Stands in for com.qianwen:update-app's UpdateAppManager: asks the update URL through the app's HttpManager,
// and offers the new version in a dialog that downloads and opens the apk.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

/**
 * Asks the update URL through the given HttpManager, turns the answer into a bean through
 * UpdateCallback and, when there is a new version, offers it in a plain AlertDialog whose button
 * downloads the apk through the same HttpManager and then opens it; the library shows its own
 * dialog fragment and downloads in a service instead.
 */
public class UpdateAppManager {

    private final Activity mActivity;
    private final String mUpdateUrl;
    private final HttpManager mHttpManager;
    private final int mTopPic;
    private final int mThemeColor;
    private UpdateAppBean mUpdateApp;

    private UpdateAppManager(Builder builder) {
        mActivity = builder.mActivity;
        mUpdateUrl = builder.mUpdateUrl;
        mHttpManager = builder.mHttpManager;
        mTopPic = builder.mTopPic;
        mThemeColor = builder.mThemeColor;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        mHttpManager.asyncGet(mUpdateUrl, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                mUpdateApp = callback.parseJson(result);
                if (mUpdateApp.isUpdate()) {
                    callback.hasNewApp(mUpdateApp, UpdateAppManager.this);
                } else {
                    callback.noNewApp();
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp();
            }
        });
    }

    /** Shows the version found by checkNewApp; its button downloads the apk and opens it. */
    public void showDialogFragment() {
        ImageView topPic = new ImageView(mActivity);
        topPic.setAdjustViewBounds(true);
        topPic.setImageResource(mTopPic);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setCustomTitle(topPic)
                .setMessage("发现新版本：" + mUpdateApp.getNewVersion() + "，是否升级？")
                .setPositiveButton("立即升级", null)
                .setCancelable(!mUpdateApp.isConstraint());
        if (!mUpdateApp.isConstraint()) {
            builder.setNegativeButton("以后再说", null);
        }
        final AlertDialog dialog = builder.show();
        final Button upgrade = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        upgrade.setTextColor(mThemeColor);
        Button later = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (later != null) {
            later.setTextColor(mThemeColor);
        }
        upgrade.setOnClickListener(v -> download(dialog, upgrade));
    }

    private void download(final AlertDialog dialog, final Button upgrade) {
        File dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        String url = mUpdateApp.getApkFileUrl();
        String fileName = Uri.parse(url).getLastPathSegment();
        mHttpManager.download(url, dir.getAbsolutePath(), fileName != null ? fileName : "update.apk",
                new HttpManager.FileCallback() {
                    @Override
                    public void onBefore() {
                        upgrade.setEnabled(false);
                        upgrade.setText("正在下载");
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        upgrade.setText("正在下载 " + (int) (progress * 100) + "%");
                    }

                    @Override
                    public void onResponse(File file) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }

                    @Override
                    public void onError(String msg) {
                        upgrade.setEnabled(true);
                        upgrade.setText("立即升级");
                        Toast.makeText(mActivity, "下载失败：" + msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public static class Builder {
        private Activity mActivity;
        private String mUpdateUrl;
        private HttpManager mHttpManager;
        private int mTopPic;
        private int mThemeColor;

        public Builder setActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            mUpdateUrl = updateUrl;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            mHttpManager = httpManager;
            return this;
        }

        public Builder setTopPic(int topPic) {
            mTopPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            mThemeColor = themeColor;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
