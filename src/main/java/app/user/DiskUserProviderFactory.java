package app.user;

import android.content.Context;

import com.google.gson.Gson;

import En.c_2;
import En.e_2;

public final class DiskUserProviderFactory implements c_2<DiskUserProvider> {
  /**
   * The user module builds the disk provider from this context and Gson.
   */
  public static DiskUserProvider provideDiskUserProvider(Context context, Gson gson) {
    return e_2.d(UserModule.INSTANCE.provideUserDiskProvider(context, gson));
  }
}
