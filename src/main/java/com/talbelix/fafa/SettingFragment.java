/*
 * Settings screen fragment. It inflates the settings layout and sends taps on the header and menu
 * entries either to login or to other activities, and it runs offline article download. The
 * offline entry checks the shared ArticleSync.syncing state first, then starts at once on Wi-Fi or
 * asks for confirmation on any other connection. Sync callbacks are posted to the main handler,
 * where they rewrite the offline label with progress, then completion, then a delayed reset.
 * getInstance hands out one shared instance.
 */
package com.talbelix.fafa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talbelix.fafa.config.UserSession;
import com.talbelix.fafa.databinding.SettingBinding;
import com.talbelix.fafa.util.ArticleSync;
import com.talbelix.fafa.util.BackgroundHandlers;
import com.talbelix.fafa.util.NetworkUtil;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Lazily created shared instance: getInstance builds it on the first call and returns the same
     * object afterwards, with no locking.
     */
    private static SettingFragment instance;

    public static SettingFragment getInstance() {
        if (instance == null)
            instance = new SettingFragment();
        return instance;
    }

    private SettingBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false);
        // Every clickable view shares this fragment as its listener, and onClick tells them apart
        // by view id.
        binding.headerImage.setOnClickListener(this);

        binding.collectionText.setOnClickListener(this);
        binding.newsText.setOnClickListener(this);
        binding.translateText.setOnClickListener(this);
        binding.offlineText.setOnClickListener(this);
        binding.aboutText.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header:
                // Login is only offered when there is no current user, so a tap while signed in
                // does nothing.
                if (UserSession.getCurrentUser() == null) {
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.tv_collection:
                startActivity(new Intent(getActivity(),
                        CollectionsActivity.class));
                break;
            case R.id.tv_news:
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
            case R.id.tv_translate:
                startActivity(new Intent(getActivity(), TranslateActivity.class));
                break;
            case R.id.tv_offline:
                // The global syncing flag stops a second sync from starting while one runs; the
                // user gets a toast instead.
                if (ArticleSync.syncing) {
                    Toast.makeText(getActivity(), "已经正在离线中", Toast.LENGTH_SHORT).show();
                } else {
                    // On Wi-Fi the download starts at once; on any other connection the user must
                    // confirm first through showOfflineConfirm.
                    if (NetworkUtil.isWifiAvailable()) {
                        downloadOffline();
                    } else {
                        showOfflineConfirm();
                    }
                }
                break;
            case R.id.tv_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;

        }
    }

    private void downloadOffline() {
        // The label is set to 0% before the sync starts, so it reflects the new run rather than
        // leftover text from an earlier one.
        binding.offlineText.setText("准备离线下载 0%");
        ArticleSync.startSync(new ArticleSync.ArticleSyncListener() {
            @Override
            public void onProgress(final int progress) {
                // Listener callbacks are posted to the main handler because the binding's views
                // may only be changed on the UI thread.
                BackgroundHandlers.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        binding.offlineText.setText("正在离线下载 " + progress + "%");
                        // At 100 or more the progress text is replaced in the same runnable by the
                        // completed text, so a 100% figure is never seen.
                        if (progress >= 100) {
                            binding.offlineText.setText("已经离线完成");
                        }
                    }
                });
            }

            @Override
            public void onFinished() {
                // After the sync finishes, the label returns to its plain offline text 5000 ms
                // later, which leaves the completed message visible for five seconds.
                BackgroundHandlers.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.offlineText.setText("离线");
                    }
                }, 5000);
            }

            @Override
            public void onNoArticles() {
                BackgroundHandlers.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The longer message, with its hint to check the connection, is chosen
                        // only when NetworkUtil reports no network at all.
                        String msg = NetworkUtil.isNetworkAvailable() ? "数据离线失败!"
                                : "数据离线失败,请检查您的网络连接!";
                        Snackbar.make(binding.offlineText, msg, Snackbar.LENGTH_LONG)
                                .show();
                    }
                });
            }
        });
    }

    private void showOfflineConfirm() {
        // The dialog is not cancelable, so it closes only through a button; only the continue
        // button starts the download, and the neutral one just dismisses.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle("离线文件会使用较多流量，建议在wifi情况下离线。")
                .setPositiveButton("继续离线", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadOffline();
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        UserSession.getCurrentUser();
        // The user name field shows the app name on every resume, whatever the session holds.
        String appName = this.getString(R.string.app_name);
        binding.userNameText.setText(appName);
    }
}
