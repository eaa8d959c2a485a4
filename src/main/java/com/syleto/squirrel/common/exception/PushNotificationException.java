/*
 * Checked exception that carries only a message and no cause.
 */
package com.syleto.squirrel.common.exception;

public class PushNotificationException extends Exception {

  public PushNotificationException(String message) {
    super(message);
  }
}
