package app.user;

import En.c_2;
import En.e_2;

public final class MemoryUserProviderFactory implements c_2<MemoryUserProvider> {
  public static MemoryUserProvider provideMemoryUserProvider() {
    // The user module hands out the memory provider as the user cache.
    return e_2.d(UserModule.INSTANCE.provideUserCache());
  }
}
