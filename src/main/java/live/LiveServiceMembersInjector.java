package live;

import android.location.Location;

import com.syleto.squirrel.common.live.LiveService;

import io.reactivex.o_2;

import location.availability.LocationAvailabilityProvider;
import injection.MembersInjector;

/**
 * Each method stores one argument directly in a LiveService field. Nothing is checked, so a null
 * argument is stored as it is.
 */
public final class LiveServiceMembersInjector implements MembersInjector<LiveService> {
  public static void injectLocation(LiveService instance, o_2<Location> lastLocation) {
    instance.lastLocation = lastLocation;
  }

  public static void injectEvents(LiveService instance, LiveRecordingPresenter livePresenter) {
    instance.livePresenter = livePresenter;
  }

  public static void injectGroup(LiveService instance, LocationAvailabilityProvider locationClient) {
    instance.locationClient = locationClient;
  }
}
