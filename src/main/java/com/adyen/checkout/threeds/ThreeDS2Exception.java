/*
 * Checked exception whose constructors are private, so instances are made only through the static
 * from factories; the two-argument form keeps an underlying cause.
 */
package com.adyen.checkout.threeds;

public final class ThreeDS2Exception extends Exception {

    private ThreeDS2Exception(String message) {
        super(message);
    }

    public static ThreeDS2Exception from(String message) {
        return new ThreeDS2Exception(message);
    }

    private ThreeDS2Exception(String message, Throwable cause) {
        super(message, cause);
    }

    public static ThreeDS2Exception from(String message,
                                         Throwable cause) {
        return new ThreeDS2Exception(message, cause);
    }
}
