/*
 * Base for typed push notifications: a subclass parses a JSON payload into a message of type T,
 * and this class then builds and posts an Android notification and hands the parsed message to an
 * Observer. Callers must run parseNotification first, because building the tap intent, computing
 * the notification id and notifying subscribers all read the parsed object. The notification id is
 * also the PendingIntent request code. The type decides the channel, the priority and which intent
 * extra carries the message.
 */
package com.syleto.squirrel.common.pushnotification;

import resources.BalanceChipColors;
import resources.DrawableIds;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.syleto.squirrel.common.pushnotification.model.PushNotificationMessage;
import com.syleto.squirrel.common.viewmodel.DataUpdate;
import com.google.gson.Gson;

import io.reactivex.Observer;

import java.util.concurrent.atomic.AtomicInteger;

import util.ImageSourceChecker;

public abstract class PushNotification<T extends PushNotificationMessage> {

  public static final String CHANNEL_NEW_TRIP_REQUEST = "channel_new_trip_request";
  public static final String CHANNEL_CONFIRMATIONS = "channel_confirmations";
  public static final String CHANNEL_CANCELLATIONS = "channel_cancellations";
  public static final String CHANNEL_INFO = "channel_info";
  public static final String CHANNEL_LIVE_TRIP = "channel_live_trip";

  public static final int SYSTEM_NOTIFICATION_ID_LIVE = -10;

  static final String EXTRA_PUSH_NOTIFICATION_MESSAGE_TRIP_INSTANCE = "extra_push_trip_instance";
  static final String EXTRA_PUSH_NOTIFICATION_CHANNEL_UPDATE = "extra_push_channel_update";
  static final String EXTRA_PUSH_NOTIFICATION_FREE_FORM = "extra_push_free_form";
  static final String EXTRA_PUSH_NOTIFICATION_SUGGEST_SEND_REQUESTS =
      "extra_push_suggest_send_requests";
  static final String EXTRA_LIVE = "extra_live";
  static final String EXTRA_PUSH_PARTNER_SUBSCRIPTION = "extra_push_partner_subscription";
  static final String EXTRA_PUSH_MY_CARPOOLERS_AFTER_FIRST_TRIP =
      "extra_push_my_carpooler_after_first_trip";
  static final String EXTRA_PUSH_WEB_URL = "extra_push_web_url";
  static final String EXTRA_PUSH_NOTIFICATION_IDENTITY_CHECK_OUTCOME =
      "extra_push_identity_check_outcome";
  static final String EXTRA_PUSH_NOTIFICATION_ENERGY_SAVING_CERTIFICATES =
      "extra_push_energy_saving_certificates";
  /**
   * Shared by every instance of every subclass; each instance takes the next value, starting at 1.
   */
  private static final AtomicInteger COUNTER = new AtomicInteger(1);
  /**
   * Multiplier in getNotificationId; with type ids from 0 to 19, different pairs of parsed id and
   * type give different ids.
   */
  private static final int MAX_NUM_NOTIFICATION_TYPE = 20;
  private final PushNotificationType type;
  private final Intent launcherIntent;
  /**
   * Used as the notification id only for the two new trip request types, so each such push gets
   * its own notification instead of replacing an earlier one.
   */
  private final int bralaNexPushId = COUNTER.getAndIncrement();

  public PushNotification(
      PushNotificationType type,
      @Nullable Intent launcherIntent) {
    this.type = type;
    this.launcherIntent = launcherIntent;
  }

  /**
   * Posts only when the title or the body passes the isNullOrEmpty check, and otherwise returns
   * false and posts nothing. Posting again with the same id replaces the notification already
   * shown.
   */
  final boolean showNotification(Context context, String title, String body) {
    NotificationCompat.Builder notificationBuilder = getDefaultBuilder(context);

    boolean hasContent = false;

    // TITLE
    if (!ImageSourceChecker.isNullOrEmpty(title)) {
      notificationBuilder.setContentTitle(title);
      hasContent = true;
    }

    // TEXT
    if (!ImageSourceChecker.isNullOrEmpty(body)) {
      // BigTextStyle shows the full body when the notification is expanded, while setContentText
      // alone shows one collapsed line.
      notificationBuilder.setContentText(body).setStyle(new NotificationCompat.BigTextStyle().bigText(body));
      hasContent = true;
    }

    if (hasContent) {
      NotificationManager notificationManager =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.notify(getNotificationId(), notificationBuilder.build());
    }

    return hasContent;
  }

  public abstract boolean showNotification();

  public abstract boolean parseNotification(Gson gson, String payload);

  protected abstract int getParsedId();

  private NotificationCompat.Builder getDefaultBuilder(Context context) {
    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(context, type.getChannel());

    notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL)
        .setAutoCancel(true)
        .setPriority(type.getPriority())
        .setColor(ContextCompat.getColor(context, BalanceChipColors.notificationAccent))
        .setSmallIcon(DrawableIds.notificationIcon);

    if (launcherIntent != null) {
      // Extras are written onto the launcher intent held by this instance, so getParsedObject must
      // already hold the parsed message at this point.
      launcherIntent.putExtra("extra_notification_type", type);
      launcherIntent.putExtra(type.getExtraName(), getParsedObject());
      notificationBuilder.setContentIntent(
          PendingIntent
              .getActivity(context, getNotificationId(), launcherIntent,
                  PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE)
      );
    }

    return notificationBuilder;
  }

  protected int getNotificationId() {
    if (
        type == PushNotificationType.NEW_DRVR_TO_PSGR_TRIP_REQUEST
            || type == PushNotificationType.NEW_PSGR_TO_DRVR_TRIP_REQUEST
    ) {
      return bralaNexPushId;
    }

    // Example: a parsed id of 3 and a type id of 5 give 3 * 20 + 5 = 65, so a later push with the
    // same parsed id and type replaces that notification.
    final int id = getParsedId() * MAX_NUM_NOTIFICATION_TYPE + type.getId();
    return id;
  }

  /**
   * Emits the parsed message as an OK update tagged with the push source.
   */
  final void notifySubscribers(
      @NonNull final Observer<DataUpdate<T>> notificationResultEmitter) {
    final T parsedObject = getParsedObject();
    // Notify who is listening
    notificationResultEmitter.onNext(
        new DataUpdate<T>(
            DataUpdate.Status.OK,
            DataUpdate.Source.PUSH_NOTIFICATION,
            parsedObject
        )
    );
  }

  abstract T getParsedObject();
}
