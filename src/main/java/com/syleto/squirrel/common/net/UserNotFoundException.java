package com.syleto.squirrel.common.net;

/**
 * Thrown when a user cannot be found.
 */

public class UserNotFoundException extends Exception {
}
