package app.di3;

import android.content.SharedPreferences;

import app.user.UserProviderManager;
import user.profile.ProfilePictureApi;

import provision.Preconditions;
import provision.Provider2;

public final class StorageFactory implements Provider2<ProfilePictureApi> {

  public static ProfilePictureApi provide(UserProviderManager userProviderManager,
      SharedPreferences preferences) {
    // The ProfilePictureModule singleton combines the user provider manager and preferences; a
    // null result is rejected.
    return Preconditions.checkNotNull(ProfilePictureModule.INSTANCE.provideUploadProfilePictureRepository(userProviderManager, preferences));
  }

}
