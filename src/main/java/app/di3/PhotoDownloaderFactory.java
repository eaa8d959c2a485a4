/*
 * Returns the PhotoDownloader that ContextModule.providePhotoDownloader creates for the Context,
 * and throws a NullPointerException if it is null.
 */
package app.di3;

import android.content.Context;

import imagepicker.PhotoDownloader;

import dagger.internal.Preconditions;

public final class PhotoDownloaderFactory {
  public static PhotoDownloader providePhotoDownloader(Context context) {
    return Preconditions.checkNotNullFromProvides(ContextModule.INSTANCE.providePhotoDownloader(context));
  }
}
