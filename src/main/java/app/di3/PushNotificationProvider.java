package app.di3;

import android.content.Intent;

import com.syleto.squirrel.common.pushnotification.PushNotificationChatMessageState;
import com.syleto.squirrel.common.pushnotification.PushNotificationFactory;

import provision.Preconditions;
import provision.Provider2;

public final class PushNotificationProvider implements Provider2<PushNotificationFactory> {

  public static PushNotificationFactory provide(Intent intent,
      PushNotificationChatMessageState state) {
    // IntentFactory also provides an Intent. The given Intent and chat message state go to the
    // module, and a null factory is rejected.
    return Preconditions.checkNotNull(PushNotificationModule.INSTANCE.createPushNotificationFactory(intent, state));
  }

}
