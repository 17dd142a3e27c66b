// A failure answer of the server stand-in: its code and message go into the envelope.
package server;

public final class ApiError extends Exception {
    public static final int NOT_SIGNED_IN = 401;
    public static final int NOT_FOUND = 404;
    public static final int BAD_REQUEST = 400;
    public static final int FORBIDDEN = 403;
    /** A sign-in token given up for a sign-in elsewhere: answered with the HTTP status 401, no envelope. */
    public static final int TOKEN_REPLACED = -401;

    final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
