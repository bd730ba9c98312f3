/*
 * Shows a splash view that fades in over two seconds, then opens MainActivity and finishes itself
 * so Back does not return here. On creation it initializes Bmob, seeds defaults on first use, asks
 * for an online config update and counts the launch in Prefs.
 */
package com.talbelix.fafa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.bmob.v3.Bmob;

import com.talbelix.fafa.config.ChannelRepository;
import com.talbelix.fafa.config.Prefs;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class WelcomeActivity extends BaseActivity {
    View splashView;
    private AlphaAnimation fadeAnimation;

    private void openActivity(Class<?> targetActivityClass) {
        Intent intent = new Intent(getApplicationContext(), targetActivityClass);
        startActivity(intent);
        // Finishing removes the splash from the back stack.
        finish();
    }

    private void initOnLaunch() {
        // The first-run setup writes the role and default channels before it clears the first-use
        // flag.
        if (Prefs.isFirstUse()) {
            Prefs.setRole("gaozhong");
            ChannelRepository.seedDefaultChannels();
            Prefs.setFirstUse(false);
        }
        startFadeAnimation();
        startBackgroundTask();

    }

    private void startBackgroundTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    private void startFadeAnimation() {
        // The fade runs from alpha 0.1 to 1.0 over 2000 ms.
        fadeAnimation = new AlphaAnimation(0.1f, 1.0f);
        fadeAnimation.setDuration(2000);
        splashView.startAnimation(fadeAnimation);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // openActivity is called only from here, so the splash stays until the fade ends.
                openActivity(MainActivity.class);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashView = View.inflate(this, R.layout.activity_welcome, null);
        setContentView(splashView);
        // Bmob is initialized before initOnLaunch runs.
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        initOnLaunch();
        /**
         * App在线参数功能：
         */
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        // The launch count rises by one each time this activity is created.
        Prefs.setStartsNum(Prefs.getStartsNum() + 1);
    }
}
