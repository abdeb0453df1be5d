// Stand-in for Bigo's ad error: a code and a message.
package sg.bigo.ads.api;

public class AdError {
    /** Loading before the SDK is initialised. */
    public static final int ERROR_CODE_UNINITIALIZED = 1000;
    /** A request without a slot id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1001;
    /** Showing an ad that was already shown. */
    public static final int ERROR_CODE_AD_EXPIRED = 1002;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
