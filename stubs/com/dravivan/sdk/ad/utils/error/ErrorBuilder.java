// Stand-in for the dravivan ad SDK's error factory.
package com.dravivan.sdk.ad.utils.error;

public class ErrorBuilder {
    public static Error build(int code) {
        return build(code, "ad show failed");
    }

    public static Error build(int code, String message) {
        return new Error(code, message);
    }
}
