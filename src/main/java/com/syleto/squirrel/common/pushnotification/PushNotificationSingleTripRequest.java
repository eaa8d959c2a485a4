/*
 * Parses a payload into a TripRequestMessage with Gson and always asks for a system notification.
 * The parsed message goes to subscribers and into the launcher intent, and the hash of its
 * getLanriNoId() value supplies the parsed id.
 */
package com.syleto.squirrel.common.pushnotification;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syleto.squirrel.common.pushnotification.model.TripRequestMessage;
import com.google.gson.Gson;

public final class PushNotificationSingleTripRequest extends PushNotification<TripRequestMessage> {
  private TripRequestMessage response;

  public PushNotificationSingleTripRequest(
      @NonNull PushNotificationType type,
      Intent launcherIntent) {
    super(type, launcherIntent);
  }

  @Override
  protected int getParsedId() {
    // Valid only after parseNotification has set the response; for the two new trip request types
    // the base class uses its counter id instead.
    return response.getLanriNoId().hashCode();
  }

  @Override
  public boolean parseNotification(@NonNull Gson gson, @Nullable String payload) {
    response = gson.fromJson(payload, TripRequestMessage.class);
    // A null or empty payload makes Gson return null, which is reported as a parse failure.
    return response != null;
  }

  @Override
  public boolean showNotification() {
    return true;
  }

  @Override
  TripRequestMessage getParsedObject() {
    return response;
  }
}
