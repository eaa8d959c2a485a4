/*
 * Creates ChatChannelAdapter instances. It holds providers for the navigator, the photo downloader
 * and the context, resolves them only when get() is called, and passes them to the constructor in
 * that order.
 */
package com.syleto.squirrelinappchat.recyclerview;

import android.content.Context;

import com.syleto.photo.PhotoDownloader;
import com.syleto.squirrel.common.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatChannelAdapter_Factory implements Factory<ChatChannelAdapter> {
  private final Provider<Navigator> commonNavigatorProvider;

  private final Provider<PhotoDownloader> photoDownloaderProvider;

  private final Provider<Context> contextProvider;

  public ChatChannelAdapter_Factory(Provider<Navigator> commonNavigatorProvider,
      Provider<PhotoDownloader> photoDownloaderProvider, Provider<Context> contextProvider) {
    this.commonNavigatorProvider = commonNavigatorProvider;
    this.photoDownloaderProvider = photoDownloaderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatChannelAdapter get() {
    // Values are read in constructor order: navigator, downloader, context. Each call yields a new
    // adapter, while whether the values it receives are shared depends on what the providers
    // return.
    return newInstance(commonNavigatorProvider.get(), photoDownloaderProvider.get(), contextProvider.get());
  }

  public static ChatChannelAdapter_Factory create(Provider<Navigator> commonNavigatorProvider,
      Provider<PhotoDownloader> photoDownloaderProvider, Provider<Context> contextProvider) {
    return new ChatChannelAdapter_Factory(commonNavigatorProvider, photoDownloaderProvider, contextProvider);
  }

  public static ChatChannelAdapter newInstance(Navigator commonNavigator,
      PhotoDownloader photoDownloader, Context context) {
    return new ChatChannelAdapter(commonNavigator, photoDownloader, context);
  }
}
