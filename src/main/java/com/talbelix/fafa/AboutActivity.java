/*
 * Screen with three rows that have actions, all routed through one click handler: open an app
 * market, check for an update, or log out and return to login. The update check compares the
 * installed version code with a remote version number and download URL read from the shared
 * KvCache map, so it uses whatever that cache holds at the time of the tap. The logout row is
 * hidden in onCreate when there is no current user.
 */
package com.talbelix.fafa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;

import com.talbelix.fafa.config.UserSession;
import com.talbelix.fafa.databinding.ActivityAboutBinding;
import com.talbelix.fafa.util.AppConfig;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private ActivityAboutBinding binding;

    /**
     * The dialog appears only when the remote number is strictly greater, the installed code is
     * positive, and a download URL exists. An empty or non-numeric remote value leaves
     * remoteVersionCode at 0, so the up-to-date toast is shown. Example: installed 12 with a
     * cached "13" and a URL gives the dialog, while a cached "12" or "abc" gives the toast.
     */
    private void checkUpgrade() {
        int currentVersion = AppConfig.getVersionCode(AboutActivity.this);
        String remoteVersionStr = KvCache.cache.get("APP_VERSION");
        String downUrl = KvCache.cache.get("APP_DOWN_URL");
        int remoteVersionCode = 0;
        if (!TextUtils.isEmpty(remoteVersionStr)) {
            try {
                remoteVersionCode = Integer.parseInt(remoteVersionStr);
            } catch (Exception e) {
            }
        }
        if (remoteVersionCode > currentVersion && currentVersion > 0 && !TextUtils.isEmpty(downUrl)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AboutActivity.this);
            builder.setCancelable(true)
                    .setTitle("更新提醒")
                    .setMessage("有新版本啦")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A generic VIEW intent on the download URL lets the system pick the
                            // app that opens it, such as a browser.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri downloadUri = Uri.parse(downUrl);
                            intent.setData(downloadUri);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create()
                    .show();
        } else {
            showToast("当前是最新版本");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pairse:
                // Any exception from openMarket is caught and reported through a Snackbar anchored
                // on the same row, so the tap cannot crash the screen.
                try {
                    AppConfig.openMarket(AboutActivity.this);
                } catch (Exception e) {
                    Snackbar.make(binding.tvPairse, "木有找到应用市场哦", Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_feekback:
                break;
            case R.id.tv_check_upgrade:
                checkUpgrade();
                break;
            case R.id.tv_logout:
                // The session is cleared before LoginActivity starts, and finish() removes this
                // screen so Back does not return to it.
                UserSession.logOut();
                LoginActivity.start(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(AboutActivity.this, R.layout.activity_about);
        binding.tvPairse.setOnClickListener(this);
        binding.tvFeedback.setOnClickListener(this);
        binding.tvLogout.setOnClickListener(this);
        binding.tvCheckUpgrade.setOnClickListener(this);
        // With no current user there is nothing to log out of, so the whole logout row is removed
        // from the layout.
        if (UserSession.getCurrentUser() == null) {
            binding.llLogout.setVisibility(View.GONE);
        }
    }
}
