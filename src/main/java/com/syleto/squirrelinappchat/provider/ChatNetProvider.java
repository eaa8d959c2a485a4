package com.syleto.squirrelinappchat.provider;

import com.syleto.squirrel.base.data.net.SquirrelNetProvider;
import com.syleto.squirrel.base.data.usertoken.UserTokenNetProvider;
import com.syleto.squirrelinappchat.model.ChatConversation;
import com.syleto.squirrelinappchat.model.ChatConversationId;
import com.syleto.squirrelinappchat.model.ChatConversationItem;
import com.syleto.squirrelinappchat.model.ChatConversationUnreadMessages;
import com.syleto.squirrelinappchat.model.ChatMessage;
import com.syleto.squirrelinappchat.model.ChatMessageId;
import com.syleto.squirrelinappchat.model.CreateChatConversationResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Metadata;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Chat provider backed by the edge service: only the conversation lookup for one user goes
 * over the network, every other operation returns an empty or never-completing stream.
 */
@Metadata(
  k = 1,
  d1 = {
    "\0\u0090\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010 \n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u0002\n\u0002\b\u0007\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0015\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0002\u00a2\u0006\u0002\u0010\u0007J \u0010\u0019\u001a\b\u0012\u0004\u0012\u00020\u00110\u001a2\u0006\u0010\u001b\u001a\u00020\u0011H\u0016\u00f8\u0001\0\u00a2\u0006\u0004\b\u001c\u0010\u001dJ8\u0010\u001e\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00120\u001f0\u001a2\u0006\u0010\u001b\u001a\u00020\u00112\b\u0010 \u001a\u0004\u0018\u00010!2\u0006\u0010\"\u001a\u00020#H\u0016\u00f8\u0001\0\u00a2\u0006\u0004\b$\u0010%J \u0010&\u001a\b\u0012\u0004\u0012\u00020\u000e0\u001a2\u0006\u0010'\u001a\u00020\u0011H\u0016\u00f8\u0001\0\u00a2\u0006\u0004\b(\u0010\u001dJ\u0016\u0010)\u001a\b\u0012\u0004\u0012\u00020*0\u001a2\u0006\u0010+\u001a\u00020\u000eH\u0016J\u0014\u0010,\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020-0\u001f0\u001aH\u0016J\u0016\u0010.\u001a\b\u0012\u0004\u0012\u00020\u000e0\u001a2\u0006\u0010+\u001a\u00020\u000eH\u0016J\u000e\u0010/\u001a\b\u0012\u0004\u0012\u00020\u00030\u001aH\u0016J \u00100\u001a\b\u0012\u0004\u0012\u00020\u00110\u001a2\u0006\u0010\u001b\u001a\u00020\u0011H\u0016\u00f8\u0001\0\u00a2\u0006\u0004\b1\u0010\u001dJ\b\u00102\u001a\u000203H\u0016J$\u00104\u001a\b\u0012\u0004\u0012\u0002050\u001a2\u0006\u00106\u001a\u00020\u000e2\f\u00107\u001a\b\u0012\u0004\u0012\u00020\u000e0\u001fH\u0016J\b\u00108\u001a\u000209H\u0016J0\u0010:\u001a\b\u0012\u0004\u0012\u00020\u00120\u001a2\u0006\u0010\u001b\u001a\u00020\u00112\u0006\u0010;\u001a\u00020\u000e2\u0006\u0010<\u001a\u00020!H\u0016\u00f8\u0001\0\u00a2\u0006\u0004\b=\u0010>J(\u0010?\u001a\b\u0012\u0004\u0012\u00020@0\u001a2\u0006\u0010\u001b\u001a\u00020\u00112\u0006\u0010A\u001a\u00020!H\u0016\u00f8\u0001\0\u00a2\u0006\u0004\bB\u0010CJ\u001a\u0010D\u001a\u0002032\u0006\u0010\u001b\u001a\u00020\u0011H\u0016\u00f8\u0001\0\u00a2\u0006\u0004\bE\u0010FR\u001a\u0010\b\u001a\b\u0012\u0004\u0012\u00020\n0\t8VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\b\u0010\u000bR&\u0010\f\u001a\u0014\u0012\u0010\u0012\u000e\u0012\u0004\u0012\u00020\u000e\u0012\u0004\u0012\u00020\n0\r0\t8VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u000f\u0010\u000bR)\u0010\u0010\u001a\u0014\u0012\u0010\u0012\u000e\u0012\u0004\u0012\u00020\u0011\u0012\u0004\u0012\u00020\u00120\r0\t8VX\u0096\u0004\u00f8\u0001\0\u00a2\u0006\u0006\u001a\u0004\b\u0013\u0010\u000bR&\u0010\u0014\u001a\u0014\u0012\u0010\u0012\u000e\u0012\u0004\u0012\u00020\u000e\u0012\u0004\u0012\u00020\n0\r0\t8VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0015\u0010\u000bR\u001d\u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\u00170\t8VX\u0096\u0004\u00f8\u0001\0\u00a2\u0006\u0006\u001a\u0004\b\u0018\u0010\u000b\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006G"
  },
  d2 = {"Lcom/syleto/squirrelinappchat/provider/ChatNetProvider;", "Lcom/syleto/squirrel/base/data/net/SquirrelNetProvider;", "Lcom/syleto/squirrelinappchat/provider/ChatEdgeService;", "Lcom/syleto/squirrelinappchat/provider/ChatProvider;", "userTokenNetProvider", "Lcom/syleto/squirrel/base/data/usertoken/UserTokenNetProvider;", "chatEdgeService", "(Lcom/syleto/squirrel/base/data/usertoken/UserTokenNetProvider;Lcom/syleto/squirrelinappchat/provider/ChatEdgeService;)V", "isConnected", "Lio/reactivex/Observable;", "", "()Lio/reactivex/Observable;", "newIsTypingObservable", "Lkotlin/Pair;", "", "getNewIsTypingObservable", "newMessagesObservable", "Lcom/syleto/squirrelinappchat/model/ChatConversationId;", "Lcom/syleto/squirrelinappchat/model/ChatMessage;", "getNewMessagesObservable", "newPresenceObservable", "getNewPresenceObservable", "unreadMessagesCount", "Lcom/syleto/squirrelinappchat/model/ChatConversationUnreadMessages;", "getUnreadMessagesCount", "exitChatConversation", "Lio/reactivex/Single;", "chatConversationId", "exitChatConversation-bHt_Mhs", "(Ljava/lang/String;)Lio/reactivex/Single;", "fetchMessages", "", "initialId", "Lcom/syleto/squirrelinappchat/model/ChatMessageId;", "limit", "", "fetchMessages-UHWLzj8", "(Ljava/lang/String;Lcom/syleto/squirrelinappchat/model/ChatMessageId;I)Lio/reactivex/Single;", "getChatConversationContactIdFromConversation", "conversationId", "getChatConversationContactIdFromConversation-bHt_Mhs", "getConversationIdForOneUser", "Lcom/syleto/squirrelinappchat/model/CreateChatConversationResponse;", "userId", "getConversationItems", "Lcom/syleto/squirrelinappchat/model/ChatConversationItem;", "getUserNameForOneUser", "joinChatConversations", "joinOneChatConversation", "joinOneChatConversation-bHt_Mhs", "logout", "Lio/reactivex/Completable;", "newChatConversation", "Lcom/syleto/squirrelinappchat/model/ChatConversation;", "chatName", "userToInvite", "scheduler", "Lio/reactivex/Scheduler;", "sendChatMessage", "chatMessageText", "newMessageId", "sendChatMessage-0s60TMw", "(Ljava/lang/String;Ljava/lang/String;I)Lio/reactivex/Single;", "setMessagesAsRead", "", "messageId", "setMessagesAsRead-1K1DIGM", "(Ljava/lang/String;I)Lio/reactivex/Single;", "setUserIsTyping", "setUserIsTyping-bHt_Mhs", "(Ljava/lang/String;)Lio/reactivex/Completable;", "squirrelinappchat_release"},
  mv = {1, 1, 16}
)
public final class ChatNetProvider
  extends SquirrelNetProvider<ChatEdgeService>
  implements ChatProvider {
  public ChatNetProvider(UserTokenNetProvider userTokenNetProvider,
      ChatEdgeService chatEdgeService) {
    super(userTokenNetProvider, chatEdgeService);
  }

  @Override
  public Completable setUserIsTyping_bHt_Mhs(String chatConversationId) {
    return Completable.never();
  }

  @Override
  public Completable logout() {
    return Completable.complete();
  }

  @Override
  public Scheduler scheduler() {
    return Schedulers.io();
  }

  @Override
  public Single<Unit> setMessagesAsRead_1K1DIGM(String chatConversationId, int messageId) {
    return Single.never();
  }

  @Override
  public Single<ChatConversation> newChatConversation(String chatName, List<String> userToInvite) {
    return Single.never();
  }

  @Override
  public Observable<Pair<String, Boolean>> getNewIsTypingObservable() {
    return Observable.empty();
  }

  @Override
  public Observable<Pair<String, Boolean>> getNewPresenceObservable() {
    return Observable.empty();
  }

  @Override
  public Single<ChatMessage> sendChatMessage_0s60TMw(String chatConversationId,
      String chatMessageText, int newMessageId) {
    return Single.never();
  }

  @Override
  public Single<String> getUserNameForOneUser(String userId) {
    Intrinsics.checkParameterIsNotNull(userId, "userId");
    Single<String> single = Single.never();
    Intrinsics.checkExpressionValueIsNotNull(single, "Single.never()");
    return single;
  }

  @Override
  public Single<CreateChatConversationResponse> getConversationIdForOneUser(String userId) {
    Intrinsics.checkParameterIsNotNull(userId, "userId");
    return ((ChatEdgeService) this.getEdgeService()).getOrCreateChatConversation(userId);
  }

  @Override
  public Observable<Pair<ChatConversationId, ChatMessage>> getNewMessagesObservable() {
    Observable<Pair<ChatConversationId, ChatMessage>> observable = Observable.empty();
    Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.empty()");
    return observable;
  }

  @Override
  public Observable<ChatConversationUnreadMessages> getUnreadMessagesCount() {
    Observable<ChatConversationUnreadMessages> observable = Observable.empty();
    Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.empty()");
    return observable;
  }

  @Override
  public Observable<Boolean> isConnected() {
    Observable<Boolean> observable = Observable.empty();
    Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.empty()");
    return observable;
  }

  @Override
  public Single<ChatConversationId> joinOneChatConversation_bHt_Mhs(String chatConversationId) {
    Intrinsics.checkParameterIsNotNull(chatConversationId, "chatConversationId");
    Single<ChatConversationId> single = Single.never();
    Intrinsics.checkExpressionValueIsNotNull(single, "Single.never()");
    return single;
  }

  @Override
  public Single<ChatProvider> joinChatConversations() {
    Single<ChatProvider> single = Single.never();
    Intrinsics.checkExpressionValueIsNotNull(single, "Single.never()");
    return single;
  }

  @Override
  public Single<ChatConversationId> exitChatConversation_bHt_Mhs(String chatConversationId) {
    Intrinsics.checkParameterIsNotNull(chatConversationId, "chatConversationId");
    Single<ChatConversationId> single = Single.never();
    Intrinsics.checkExpressionValueIsNotNull(single, "Single.never()");
    return single;
  }

  @Override
  public Single<List<ChatMessage>> fetchMessages_UHWLzj8(String chatConversationId,
      ChatMessageId initialId, int limit) {
    Intrinsics.checkParameterIsNotNull(chatConversationId, "chatConversationId");
    Single<List<ChatMessage>> single = Single.never();
    Intrinsics.checkExpressionValueIsNotNull(single, "Single.never()");
    return single;
  }

  @Override
  public Single<List<ChatConversationItem>> getConversationItems() {
    Single<List<ChatConversationItem>> single = Single.never();
    Intrinsics.checkExpressionValueIsNotNull(single, "Single.never()");
    return single;
  }

  @Override
  public Single<String> getChatConversationContactIdFromConversation_bHt_Mhs(
      String conversationId) {
    Intrinsics.checkParameterIsNotNull(conversationId, "conversationId");
    Single<String> single = Single.never();
    Intrinsics.checkExpressionValueIsNotNull(single, "Single.never()");
    return single;
  }
}
