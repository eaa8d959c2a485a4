package app.user;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.D_2;

import app.didomi.DidomiSdkManager;
import lifecycle.AppCallback;

import com.syleto.photo.ProfilePictureUploadScheduler;
import com.syleto.squirrel.common.CrashlyticsTree;

import En.c_2;
import En.e_2;

import imagepicker.PhotoDownloader;

import java.util.Set;

import session.SessionManager;

import sn.a_2;

import trip.bralanex.repository.UserStateRepository;

public final class UserRepositoryFactory implements c_2<UserProviderManager> {
  /**
   * The memory, disk and network providers arrive wrapped in a_2 rather than as instances. They
   * are passed on unchanged, together with preferences, photo helpers, work manager, session,
   * callbacks, consent manager, device id, logging tree and user state repository.
   */
  public static UserProviderManager provideUserRepository(Context context,
      a_2<MemoryUserProvider> memoryUserProvider, a_2<DiskUserProvider> diskUserProvider,
      a_2<NetworkUserProvider> networkUserProvider, SharedPreferences preferences,
      PhotoDownloader photoDownloader, ProfilePictureUploadScheduler photoUploadScheduler,
      sq.a_2<D_2> workManager, SessionManager settingsStore,
      Set<AppCallback> userCallbacks, DidomiSdkManager didomiSdkManager, String deviceId,
      CrashlyticsTree crashlyticsTree, UserStateRepository userStateRepository) {
    return e_2.d(UserModule.INSTANCE.provideUserRepository(context, memoryUserProvider, diskUserProvider, networkUserProvider, preferences, photoDownloader, photoUploadScheduler, workManager, settingsStore, userCallbacks, didomiSdkManager, deviceId, crashlyticsTree, userStateRepository));
  }
}
