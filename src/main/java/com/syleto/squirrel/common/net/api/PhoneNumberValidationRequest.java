/*
 * Bundles the phone number, the code entered for it, the device id and a mitevan access token into
 * one immutable request object. The constructor stores each argument as given, with no checks.
 */
package com.syleto.squirrel.common.net.api;

import com.syleto.squirrel.common.model.PhoneNumber;

public class PhoneNumberValidationRequest {
  private final PhoneNumber phoneNumber;

  private final String code;

  private final String deviceId;

  private final String mitevanAccessToken;

  public PhoneNumberValidationRequest(PhoneNumber phoneNumber, String code,
                                      String deviceId, String mitevanAccessToken) {
    this.phoneNumber = phoneNumber;
    this.code = code;
    this.deviceId = deviceId;
    this.mitevanAccessToken = mitevanAccessToken;
  }
}
