/* Stand-in for the Fast Android Networking library: a failed request. */
package com.androidnetworking.error;

public class ANError extends Exception {
    private int errorCode;
    private String errorBody;

    /** A request that never got an answer (no connection, time-out, cache miss). */
    public ANError(Throwable cause) {
        super(cause.toString(), cause);
    }

    /** An answer from the server outside 2xx. */
    public ANError(int errorCode, String errorBody) {
        super("responseFromServerError " + errorCode);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
