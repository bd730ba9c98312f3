/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), used because the real SDK is not available here.
 * The outcome of one object of a BmobBatch: the new row's objectId and createdAt in the local
 * cloud folder (<bmob.dir>/<Table>.json).
 */
package cn.bmob.v3.datatype;

public class BatchResult {
    private final String objectId;
    private final String createdAt;
    private final boolean success;

    public BatchResult(String objectId, String createdAt, boolean success) {
        this.objectId = objectId;
        this.createdAt = createdAt;
        this.success = success;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isSuccess() {
        return success;
    }
}
