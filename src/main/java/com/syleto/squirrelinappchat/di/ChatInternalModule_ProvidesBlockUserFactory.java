/*
 * Supplies the BlockUser binding. get() resolves a UserProviderManager and passes it, with the
 * module, to the static providesBlockUser, which calls the module method and wraps the result in
 * Preconditions.d. No BlockUser is stored, so each get() yields whatever the module returns on a
 * new call. create is only a static route to the constructor.
 */
package com.syleto.squirrelinappchat.di;

import com.syleto.squirrel.common.user.UserProviderManager;
import com.syleto.squirrelinappchat.interactor.BlockUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatInternalModule_ProvidesBlockUserFactory implements Factory<BlockUser> {
  private final ChatInternalModule module;

  private final Provider<UserProviderManager> userProviderManagerProvider;

  public ChatInternalModule_ProvidesBlockUserFactory(ChatInternalModule module,
      Provider<UserProviderManager> userProviderManagerProvider) {
    this.module = module;
    this.userProviderManagerProvider = userProviderManagerProvider;
  }

  @Override
  public BlockUser get() {
    return providesBlockUser(module, userProviderManagerProvider.get());
  }

  public static ChatInternalModule_ProvidesBlockUserFactory create(ChatInternalModule module,
      Provider<UserProviderManager> userProviderManagerProvider) {
    return new ChatInternalModule_ProvidesBlockUserFactory(module, userProviderManagerProvider);
  }

  public static BlockUser providesBlockUser(ChatInternalModule instance,
      UserProviderManager userProviderManager) {
    return Preconditions.d(instance.providesBlockUser(userProviderManager));
  }
}
