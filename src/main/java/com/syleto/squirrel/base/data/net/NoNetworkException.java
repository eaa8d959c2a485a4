/*
 * Checked exception that carries only a caller-supplied message and no cause.
 */
package com.syleto.squirrel.base.data.net;

public class NoNetworkException extends Exception {

  public NoNetworkException(final String message) {
    super(message);
  }
}
