/*
 * Forwards logout and current-user lookup to UserInfo's static methods, passing UserInfo.class as
 * the type.
 */
package com.talbelix.fafa.config;

import com.talbelix.fafa.bean.UserInfo;

public class UserSession {
    public static void logOut() {
        UserInfo.logOut();
    }

    public static UserInfo getCurrentUser() {
        return UserInfo.getCurrentUser(UserInfo.class);
    }
}
