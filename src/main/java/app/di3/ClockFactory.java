/*
 * Supplies a java.time Clock from SystemModule; get() just forwards to the static provide(), which
 * throws NullPointerException on null.
 */
package app.di3;

import java.time.Clock;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return provide();
  }


  public static Clock provide() {
    return Preconditions.checkNotNull(SystemModule.INSTANCE.provideClock());
  }
}
