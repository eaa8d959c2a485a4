/*
 * Wraps one phone number as a request body, and Gson writes the field under the key phone_number.
 */
package com.syleto.squirrel.common.net.api;

import com.syleto.squirrel.common.model.PhoneNumber;
import com.google.gson.annotations.SerializedName;

public class PhoneNumberRequest {
  @SerializedName("phone_number")
  private final PhoneNumber phoneNumber;

  public PhoneNumberRequest(PhoneNumber phoneNumber) {
    this.phoneNumber = phoneNumber;
  }
}
