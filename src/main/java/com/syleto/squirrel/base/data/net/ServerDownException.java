/*
 * Checked exception that holds a message from the server and an optional status code. The code
 * stays null until setStatusCode is called, so callers must check getStatusCode for null.
 */
package com.syleto.squirrel.base.data.net;

public class ServerDownException extends Exception {

  private final String serverMessage;
  private Integer statusCode;

  public ServerDownException(String serverMessage) {
    this.serverMessage = serverMessage;
  }

  public String getServerMessage() {
    return serverMessage;
  }

  public Integer getStatusCode() {
    return statusCode;
  }

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }
}
