package app.di3;

import android.content.SharedPreferences;

import auth.onboarding.ProfilePictureUploader;

import provision.Preconditions;
import provision.Provider2;

public final class LocalStoreFactory implements Provider2<ProfilePictureUploader> {

  public static ProfilePictureUploader provide(SharedPreferences preferences) {
    // The local profile picture store is built on the given preferences; a null result is
    // rejected.
    return Preconditions.checkNotNull(ProfilePictureModule.INSTANCE.provideProfilePictureLocalRepository(preferences));
  }

}
