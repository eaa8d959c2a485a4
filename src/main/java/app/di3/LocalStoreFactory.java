/*
 * Builds a ProfilePictureUploader backed by SharedPreferences through ProfilePictureModule;
 * Dagger's checkNotNull throws NullPointerException on null.
 */
package app.di3;

import android.content.SharedPreferences;

import auth.onboarding.ProfilePictureUploader;

import dagger.internal.Preconditions;

public final class LocalStoreFactory {

  public static ProfilePictureUploader provide(SharedPreferences preferences) {
    return Preconditions.checkNotNull(ProfilePictureModule.INSTANCE.provideProfilePictureLocalRepository(preferences));
  }

}
