package com.pay.greatway;

/**
 * Source of the unlock code that PayGreatWayActivity compares with the user's input.
 */
public class PayUtils {

    /**
     * Stand-in for the licence server, which is not part of this build: it always refuses. It
     * returns null, so no input can equal it and no unlock code is ever accepted.
     */
    public static String getPaySecret() {
        return null;
    }
}
