/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), used because the real SDK is not available here.
 * Users are rows of the table "_User" in <bmob.dir>/_User.json (default dir "cloud" in the
 * working directory). Third-party sign-in finds or creates the row by authData.<snsType>.openid;
 * the signed-in user is kept in memory for the life of the process.
 */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class BmobUser extends BmobObject {
    private static final long serialVersionUID = 1L;

    static final String TABLE = "_User";

    /** The signed-in user's row, or null when nobody is signed in. */
    private static volatile JSONObject currentUser;

    @Override
    public String getTableName() {
        return TABLE;
    }

    /**
     * The signed-in user built as cls from its stored row (re-read so updates show), or null when
     * nobody is signed in.
     */
    public static <T> T getCurrentUser(Class<T> cls) {
        JSONObject row = currentUser;
        if (row == null) {
            return null;
        }
        try {
            synchronized (Cloud.LOCK) {
                JSONObject stored = Cloud.findRow(Cloud.readTable(TABLE), "objectId",
                        row.optString("objectId", null));
                if (stored != null) {
                    row = stored;
                }
            }
        } catch (Exception e) {
            // falls back to the row remembered at sign-in
        }
        return Cloud.fromRow(cls, row);
    }

    public static void logOut() {
        currentUser = null;
    }

    /**
     * Signs in with a third-party account: finds the _User row whose authData.<snsType>.openid is
     * the auth's userId or creates one (with a generated username), makes it the current user and
     * answers the row.
     */
    public static void loginWithAuthData(BmobThirdUserAuth auth, final LogInListener<JSONObject> listener) {
        JSONObject answer = null;
        BmobException error = null;
        if (auth == null || auth.snsType == null || auth.snsType.isEmpty()
                || auth.userId == null || auth.userId.isEmpty()) {
            error = new BmobException(Cloud.ERROR_BAD_ARGUMENT, "snsType and userId are required");
        } else {
            try {
                synchronized (Cloud.LOCK) {
                    JSONArray rows = Cloud.readTable(TABLE);
                    JSONObject row = null;
                    for (int i = 0; i < rows.length() && row == null; i++) {
                        JSONObject candidate = rows.optJSONObject(i);
                        JSONObject authData = candidate == null ? null : candidate.optJSONObject("authData");
                        JSONObject sns = authData == null ? null : authData.optJSONObject(auth.snsType);
                        if (sns != null && auth.userId.equals(sns.optString("openid", null))) {
                            row = candidate;
                        }
                    }
                    String now = Cloud.now();
                    if (row == null) {
                        row = new JSONObject();
                        row.put("objectId", Cloud.uniqueValue(rows, "objectId"));
                        row.put("username", Cloud.uniqueValue(rows, "username"));
                        row.put("authData", new JSONObject());
                        row.put("createdAt", now);
                        rows.put(row);
                    }
                    JSONObject sns = new JSONObject();
                    sns.put("openid", auth.userId);
                    sns.put("access_token", auth.accessToken);
                    sns.put("expires_in", auth.expiresIn);
                    row.getJSONObject("authData").put(auth.snsType, sns);
                    row.put("updatedAt", now);
                    Cloud.writeTable(TABLE, rows);
                    currentUser = new JSONObject(row.toString());
                    answer = new JSONObject(row.toString());
                }
            } catch (Exception e) {
                error = Cloud.error(Cloud.ERROR_STORAGE, e);
            }
        }
        final JSONObject result = answer;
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

    /** A third-party account: the platform, its token and expiry, and the user's openid. */
    public static class BmobThirdUserAuth {
        public static final String SNS_TYPE_QQ = "qq";

        private final String snsType;
        private final String accessToken;
        private final String expiresIn;
        private final String userId;

        public BmobThirdUserAuth(String snsType, String accessToken, String expiresIn, String userId) {
            this.snsType = snsType;
            this.accessToken = accessToken;
            this.expiresIn = expiresIn;
            this.userId = userId;
        }
    }
}
