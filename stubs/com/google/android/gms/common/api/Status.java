// Stand-in for Google Play services (not the real library): status of an operation (0 = success).
package com.google.android.gms.common.api;

public final class Status {
    private final int code;

    public Status(int code) {
        this.code = code;
    }

    /** The status code; 0 means success. */
    public int getStatusCode() {
        return code;
    }
}
