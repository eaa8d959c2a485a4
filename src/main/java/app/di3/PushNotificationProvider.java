/*
 * Builds a PushNotificationFactory from a launch Intent and the chat-message state through
 * PushNotificationModule.createPushNotificationFactory; Dagger's checkNotNull throws
 * NullPointerException if the module returns null.
 */
package app.di3;

import android.content.Intent;

import com.syleto.squirrel.common.pushnotification.PushNotificationChatMessageState;
import com.syleto.squirrel.common.pushnotification.PushNotificationFactory;

import dagger.internal.Preconditions;

public final class PushNotificationProvider {

  public static PushNotificationFactory provide(Intent intent,
      PushNotificationChatMessageState state) {
    return Preconditions.checkNotNull(PushNotificationModule.INSTANCE.createPushNotificationFactory(intent, state));
  }

}
