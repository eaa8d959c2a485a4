/*
 * Holds the result of a phone number check: a server response whose email and phone number status
 * are filled into the exposed fields and then read through two getters.
 */
package com.syleto.squirrel.common.net.api;

import com.syleto.squirrel.base.data.net.api.BasicResponseResult;
import com.syleto.squirrel.common.model.PhoneNumberStatus;
import com.google.gson.annotations.Expose;

public class PhoneNumberCheckResponse extends BasicResponseResult {
  @Expose
  String email;

  @Expose
  PhoneNumberStatus phoneNumberStatus;

  public String getEmail() {
    return email;
  }

  public PhoneNumberStatus getPhoneNumberStatus() {
    return phoneNumberStatus;
  }
}
