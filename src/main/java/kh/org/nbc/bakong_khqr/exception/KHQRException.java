/*
 * Carries a numeric KHQR error code with its message, and offers a helper that builds and throws
 * one from the code alone.
 */
package kh.org.nbc.bakong_khqr.exception;

import kh.org.nbc.bakong_khqr.model.KHQRErrorCode;

/**
 * A KHQR error: the code and message come from KHQRErrorCode.errorCodeMap.
 */
public class KHQRException extends Exception {
    private final int errorCode;

    public KHQRException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Always throws; a code with no entry in errorCodeMap gives a null message.
     */
    public static void throwCustomerException(int errorCode) throws KHQRException {
        throw new KHQRException(errorCode, KHQRErrorCode.errorCodeMap.get(errorCode));
    }
}
