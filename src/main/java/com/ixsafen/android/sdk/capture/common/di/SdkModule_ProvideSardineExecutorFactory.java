/*
 * Supplies a SardineExecutorInterface built by SdkModule from three inputs: an Android Context, a
 * Token and an IxsafenRemoteConfig. Each comes from its own provider and is resolved on every
 * get(). The module's result then passes through d_2.d.
 */
package com.ixsafen.android.sdk.capture.common.di;

import android.content.Context;

import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig;
import com.ixsafen.android.sdk.capture.network.SardineExecutorInterface;
import com.ixsafen.api.client.token.Token;
import com.ixsafen.javax.inject.Provider;

import hk.b_2;
import hk.d_2;

public final class SdkModule_ProvideSardineExecutorFactory implements b_2<SardineExecutorInterface> {
  private final SdkModule module;

  /**
   * All three providers are stored unresolved so that each request reads their current values
   * rather than values fixed when the factory was built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Token> tokenProvider;

  private final Provider<IxsafenRemoteConfig> remoteConfigProvider;

  public SdkModule_ProvideSardineExecutorFactory(SdkModule module,
      Provider<Context> contextProvider, Provider<Token> tokenProvider,
      Provider<IxsafenRemoteConfig> remoteConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.tokenProvider = tokenProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public SardineExecutorInterface get() {
    // Java evaluates arguments left to right, so the context, token and remote config providers
    // are called in that order before the module method runs.
    return provideSardineExecutor(module, contextProvider.get(), tokenProvider.get(), remoteConfigProvider.get());
  }

  public static SdkModule_ProvideSardineExecutorFactory create(SdkModule module,
      Provider<Context> contextProvider, Provider<Token> tokenProvider,
      Provider<IxsafenRemoteConfig> remoteConfigProvider) {
    return new SdkModule_ProvideSardineExecutorFactory(module, contextProvider, tokenProvider, remoteConfigProvider);
  }

  public static SardineExecutorInterface provideSardineExecutor(SdkModule module, Context context,
      Token token, IxsafenRemoteConfig ixsafenRemoteConfig) {
    // The executor is built by the module each time, so a new Token from the provider reaches
    // every executor requested later.
    return d_2.d(module.provideSardineExecutor(context, token, ixsafenRemoteConfig));
  }
}
