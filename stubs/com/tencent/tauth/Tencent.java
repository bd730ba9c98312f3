/*
 * Stand-in for the QQ SDK (sign-in and sharing). QQ is a sign-in service that can't be reached
 * here, so login and both shares answer onError with NOT_AVAILABLE, on the main thread. Only a
 * test's own call to answerNextWith makes the next call answer onComplete with the given response.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    public static final String SHARE_TITLE = "title";
    public static final String SHARE_TARGET_URL = "targetUrl";
    public static final String NOT_AVAILABLE = "QQ 在此不可用";

    private static Object nextAnswer;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * For tests: the next login or share completes with this response (a JSONObject for a login).
     */
    public static void answerNextWith(Object response) {
        nextAnswer = response;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answer(listener);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(listener);
    }

    /**
     * No QQ activity is ever started, so there is never a result to hand on.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }

    private static void answer(final IUiListener listener) {
        final Object response = nextAnswer;
        nextAnswer = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    listener.onComplete(response);
                } else {
                    listener.onError(new UiError(-1, NOT_AVAILABLE, null));
                }
            }
        });
    }
}
