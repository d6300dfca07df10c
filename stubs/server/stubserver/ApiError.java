package stubserver;

/**
 * A business failure of the backend replacement: answered as {"resultCode": code, "resultMsg": msg}.
 */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** The answer to a missing or wrong uid/token: the app logs out on resultMsg "login". */
    public static ApiError login() {
        return new ApiError(10, "login");
    }

    public static ApiError notFound(String what) {
        return new ApiError(2, what + "不存在");
    }
}
