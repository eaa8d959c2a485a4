/*
 * Dagger Factory for AdjustClient: get() and the static createSession both return
 * AdjustConfigProvider.INSTANCE.createAdjustClient(), and a null result throws
 * NullPointerException.
 */
package analytics.adjust;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionFactory implements Factory<AdjustClient> {
  @Override
  public AdjustClient get() {
    return createSession();
  }

    public static AdjustClient createSession() {
        return Preconditions.checkNotNullFromProvides(AdjustConfigProvider.INSTANCE.createAdjustClient());
    }
}
