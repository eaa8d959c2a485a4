/*
 * Two states for a phone number: registered or unregistered.
 */
package com.syleto.squirrel.common.model;

public enum PhoneNumberStatus {
  REGISTERED,
  UNREGISTERED
}
