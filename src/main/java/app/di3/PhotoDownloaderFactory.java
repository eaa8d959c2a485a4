package app.di3;

import android.content.Context;

import imagepicker.PhotoDownloader;

/**
 * The photo downloader comes from ContextModule's location-checker method and is built from the
 * context alone.
 */
public final class PhotoDownloaderFactory implements En.c_2<PhotoDownloader> {
  public static PhotoDownloader providePhotoDownloader(Context context) {
    return En.e_2.d(ContextModule.INSTANCE.provideLocationChecker(context));
  }
}
