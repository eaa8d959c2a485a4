/*
 * Dagger provider for DiskUserProvider that delegates construction to UserModule with the given
 * context and Gson, and throws if null is returned.
 */
package app.user;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

public final class DiskUserProviderFactory {
  public static DiskUserProvider provideDiskUserProvider(Context context, Gson gson) {
    return Preconditions.checkNotNullFromProvides(UserModule.INSTANCE.provideUserDiskProvider(context, gson));
  }
}
