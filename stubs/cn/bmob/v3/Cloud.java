/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), used because the real SDK is not available here.
 * Shared helper: the "cloud" is a local folder named by the system property "bmob.dir"
 * (default "cloud" in the working directory), one file <Table>.json per table holding a JSON
 * array of rows. This class reads and writes those files and converts objects to rows and back.
 */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Cloud {
    /** Guards every read-modify-write of a table file. */
    static final Object LOCK = new Object();

    static final int ERROR_NOT_FOUND = 101;
    static final int ERROR_BAD_ARGUMENT = 400;
    static final int ERROR_STORAGE = 500;

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String ID_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final SecureRandom RANDOM = new SecureRandom();

    private Cloud() {
    }

    static File dir() {
        return new File(System.getProperty("bmob.dir", "cloud")).getAbsoluteFile();
    }

    static String now() {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date());
    }

    /** Answers on the main thread, never synchronously. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static BmobException error(int code, Exception e) {
        return new BmobException(code, e.getClass().getSimpleName() + ": " + e.getMessage());
    }

    // ---- table files ----

    /** The table's rows; an empty array when the file does not exist. Call under LOCK. */
    static JSONArray readTable(String table) throws IOException, JSONException {
        File file = new File(dir(), table + ".json");
        if (!file.exists()) {
            return new JSONArray();
        }
        String text = new String(Files.readAllBytes(file.toPath()), UTF8).trim();
        return text.isEmpty() ? new JSONArray() : new JSONArray(text);
    }

    /** Writes the whole table to a temporary file, then renames it over the old one. */
    static void writeTable(String table, JSONArray rows) throws IOException, JSONException {
        File dir = dir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, table + ".json");
        File tmp = new File(dir, table + ".json.tmp");
        OutputStream out = new FileOutputStream(tmp);
        try {
            out.write(rows.toString(2).getBytes(UTF8));
        } finally {
            out.close();
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) {
                tmp.delete();
                throw new IOException("cannot write " + file);
            }
        }
    }

    static JSONObject findRow(JSONArray rows, String key, String value) {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null && value != null && value.equals(row.optString(key, null))) {
                return row;
            }
        }
        return null;
    }

    /** A random 10-character id that no row of the table uses yet under key. */
    static String uniqueValue(JSONArray rows, String key) {
        Set<String> used = new HashSet<String>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null) {
                used.add(row.optString(key));
            }
        }
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 10; i++) {
                sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
            }
            if (!used.contains(sb.toString())) {
                return sb.toString();
            }
        }
    }

    // ---- objects <-> rows ----

    static String tableOf(Class<?> cls) {
        if (BmobObject.class.isAssignableFrom(cls)) {
            return ((BmobObject) newInstance(cls)).getTableName();
        }
        return cls.getSimpleName();
    }

    /** Non-static, non-transient fields of cls and its superclasses up to BmobObject. */
    static List<Field> fields(Class<?> cls) {
        List<Field> result = new ArrayList<Field>();
        Set<String> names = new HashSet<String>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || !names.add(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                result.add(f);
            }
            if (c == BmobObject.class) {
                break;
            }
        }
        return result;
    }

    /** The object's non-null fields of supported types, under their Java names. */
    static JSONObject toRow(Object obj) throws JSONException {
        JSONObject row = new JSONObject();
        for (Field f : fields(obj.getClass())) {
            Object value;
            try {
                value = toJson(f.get(obj));
            } catch (IllegalAccessException e) {
                continue;
            }
            if (value != null) {
                row.put(f.getName(), value);
            }
        }
        return row;
    }

    /**
     * Only strings, boxed numbers, booleans, BmobFile and BmobDate are kept; any other field type,
     * such as a list or a BmobObject pointer, is left out of the row, whereas the Bmob SDK stores
     * arrays and pointers.
     */
    private static Object toJson(Object v) throws JSONException {
        if (v instanceof String || v instanceof Integer || v instanceof Long
                || v instanceof Float || v instanceof Double || v instanceof Boolean) {
            return v;
        }
        if (v instanceof BmobFile) {
            BmobFile file = (BmobFile) v;
            JSONObject json = new JSONObject();
            json.put("__type", "File");
            json.put("filename", file.getFilename());
            json.put("url", file.getUrl());
            return json;
        }
        if (v instanceof BmobDate) {
            JSONObject json = new JSONObject();
            json.put("__type", "Date");
            json.put("iso", ((BmobDate) v).getDate());
            return json;
        }
        return null;
    }

    static <T> T fromRow(Class<T> cls, JSONObject row) {
        T obj = newInstance(cls);
        fill(obj, row);
        return obj;
    }

    /** Sets every field of target that the row holds a usable value for. */
    static void fill(Object target, JSONObject row) {
        for (Field f : fields(target.getClass())) {
            Object value = fromJson(f.getType(), row.opt(f.getName()));
            if (value != null) {
                try {
                    f.set(target, value);
                } catch (IllegalAccessException e) {
                    // skipped
                }
            }
        }
    }

    private static Object fromJson(Class<?> type, Object v) {
        if (v == null || v == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return v instanceof JSONObject || v instanceof JSONArray ? null : v.toString();
        }
        if (type == Boolean.class || type == boolean.class) {
            if (v instanceof Boolean) {
                return v;
            }
            return "true".equals(v) ? Boolean.TRUE : "false".equals(v) ? Boolean.FALSE : null;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == Integer.class || type == int.class) {
                return n.intValue();
            } else if (type == Long.class || type == long.class) {
                return n.longValue();
            } else if (type == Float.class || type == float.class) {
                return n.floatValue();
            } else if (type == Double.class || type == double.class) {
                return n.doubleValue();
            }
            return null;
        }
        if (type == BmobFile.class && v instanceof JSONObject) {
            JSONObject json = (JSONObject) v;
            BmobFile file = newInstance(BmobFile.class);
            setField(file, "filename", json.optString("filename", null));
            setField(file, "url", json.optString("url", null));
            return file;
        }
        if (type == BmobDate.class) {
            String iso = v instanceof JSONObject ? ((JSONObject) v).optString("iso", null)
                    : v.toString();
            try {
                return iso == null ? null : new BmobDate(new SimpleDateFormat(DATE_FORMAT).parse(iso));
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    private static void setField(Object target, String name, Object value) {
        for (Field f : fields(target.getClass())) {
            if (f.getName().equals(name)) {
                try {
                    f.set(target, value);
                } catch (IllegalAccessException e) {
                    // skipped
                }
            }
        }
    }

    /** Uses the no-argument constructor when there is one, else allocates without one. */
    static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<T> ctor;
            try {
                ctor = cls.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                ctor = null;
            }
            if (ctor != null) {
                ctor.setAccessible(true);
                return ctor.newInstance();
            }
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            Object obj = unsafeClass.getMethod("allocateInstance", Class.class).invoke(unsafe, cls);
            return cls.cast(obj);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }

    // ---- comparing JSON values ----

    /** Numbers compare by value whatever their type; other values with equals. */
    static boolean valuesEqual(Object a, Object b) {
        if (a == null || b == null || a == JSONObject.NULL || b == JSONObject.NULL) {
            return false;
        }
        if (a instanceof Number && b instanceof Number) {
            return compareNumbers((Number) a, (Number) b) == 0;
        }
        return a.equals(b);
    }

    /** Orders two non-null values: numbers by value, strings and booleans naturally. */
    static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compareNumbers((Number) a, (Number) b);
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        int ra = rank(a);
        int rb = rank(b);
        return ra != rb ? ra - rb : a.toString().compareTo(b.toString());
    }

    private static int rank(Object v) {
        return v instanceof Number ? 0 : v instanceof String ? 1 : v instanceof Boolean ? 2 : 3;
    }

    private static int compareNumbers(Number a, Number b) {
        try {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        } catch (NumberFormatException e) {
            return Double.compare(a.doubleValue(), b.doubleValue());
        }
    }
}
