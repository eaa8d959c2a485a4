/*
 * Reads the phone number token returned by a validation call and exposes it as the validation
 * token. The result is valid only if the base checks pass and the token is non-empty or non-null.
 */
package com.syleto.squirrel.common.net.api;

import android.text.TextUtils;

import com.syleto.squirrel.base.data.net.api.BasicResponseResult;
import com.google.gson.annotations.Expose;

public class PhoneNumberValidationResponse extends BasicResponseResult {
  @Expose
  private String phoneNumberToken;

  public String getValidationToken() {
    return phoneNumberToken;
  }

  @Override
  public boolean isValidResult() {
    return super.isValidResult() && !TextUtils.isEmpty(phoneNumberToken);
  }
}
