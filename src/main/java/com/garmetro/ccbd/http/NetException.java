/*
 * Checked exception for network failures; its four constructors only pass message and cause
 * through to Exception.
 */
package com.garmetro.ccbd.http;

public class NetException extends Exception {
    public NetException() {
    }

    public NetException(String message) {
        super(message);
    }

    public NetException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetException(Throwable cause) {
        super(cause);
    }
}
