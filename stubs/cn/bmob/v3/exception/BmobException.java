/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), used because the real SDK is not available here.
 * The error a listener gets: a code and a message.
 * Data lives in the local cloud folder (<bmob.dir>, default "cloud" in the working directory).
 */
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;
    private final String message;

    public BmobException(int code, String message) {
        super(message);
        this.errorCode = code;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BmobException(" + errorCode + "): " + message;
    }
}
