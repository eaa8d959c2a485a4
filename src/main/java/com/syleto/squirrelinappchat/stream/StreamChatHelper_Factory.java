/*
 * Supplies StreamChatHelper objects built from an API key string, a Context and a Gson instance,
 * each read from its provider at the moment get() runs.
 */
package com.syleto.squirrelinappchat.stream;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreamChatHelper_Factory implements Factory<StreamChatHelper> {
  /**
   * The key is passed on as given; this class makes no check for null or empty values.
   */
  private final Provider<String> apiKeyProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public StreamChatHelper_Factory(Provider<String> apiKeyProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.apiKeyProvider = apiKeyProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StreamChatHelper get() {
    return newInstance(apiKeyProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  public static StreamChatHelper_Factory create(Provider<String> apiKeyProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new StreamChatHelper_Factory(apiKeyProvider, contextProvider, gsonProvider);
  }

  /**
   * Calls the constructor directly, bypassing the stored providers.
   */
  public static StreamChatHelper newInstance(String apiKey, Context context, Gson gson) {
    return new StreamChatHelper(apiKey, context, gson);
  }
}
