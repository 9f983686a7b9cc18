/* Stand-in for the WindMill ad SDK: a plain local replacement with no network, written from this app's callers. */
package com.windmill.sdk;

public class WindMillError {

    private final String message;

    public WindMillError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "WindMillError: " + message;
    }
}
