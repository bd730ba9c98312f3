/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), used because the real SDK is not available here.
 * Answer of a sign-in (BmobUser.loginWithAuthData), called on the main thread.
 * Data lives in the local cloud folder (<bmob.dir>, default "cloud" in the working directory).
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class LogInListener<T> {
    public abstract void done(T user, BmobException e);
}
