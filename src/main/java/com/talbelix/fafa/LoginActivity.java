/*
 * Signs the user in with QQ and then with Bmob using the QQ token. A tap on the QQ row starts
 * QqAuth. Its success callback builds Bmob third-party auth data from the openid, token and
 * expiry, and the Bmob result either shows a success toast and closes, or shows a failure toast
 * and stays open.
 */
package com.talbelix.fafa;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.talbelix.fafa.auth.login.QqAuth;
import com.talbelix.fafa.databinding.ActivityLoginBinding;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding binding;
    private QqAuth loginManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Activity results go to QqAuth first, because the QQ login result returns through this path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        loginManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only openid, access_token and expires_in reach Bmob; the pay and platform values are passed
     * on but not used. A cancel does nothing.
     */
    private QqAuth.LoginCallback loginCallback = new QqAuth.LoginCallback() {
        @Override
        public void onSuccess(String openid, String access_token, String expires_in,
                              String pay_token, String pf, String pfKey,
                              boolean ret, String pay_result) {
            onLoginResult(openid, access_token, expires_in, pay_token, pf, pfKey, ret, pay_result);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(String msg) {
            showToast(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        binding.tvQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginManager.login(LoginActivity.this, loginCallback);
            }
        });
        binding.tvNoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created last in onCreate, which is still early enough, because the click listener that
        // uses it can only fire after onCreate returns.
        loginManager = new QqAuth();
    }

    private void onLoginResult(String openid, String access_token, String expires_in,
    String pay_token, String pf, String pfKey, boolean ret, String pay_result) {
        BmobUser.BmobThirdUserAuth authInfo = new BmobUser.BmobThirdUserAuth(
                BmobUser.BmobThirdUserAuth.SNS_TYPE_QQ, access_token, expires_in, openid);
        BmobUser.loginWithAuthData(authInfo, new LogInListener<JSONObject>() {
            @Override
            public void done(JSONObject user, BmobException e) {
                if (e == null) {
                    showToast("登录成功");
                    finish();
                } else {
                    showToast("登录失败");
                }
            }
        });
    }

}
