// Stand-in for the Hyphenate IM SDK (in-memory); not the vendor's code.
package com.hyphenate.exceptions;

/** Failure of a blocking IM call, with the IM error code. */
public class HyphenateException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
