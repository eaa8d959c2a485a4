package app.di3;

import java.time.Clock;

import provision.Preconditions;
import provision.Provider2;

public final class ClockFactory implements Provider2<Clock> {

  public static Clock provide() {
    // Takes no inputs; the clock comes from the SystemModule singleton, and null is rejected.
    return Preconditions.checkNotNull(SystemModule.INSTANCE.provideClock());
  }
}
