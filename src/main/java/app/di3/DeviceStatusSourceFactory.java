package app.di3;

import android.content.Context;

import devicestatus.DeviceStatusSource;
import location.availability.LocationAvailabilityProvider;

/**
 * The device status source combines the context with location availability through ContextModule's
 * location-availability method.
 */
public final class DeviceStatusSourceFactory implements En.c_2<DeviceStatusSource> {
  public static DeviceStatusSource provideDeviceStatusSource(Context context,
      LocationAvailabilityProvider locationAvailabilityProvider) {
    return En.e_2.d(ContextModule.INSTANCE.provideLocationAvailability(context, locationAvailabilityProvider));
  }
}
