/*
 * Supplies ChatConversationAdapter objects through Dagger's Factory interface. The constructor
 * only stores three Providers. get() reads them to fetch a navigator, a photo downloader and a
 * Context, then passes these to the adapter constructor. The static create and newInstance build
 * the factory or an adapter straight from given values.
 */
package com.syleto.squirrelinappchat.recyclerview;

import android.content.Context;

import com.syleto.photo.PhotoDownloader;
import com.syleto.squirrelinappchat.navigator.ChatNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatConversationAdapter_Factory implements Factory<ChatConversationAdapter> {
  private final Provider<ChatNavigator> navigatorProvider;

  private final Provider<PhotoDownloader> photoDownloaderProvider;

  private final Provider<Context> contextProvider;

  public ChatConversationAdapter_Factory(Provider<ChatNavigator> navigatorProvider,
      Provider<PhotoDownloader> photoDownloaderProvider, Provider<Context> contextProvider) {
    this.navigatorProvider = navigatorProvider;
    this.photoDownloaderProvider = photoDownloaderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatConversationAdapter get() {
    // Each get() makes a new adapter, and that adapter sets itself as its own click listener. The
    // arguments must stay in the constructor's order: navigator, photo downloader, context.
    return new ChatConversationAdapter(navigatorProvider.get(), photoDownloaderProvider.get(), contextProvider.get());
  }

  public static ChatConversationAdapter_Factory create(Provider<ChatNavigator> navigatorProvider,
      Provider<PhotoDownloader> photoDownloaderProvider, Provider<Context> contextProvider) {
    return new ChatConversationAdapter_Factory(navigatorProvider, photoDownloaderProvider, contextProvider);
  }

  public static ChatConversationAdapter newInstance(ChatNavigator navigator,
      PhotoDownloader photoDownloader, Context context) {
    return new ChatConversationAdapter(navigator, photoDownloader, context);
  }
}
