/*
 * Wraps a single Tencent SDK object, created with APP_ID and the application context. login
 * creates a listener, keeps it in loginListener and hands it to the SDK, which converts the answer
 * into LoginCallback calls. The hosting activity must forward its onActivityResult here so the SDK
 * can deliver the login result to that same listener. Both share methods send a bundle built by
 * shareParams that holds the app name and the URL from Prefs.
 */
package com.talbelix.fafa.auth.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talbelix.fafa.R;
import com.talbelix.fafa.app.MainApplication;
import com.talbelix.fafa.config.Prefs;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in and sharing through the QQ SDK (Tencent).
 */
public class QqAuth {
    private static final String APP_ID = "YOUR_QQ_APP_ID";

    private static QqAuth instance;
    private Tencent tencent;
    /**
     * Kept because onActivityResult needs the listener of the pending login. Each login call
     * replaces it, so only the latest login receives results.
     */
    private IUiListener loginListener;

    public static QqAuth getInstance() {
        if (instance == null) {
            instance = new QqAuth();
        }
        return instance;
    }

    public QqAuth() {
        tencent = Tencent.createInstance(APP_ID, MainApplication.getInstance());
    }

    /**
     * onSuccess carries the fields of QQ's login answer; ret is true when its "ret" code is 0.
     */
    public interface LoginCallback {
        void onSuccess(String openid, String access_token, String expires_in,
                       String pay_token, String pf, String pfKey,
                       boolean ret, String pay_result);

        void onCancel();

        void onError(String msg);
    }

    public void login(Activity activity, final LoginCallback callback) {
        loginListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // optString returns "" for a missing key, so absent fields reach the callback as
                // empty strings. ret defaults to -1, so a missing "ret" counts as false. Note that
                // the key read for pfKey is "pfkey", in lower case.
                JSONObject json = (JSONObject) response;
                callback.onSuccess(json.optString("openid"), json.optString("access_token"),
                        json.optString("expires_in"), json.optString("pay_token"),
                        json.optString("pf"), json.optString("pfkey"),
                        json.optInt("ret", -1) == 0, json.optString("pay_result"));
            }

            @Override
            public void onError(UiError error) {
                callback.onError(error.errorMessage);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
        // "all" is the permission scope requested from QQ.
        tencent.login(activity, "all", loginListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    public void shareToQQ(Activity activity, IUiListener listener) {
        tencent.shareToQQ(activity, shareParams(activity), listener);
    }

    public void shareToQzone(Activity activity, IUiListener listener) {
        tencent.shareToQzone(activity, shareParams(activity), listener);
    }

    /**
     * Both share targets get the same two fields: the title from R.string.app_name and the target
     * link from Prefs.getAppUrl().
     */
    private Bundle shareParams(Activity activity) {
        Bundle params = new Bundle();
        params.putString(Tencent.SHARE_TITLE, activity.getString(R.string.app_name));
        params.putString(Tencent.SHARE_TARGET_URL, Prefs.getAppUrl());
        return params;
    }
}
