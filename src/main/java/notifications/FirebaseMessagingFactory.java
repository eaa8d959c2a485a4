package notifications;

import userprofile.Preconditions;
import userprofile.Provider2;

import com.google.firebase.messaging.FirebaseMessaging;

@SuppressWarnings("unused")
public final class FirebaseMessagingFactory implements Provider2<FirebaseMessaging> {
  /**
   * Takes no arguments. The instance comes from MessagingDependencies and passes through
   * checkNotNull.
   */
  public static FirebaseMessaging provideFirebaseMessaging() {
    return Preconditions.checkNotNull(MessagingDependencies.INSTANCE.getFirebaseMessaging());
  }
}
