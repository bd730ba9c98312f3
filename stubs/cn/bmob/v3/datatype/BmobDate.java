/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), used because the real SDK is not available here.
 * A date field; stored in the local cloud folder's table files as
 * {"__type":"Date","iso":"yyyy-MM-dd HH:mm:ss"}.
 */
package cn.bmob.v3.datatype;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BmobDate implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long time;

    public BmobDate(Date date) {
        this.time = date.getTime();
    }

    /** The date as "yyyy-MM-dd HH:mm:ss" in the default time zone. */
    public String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
