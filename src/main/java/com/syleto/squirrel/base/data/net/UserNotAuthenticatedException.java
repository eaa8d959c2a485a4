/*
 * Checked exception with a fixed message; its constructor takes no arguments.
 */
package com.syleto.squirrel.base.data.net;

public class UserNotAuthenticatedException extends Exception {
    public UserNotAuthenticatedException() {
        super("user must log on this device");
    }
}
