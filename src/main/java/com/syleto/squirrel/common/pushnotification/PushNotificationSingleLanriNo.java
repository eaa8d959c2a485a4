/*
 * Parses a payload into a LanriNoMessage with Gson and always asks to be shown. The parsed message
 * is both what subscribers receive and the source of the notification id.
 */
package com.syleto.squirrel.common.pushnotification;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.syleto.squirrel.common.pushnotification.model.LanriNoMessage;
import com.google.gson.Gson;

public final class PushNotificationSingleLanriNo
    extends PushNotification<LanriNoMessage> {

  private LanriNoMessage response;

  public PushNotificationSingleLanriNo(
      PushNotificationType type, Intent launcherIntent) {
    super(type, launcherIntent);
  }

  @Override
  protected int getParsedId() {
    // Reads the parsed response, so it needs a successful parseNotification first; the hash feeds
    // the base class id formula.
    return response.getLanriNoId().hashCode();
  }

  @Override
  public boolean parseNotification(@NonNull Gson gson, String payload) {
    response = gson.fromJson(payload, LanriNoMessage.class);
    // Gson yields null for a null or empty payload, which reports failure.
    return response != null;
  }

  @Override
  public boolean showNotification() {
    return true;
  }

  @Override
  LanriNoMessage getParsedObject() {
    return response;
  }
}
