package live;

import android.location.Location;

import com.syleto.squirrel.common.live.LiveService;

import io.reactivex.Maybe;

import location.availability.LocationAvailabilityProvider;

/**
 * Static setters that each assign one dependency directly to a LiveService field: the
 * last-location Maybe, the recording presenter or the location availability provider. Each call
 * overwrites any value set before.
 */
public final class LiveServiceMembersInjector {
  public static void injectLocation(LiveService instance, Maybe<Location> lastLocation) {
    instance.lastLocation = lastLocation;
  }

  public static void injectLivePresenter(LiveService instance, LiveRecordingPresenter livePresenter) {
    instance.livePresenter = livePresenter;
  }

  public static void injectLocationClient(LiveService instance, LocationAvailabilityProvider locationClient) {
    instance.locationClient = locationClient;
  }
}
