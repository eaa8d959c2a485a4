/*
 * Entry point for an incoming push. handleMessageReceived records an analytics event, resolves the
 * push type and the content type from their strings, gets a notification object from the factory,
 * parses it and may show it, then schedules an acknowledgement for the push uuid. Parsed messages
 * and parse failures are both emitted on one PublishSubject, which callers reach through
 * registerForNotificationResultUpdates. A PublishSubject delivers only the updates emitted after a
 * subscriber attaches.
 */
package com.syleto.squirrel.common.pushnotification;

import app.analytics.AnalyticsReporter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syleto.squirrel.android.push.presentation.workers.PushWorkScheduler;
import com.syleto.squirrel.common.exception.PushNotificationException;
import com.syleto.squirrel.common.viewmodel.DataUpdate;
import com.google.gson.Gson;

import io.reactivex.Observable;

import io.reactivex.subjects.PublishSubject;

import util.ImageSourceChecker;

import logging.Logger2;

public class SquirrelPushManager {

  private final Context context;
  private final PushWorkScheduler pushWorkerManager;
  private final Gson gson;
  private final AnalyticsReporter trackerManager;
  private final PushNotificationFactory pushFactory;

  private final PublishSubject<DataUpdate<?>> notificationResultEmitter = PublishSubject.create();

  public SquirrelPushManager(Context context,
      PushWorkScheduler pushWorkerManager,
      Gson gson,
      AnalyticsReporter trackerManager,
      PushNotificationFactory pushFactory
  ) {
    this.context = context;
    this.pushWorkerManager = pushWorkerManager;
    this.gson = gson;
    this.trackerManager = trackerManager;
    this.pushFactory = pushFactory;
  }

  /**
   * A null or empty uuid is logged as an error and nothing is scheduled.
   */
  private void notifyPushReceived(@Nullable final String uuid) {
    if (ImageSourceChecker.isNullOrEmpty(uuid)) {
      Logger2.error(new IllegalStateException("Cannot notify push received without uuid"));
      return;
    }
    pushWorkerManager.scheduleAcknowledgement(uuid);
  }

  private void processNotification(
      @NonNull final PushNotification notification,
      @NonNull final PushNotificationType type,
      @NonNull final String title,
      @NonNull final String body,
      @NonNull final String payload) {
    // Any exception from parsing, showing or emitting is logged with the type and the payload and
    // then swallowed, so no update is emitted for it and the caller still goes on to acknowledge
    // the push.
    try {
      // Parse the payload
      if (notification.parseNotification(gson, payload)) {
        // Show the notification
        if (notification.showNotification()) {
          // Posts only when the subclass's showNotification() returns true; subscribers are
          // notified either way.
          notification.showNotification(context, title, body);
        }

        // Notify who is listening
        notification.notifySubscribers(notificationResultEmitter);
      } else {
        // A payload that parses to nothing becomes an ERROR update carrying this exception, so
        // listeners learn of the failure.
        final PushNotificationException exception =
            new PushNotificationException(
                String.format(
                    "Could not parse content for %s",
                    notification.getClass().getSimpleName()
                )
            );
        Logger2.errorWithFormat(exception, "Push Type: %s | Content: %s", type.name(), payload);

        notificationResultEmitter.onNext(
            new DataUpdate<>(
                DataUpdate.Status.ERROR,
                exception
            )
        );
      }
    } catch (Exception ex) {
      Logger2.errorWithFormat(ex, "Push Type: %s | Content: %s", type.name(), payload);
    }
  }

  public void handleMessageReceived(
      @NonNull final String uuid,
      @NonNull final String contentType,
      @NonNull final String type,
      @NonNull final String title,
      @NonNull final String body,
      @NonNull final String payload) {

    trackerManager.trackEvent("Push", type);

    // When Gson yields null for the type string, the push is handled as UNKNOWN; a content type
    // that yields null falls back to FREE_FORM.
    PushNotificationType notificationType =
        gson.fromJson(type, PushNotificationType.class);
    if (notificationType == null) {
      notificationType = PushNotificationType.UNKNOWN;
    }
    PushNotificationContentType contentTypeValue =
        gson.fromJson(contentType, PushNotificationContentType.class);
    if (contentTypeValue == null) {
      contentTypeValue = PushNotificationContentType.FREE_FORM;
    }

    // Build the correct notification and parse the incoming raw JSON
    final PushNotification notification =
        pushFactory.buildPushNotification(contentTypeValue, notificationType);
    processNotification(
        notification,
        notificationType,
        title,
        body,
        payload);

    // Runs whatever the outcome of processing, because processNotification catches its own
    // exceptions.
    notifyPushReceived(uuid);
  }

  public Observable<DataUpdate<?>> registerForNotificationResultUpdates() {
    return notificationResultEmitter;
  }
}
