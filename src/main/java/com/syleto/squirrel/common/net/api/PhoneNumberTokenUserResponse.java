/*
 * Extends a user response with a phone number token from the server. A result counts as valid only
 * when the parent checks pass and the token is non-empty.
 */
package com.syleto.squirrel.common.net.api;

import android.text.TextUtils;

import com.syleto.squirrel.common.model.User;
import com.google.gson.annotations.Expose;

public class PhoneNumberTokenUserResponse extends UserResponse {
  @Expose
  private String phoneNumberToken;

  private PhoneNumberTokenUserResponse(User user) {
    super(user);
  }

  /**
   * Builds a response with no user and a null token, so isValidResult returns false whatever the
   * parent check says.
   */
  public static PhoneNumberTokenUserResponse createInvalidUserResponse() {
    return new PhoneNumberTokenUserResponse(null);
  }

  public String getPhoneNumberToken() {
    return phoneNumberToken;
  }

  @Override
  public boolean isValidResult() {
    return super.isValidResult() && !TextUtils.isEmpty(phoneNumberToken);
  }
}
