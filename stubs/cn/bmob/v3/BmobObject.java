/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), used because the real SDK is not available here.
 * A row of a table. Rows live in <bmob.dir>/<getTableName()>.json (default dir "cloud" in the
 * working directory); update writes this object's non-null fields into the stored row.
 */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Iterator;

public class BmobObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getTableName() {
        return getClass().getSimpleName();
    }

    /**
     * Writes this object's non-null fields into the row with the given objectId and stamps its
     * updatedAt. The listener gets an error when the table has no such row.
     */
    public void update(final String objectId, final UpdateListener listener) {
        BmobException error = null;
        try {
            synchronized (Cloud.LOCK) {
                String table = getTableName();
                JSONArray rows = Cloud.readTable(table);
                JSONObject row = Cloud.findRow(rows, "objectId", objectId);
                if (row == null) {
                    error = new BmobException(Cloud.ERROR_NOT_FOUND,
                            "object not found for the objectId " + objectId + " in " + table);
                } else {
                    JSONObject changes = Cloud.toRow(this);
                    changes.remove("objectId");
                    changes.remove("createdAt");
                    changes.remove("updatedAt");
                    for (Iterator<String> it = changes.keys(); it.hasNext(); ) {
                        String key = it.next();
                        row.put(key, changes.get(key));
                    }
                    row.put("updatedAt", Cloud.now());
                    Cloud.writeTable(table, rows);
                    this.objectId = objectId;
                    this.createdAt = row.optString("createdAt", null);
                    this.updatedAt = row.getString("updatedAt");
                }
            }
        } catch (Exception e) {
            error = Cloud.error(Cloud.ERROR_STORAGE, e);
        }
        final BmobException result = error;
        Cloud.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.done(result);
                }
            }
        });
    }
}
