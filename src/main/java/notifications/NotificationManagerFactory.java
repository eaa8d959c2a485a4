/*
 * Supplies a NotificationManagerCompat for the given Context from MessagingDependencies, and
 * throws a NullPointerException if none is returned.
 */
package notifications;

import dagger.internal.Preconditions;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

@SuppressWarnings("unused")
public final class NotificationManagerFactory {
  public static NotificationManagerCompat provideNotificationManager(Context context) {
    return Preconditions.checkNotNull(
        MessagingDependencies.INSTANCE.getNotificationManager(context));
  }
}
