package io.bridarel.util.internet;

/**
 * The HTTP status of a reply, or 0 when none came.
 */
public class MyResponse {

    public final int code;

    public MyResponse(int code) {
        this.code = code;
    }
}
