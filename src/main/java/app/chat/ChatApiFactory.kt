/*
 * Builds a ChatApi implementation from the Retrofit instance the caller supplies.
 */
package app.chat

import retrofit2.Retrofit

object ChatApiFactory {

  fun createChatApi(retrofit: Retrofit): ChatApi {
    return retrofit.create(ChatApi::class.java)
  }
}
