/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), used because the real SDK is not available here.
 * Batch insert: each object becomes a new row of its own table, stored in
 * <bmob.dir>/<Table>.json (default dir "cloud" in the working directory).
 */
package cn.bmob.v3;

import cn.bmob.v3.datatype.BatchResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BmobBatch {
    private final List<BmobObject> inserts = new ArrayList<BmobObject>();

    public BmobBatch insertBatch(List<BmobObject> objects) {
        if (objects != null) {
            inserts.addAll(objects);
        }
        return this;
    }

    /**
     * Inserts every object as a new row (new objectId, createdAt, updatedAt, also set on the
     * object) and answers one BatchResult per object, in order.
     */
    public void doBatch(final QueryListListener<BatchResult> listener) {
        List<BatchResult> answers = new ArrayList<BatchResult>();
        BmobException error = null;
        try {
            // The table files are read and written on the caller's thread, and only the listener
            // waits for the main looper, whereas the Bmob SDK sends the batch to its server in the
            // background.
            synchronized (Cloud.LOCK) {
                Map<String, JSONArray> tables = new LinkedHashMap<String, JSONArray>();
                List<JSONObject> newRows = new ArrayList<JSONObject>();
                for (BmobObject obj : inserts) {
                    String table = obj.getTableName();
                    JSONArray rows = tables.get(table);
                    if (rows == null) {
                        rows = Cloud.readTable(table);
                        tables.put(table, rows);
                    }
                    JSONObject fields = Cloud.toRow(obj);
                    fields.remove("objectId");
                    fields.remove("createdAt");
                    fields.remove("updatedAt");
                    String now = Cloud.now();
                    JSONObject row = new JSONObject();
                    row.put("objectId", Cloud.uniqueValue(rows, "objectId"));
                    for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
                        String key = it.next();
                        row.put(key, fields.get(key));
                    }
                    row.put("createdAt", now);
                    row.put("updatedAt", now);
                    rows.put(row);
                    newRows.add(row);
                }
                for (Map.Entry<String, JSONArray> table : tables.entrySet()) {
                    Cloud.writeTable(table.getKey(), table.getValue());
                }
                for (int i = 0; i < inserts.size(); i++) {
                    JSONObject row = newRows.get(i);
                    Cloud.fill(inserts.get(i), row);
                    answers.add(new BatchResult(row.getString("objectId"),
                            row.getString("createdAt"), true));
                }
            }
        } catch (Exception e) {
            answers = null;
            error = Cloud.error(Cloud.ERROR_STORAGE, e);
        }
        final List<BatchResult> result = answers;
        final BmobException failure = error;
        Cloud.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.done(result, failure);
                }
            }
        });
    }
}
