/*
 * Dagger factory whose get() and static method both return the FirebaseMessaging held by
 * MessagingDependencies, throwing if it is null.
 */
package notifications;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.google.firebase.messaging.FirebaseMessaging;

@SuppressWarnings("unused")
public final class FirebaseMessagingFactory implements Factory<FirebaseMessaging> {
  @Override
  public FirebaseMessaging get() {
    // Delegates to the static method, so both entry points behave alike.
    return provideFirebaseMessaging();
  }

  public static FirebaseMessaging provideFirebaseMessaging() {
    return Preconditions.checkNotNull(MessagingDependencies.INSTANCE.getFirebaseMessaging());
  }
}
