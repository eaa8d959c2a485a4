package com.syleto.squirrelinappchat.provider;

import com.syleto.squirrelinappchat.model.CreateChatConversationResponse;

import io.reactivex.Single;

import kotlin.Metadata;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Edge service calls for accessing the chat API
 */
@Metadata(
  k = 1,
  d1 = {
    "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0006H'\u00a8\u0006\u0007"
  },
  d2 = {"Lcom/syleto/squirrelinappchat/provider/ChatEdgeService;", "", "getOrCreateChatConversation", "Lio/reactivex/Single;", "Lcom/syleto/squirrelinappchat/model/CreateChatConversationResponse;", "userid", "", "squirrelinappchat_release"},
  mv = {1, 1, 16}
)
public interface ChatEdgeService {

  @GET("1/third_party/chat/get-or-create-room/{id}")
  public Single<CreateChatConversationResponse> getOrCreateChatConversation(@Path("id") String userid);
}
