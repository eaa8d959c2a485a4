/*
 * Combines the Context and the LocationAvailabilityProvider into a DeviceStatusSource through
 * ContextModule.provideDeviceStatusSource, and throws a NullPointerException if that method
 * returns null.
 */
package app.di3;

import android.content.Context;

import devicestatus.DeviceStatusSource;
import location.availability.LocationAvailabilityProvider;

import dagger.internal.Preconditions;

public final class DeviceStatusSourceFactory {
  public static DeviceStatusSource provideDeviceStatusSource(Context context,
      LocationAvailabilityProvider locationAvailabilityProvider) {
    return Preconditions.checkNotNullFromProvides(ContextModule.INSTANCE.provideDeviceStatusSource(context, locationAvailabilityProvider));
  }
}
