/*
 * Covers QQ sign-in from the settings header, the button that closes sign-in, and sign-out from
 * AboutActivity. Tencent.answerNextWith queues the reply that the next QQ login receives; without
 * one, the login toasts Tencent.NOT_AVAILABLE and nobody is signed in. UserSession.getCurrentUser
 * tells each test whether someone is signed in.
 */
package com.talbelix.fafa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.talbelix.fafa.config.UserSession;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestSupport {

    private static MainActivity settings() {
        // Page 2 of the home pager holds the header and the settings rows.
        MainActivity home = start(MainActivity.class);
        ((ViewPager) home.findViewById(R.id.home_view_pager)).setCurrentItem(2);
        idle();
        return home;
    }

    @Test
    public void headerOpensQqSignInWhichSignsTheUserIn() throws Exception {
        MainActivity home = settings();
        home.findViewById(R.id.iv_header).performClick();
        LoginActivity login = follow(home, LoginActivity.class);

        login.findViewById(R.id.tv_qq).performClick();
        idle();
        // No reply is queued, so the login fails and no user is set.
        assertEquals(Tencent.NOT_AVAILABLE, ShadowToast.getTextOfLatestToast());
        assertNull(UserSession.getCurrentUser());

        // A reply with ret 0, an openid and a token signs the user in, and the login then finishes
        // by itself, hence the wait.
        Tencent.answerNextWith(new JSONObject(
                "{\"ret\":0,\"openid\":\"OPENID\",\"access_token\":\"T\",\"expires_in\":\"7776000\"}"));
        login.findViewById(R.id.tv_qq).performClick();
        waitFor(login::isFinishing);
        assertNotNull(UserSession.getCurrentUser());

        // signed in, the header opens nothing
        home.findViewById(R.id.iv_header).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void notNowClosesSignIn() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_no_login).performClick();
        assertTrue(login.isFinishing());
        assertNull(UserSession.getCurrentUser());
    }

    @Test
    public void signOutRowShowsOnlyWhenSignedInAndSignsOut() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        assertEquals(View.GONE, about.findViewById(R.id.ll_logout).getVisibility());

        // This reply has no expires_in, yet sign-in still succeeds.
        Tencent.answerNextWith(new JSONObject("{\"ret\":0,\"openid\":\"OPENID\",\"access_token\":\"T\"}"));
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_qq).performClick();
        waitFor(login::isFinishing);

        about = start(AboutActivity.class);
        assertEquals(View.VISIBLE, about.findViewById(R.id.ll_logout).getVisibility());
        // Signing out clears the session, starts LoginActivity and finishes the About screen.
        about.findViewById(R.id.tv_logout).performClick();
        assertNull(UserSession.getCurrentUser());
        follow(about, LoginActivity.class);
        assertTrue(about.isFinishing());
    }
}
