/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), used because the real SDK is not available here.
 * Queries a table stored as <bmob.dir>/<Table>.json (default dir "cloud" in the working
 * directory): filters its rows by the conditions, sorts, applies the limit and answers the
 * objects on the main thread.
 */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BmobQuery<T> {
    private static final int DEFAULT_LIMIT = 10;

    private static final int EQUAL_TO = 0;
    private static final int DOES_NOT_EXIST = 1;
    private static final int CONTAINED_IN = 2;

    /** One condition per key; a later one on the same key replaces the earlier. */
    private final Map<String, Condition> conditions = new LinkedHashMap<String, Condition>();
    private int limit = DEFAULT_LIMIT;
    private String order;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void addWhereEqualTo(String key, Object value) {
        conditions.put(key, new Condition(EQUAL_TO, value, null));
    }

    public void addWhereDoesNotExists(String key) {
        conditions.put(key, new Condition(DOES_NOT_EXIST, null, null));
    }

    public void addWhereContainedIn(String key, Collection<?> values) {
        List<Object> copy = new ArrayList<Object>();
        if (values != null) {
            copy.addAll(values);
        }
        conditions.put(key, new Condition(CONTAINED_IN, null, copy));
    }

    /** Field names separated by commas; a leading "-" sorts that field descending. */
    public void order(String order) {
        this.order = order;
    }

    /**
     * Reads the table of the listener's type argument, keeps the rows meeting every condition,
     * sorts them, keeps at most the limit and answers them as objects.
     */
    public void findObjects(final FindListener<T> listener) {
        List<T> found = null;
        BmobException error = null;
        try {
            Class<T> cls = resultClass(listener);
            if (cls == null) {
                error = new BmobException(Cloud.ERROR_BAD_ARGUMENT,
                        "cannot tell the table: the FindListener has no type argument");
            } else {
                found = find(cls);
            }
        } catch (Exception e) {
            error = Cloud.error(Cloud.ERROR_STORAGE, e);
        }
        final List<T> result = found;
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

    private List<T> find(Class<T> cls) throws Exception {
        JSONArray rows;
        synchronized (Cloud.LOCK) {
            // The rows come from a local file read on the calling thread, and filtering, sorting
            // and the limit run in memory, whereas the Bmob SDK sends the query to its server in
            // the background.
            rows = Cloud.readTable(Cloud.tableOf(cls));
        }
        List<JSONObject> matches = new ArrayList<JSONObject>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null && matches(row)) {
                matches.add(row);
            }
        }
        sort(matches);
        List<T> result = new ArrayList<T>();
        for (int i = 0; i < matches.size() && i < limit; i++) {
            result.add(Cloud.fromRow(cls, matches.get(i)));
        }
        return result;
    }

    private boolean matches(JSONObject row) {
        for (Map.Entry<String, Condition> entry : conditions.entrySet()) {
            Object value = row.opt(entry.getKey());
            if (value == JSONObject.NULL) {
                value = null;
            }
            Condition c = entry.getValue();
            if (c.type == DOES_NOT_EXIST) {
                if (value != null) {
                    return false;
                }
            } else if (c.type == EQUAL_TO) {
                if (!Cloud.valuesEqual(value, c.value)) {
                    return false;
                }
            } else {
                boolean any = false;
                for (Object candidate : c.values) {
                    if (Cloud.valuesEqual(value, candidate)) {
                        any = true;
                        break;
                    }
                }
                if (!any) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Stable sort by the order fields; rows missing a field come first in either direction. */
    private void sort(List<JSONObject> rows) {
        if (order == null || order.trim().isEmpty()) {
            return;
        }
        final List<String> keys = new ArrayList<String>();
        for (String part : order.split(",")) {
            if (!part.trim().isEmpty()) {
                keys.add(part.trim());
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                for (String key : keys) {
                    boolean descending = key.startsWith("-");
                    String name = descending ? key.substring(1) : key;
                    Object va = a.opt(name);
                    Object vb = b.opt(name);
                    boolean missingA = va == null || va == JSONObject.NULL;
                    boolean missingB = vb == null || vb == JSONObject.NULL;
                    if (missingA || missingB) {
                        if (missingA != missingB) {
                            return missingA ? -1 : 1;
                        }
                        continue;
                    }
                    int c = Cloud.compareValues(va, vb);
                    if (c != 0) {
                        return descending ? -c : c;
                    }
                }
                return 0;
            }
        });
    }

    /** The class named by the listener's type argument, as in new FindListener<Article>() {}. */
    @SuppressWarnings("unchecked")
    private Class<T> resultClass(FindListener<T> listener) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == FindListener.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                return arg instanceof Class ? (Class<T>) arg : null;
            }
        }
        return null;
    }

    private static class Condition {
        final int type;
        final Object value;
        final List<Object> values;

        Condition(int type, Object value, List<Object> values) {
            this.type = type;
            this.value = value;
            this.values = values;
        }
    }
}
