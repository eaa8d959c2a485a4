package app.user;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import app.didomi.DidomiSdkManager;
import app.lifecycle.AppLifecycleCallback;

import com.syleto.photo.ProfilePictureUploadScheduler;
import com.syleto.squirrel.common.CrashlyticsTree;

import dagger.internal.Preconditions;

import imagepicker.PhotoDownloader;

import java.util.Set;

import session.SessionManager;

import javax.inject.Provider;

import trip.bralanex.repository.UserStateRepository;

public final class UserRepositoryFactory {
  /**
   * The memory, disk and network providers arrive wrapped in Provider rather than as instances. They
   * are passed on unchanged, together with preferences, photo helpers, work manager, session,
   * callbacks, consent manager, device id, logging tree and user state repository.
   */
  public static UserProviderManager provideUserRepository(Context context,
      Provider<MemoryUserProvider> memoryUserProvider, Provider<DiskUserProvider> diskUserProvider,
      Provider<NetworkUserProvider> networkUserProvider, SharedPreferences preferences,
      PhotoDownloader photoDownloader, ProfilePictureUploadScheduler photoUploadScheduler,
      Provider<WorkManager> workManager, SessionManager settingsStore,
      Set<AppLifecycleCallback> userCallbacks, DidomiSdkManager didomiSdkManager, String deviceId,
      CrashlyticsTree crashlyticsTree, UserStateRepository userStateRepository) {
    return Preconditions.checkNotNullFromProvides(UserModule.INSTANCE.provideUserRepository(context, memoryUserProvider, diskUserProvider, networkUserProvider, preferences, photoDownloader, photoUploadScheduler, workManager, settingsStore, userCallbacks, didomiSdkManager, deviceId, crashlyticsTree, userStateRepository));
  }
}
