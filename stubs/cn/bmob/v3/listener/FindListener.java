/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), used because the real SDK is not available here.
 * Answer of BmobQuery.findObjects, called on the main thread.
 * Data lives in the local cloud folder (<bmob.dir>, default "cloud" in the working directory).
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

/** Subclass it anonymously with the row class as type argument: it names the table queried. */
public abstract class FindListener<T> {
    public abstract void done(List<T> list, BmobException e);
}
