/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), used because the real SDK is not available here.
 * Answer of BmobFile.uploadblock, called on the main thread.
 * Data lives in the local cloud folder (<bmob.dir>, default "cloud" in the working directory).
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UploadFileListener {
    public abstract void done(BmobException e);
}
