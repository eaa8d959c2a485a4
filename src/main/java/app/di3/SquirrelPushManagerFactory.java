/*
 * Builds the SquirrelPushManager through PushNotificationModule from five collaborators: the
 * Context, a PushWorkScheduler, Gson, the analytics reporter and the PushNotificationFactory,
 * passed in that order. Dagger's checkNotNull turns a null manager into a NullPointerException, so
 * callers receive a non-null value.
 */
package app.di3;

import android.content.Context;

import com.syleto.squirrel.android.push.presentation.workers.PushWorkScheduler;
import com.syleto.squirrel.common.pushnotification.PushNotificationFactory;
import com.syleto.squirrel.common.pushnotification.SquirrelPushManager;
import com.google.gson.Gson;

import app.analytics.AnalyticsReporter;

import dagger.internal.Preconditions;

public final class SquirrelPushManagerFactory {

  public static SquirrelPushManager provide(Context context, PushWorkScheduler workScheduler, Gson gson,
      AnalyticsReporter analyticsReporter, PushNotificationFactory notificationFactory) {
    return Preconditions.checkNotNull(PushNotificationModule.INSTANCE.providePushManager(context, workScheduler, gson, analyticsReporter, notificationFactory));
  }

}
