/*
 * Response base type that carries a validity flag. New instances are valid, createInvalid returns
 * an invalid one, and setValid can change the flag later.
 */
package com.syleto.squirrel.base.data.net.api;

public class BasicResponseResult {
  private transient boolean isValid;

  public BasicResponseResult() {
    this(true);
  }

  private BasicResponseResult(boolean valid) {
    isValid = valid;
  }

  public static BasicResponseResult createInvalid() {
    return new BasicResponseResult(false);
  }

  public boolean isValidResult() {
    return isValid;
  }

  public void setValid(boolean valid) {
    this.isValid = valid;
  }
}
