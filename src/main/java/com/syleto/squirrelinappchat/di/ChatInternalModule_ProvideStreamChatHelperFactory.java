/*
 * Supplies the StreamChatHelper binding from a String, an Android Context and a Gson instance.
 * Each get() resolves the three providers in that order and hands them to the static
 * provideStreamChatHelper, which calls the module method and passes its result through
 * Preconditions.d. The factory keeps no instance, so any reuse of the helper depends on the
 * providers or the module, not on this class.
 */
package com.syleto.squirrelinappchat.di;

import android.content.Context;

import com.syleto.squirrelinappchat.stream.StreamChatHelper;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatInternalModule_ProvideStreamChatHelperFactory implements Factory<StreamChatHelper> {
  private final ChatInternalModule module;

  /**
   * An unqualified String provider, and the value it yields is passed to the module as
   * instanceLocator.
   */
  private final Provider<String> instanceLocatorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public ChatInternalModule_ProvideStreamChatHelperFactory(ChatInternalModule module,
      Provider<String> instanceLocatorProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.instanceLocatorProvider = instanceLocatorProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StreamChatHelper get() {
    return provideStreamChatHelper(module, instanceLocatorProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  public static ChatInternalModule_ProvideStreamChatHelperFactory create(ChatInternalModule module,
      Provider<String> instanceLocatorProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new ChatInternalModule_ProvideStreamChatHelperFactory(module, instanceLocatorProvider, contextProvider, gsonProvider);
  }

  public static StreamChatHelper provideStreamChatHelper(ChatInternalModule instance,
      String instanceLocator, Context context, Gson gson) {
    return Preconditions.d(instance.provideStreamChatHelper(instanceLocator, context, gson));
  }
}
