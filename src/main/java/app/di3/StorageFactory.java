/*
 * Builds a ProfilePictureApi from the UserProviderManager and shared preferences via
 * ProfilePictureModule; Dagger's checkNotNull throws NullPointerException on null.
 */
package app.di3;

import android.content.SharedPreferences;

import app.user.UserProviderManager;
import user.profile.ProfilePictureApi;

import dagger.internal.Preconditions;

public final class StorageFactory {

  public static ProfilePictureApi provide(UserProviderManager userProviderManager,
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(ProfilePictureModule.INSTANCE.provideUploadProfilePictureRepository(userProviderManager, preferences));
  }

}
