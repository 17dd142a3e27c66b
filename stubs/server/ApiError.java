package server;

/** A failure answer of the server stand-in: its code and message go into the envelope. */
public final class ApiError extends Exception {
    public static final int NOT_SIGNED_IN = 401;
    public static final int NOT_FOUND = 404;
    public static final int BAD_REQUEST = 400;

    final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
