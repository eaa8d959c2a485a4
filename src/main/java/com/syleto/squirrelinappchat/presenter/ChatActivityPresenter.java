package com.syleto.squirrelinappchat.presenter;

import com.syleto.squirrelinappchat.model.ChatConversationId;
import com.syleto.squirrelinappchat.navigator.ChatNavigator;

import d.a.a.u.SchedulerProvider;

import g.c.q0.Disposable;
import g.c.s0.Consumer;

import kotlin.Metadata;
import kotlin.Pair;

@Metadata(d1 = {"\u0000(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010\u000e\n\u0000\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\u0017\b\u0007\u0012\u0006\u0010\u0004\u001a\u00020\u0003\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\u0010\u0010\b\u001a\u00020\t2\b\u0010\n\u001a\u0004\u0018\u00010\u000bR\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\u0000\u00a8\u0006\f"}, d2 = {"Lcom/syleto/squirrelinappchat/presenter/ChatActivityPresenter;", "Lcom/syleto/squirrel/common/SquirrelPresenter;", "Lcom/syleto/squirrelinappchat/presenter/view/ChatActivityView;", "Lcom/syleto/squirrelinappchat/navigator/ChatNavigator;", "navigator", "chatProviderManager", "Lcom/syleto/squirrelinappchat/provider/ChatProviderManager;", "(Lcom/syleto/squirrelinappchat/navigator/ChatNavigator;Lcom/syleto/squirrelinappchat/provider/ChatProviderManager;)V", "openChatScreen", "", "userId", "", "squirrelinappchat_release"}, mv = {1, 1, 16})
public final class ChatActivityPresenter extends com.syleto.squirrel.common.SquirrelPresenter<com.syleto.squirrelinappchat.presenter.view.ChatActivityView, com.syleto.squirrelinappchat.navigator.ChatNavigator> {
    private final com.syleto.squirrelinappchat.provider.ChatProviderManager chatProviderManager;
    
    @javax.inject.Inject
    public ChatActivityPresenter(@org.jetbrains.annotations.NotNull
    com.syleto.squirrelinappchat.navigator.ChatNavigator navigator, @org.jetbrains.annotations.NotNull
    com.syleto.squirrelinappchat.provider.ChatProviderManager chatProviderManager) {
        super(navigator);
        this.chatProviderManager = chatProviderManager;
    }
    
    public final void openChatScreen(@org.jetbrains.annotations.Nullable
    final java.lang.String userId) {
        if (userId != null) {
            Disposable disposable = chatProviderManager.getConversationIdAndUserForOneUser(userId)
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(new Consumer<Pair<ChatConversationId, String>>() {
                        @Override
                        public void accept(Pair<ChatConversationId, String> conversationAndUser) {
                            String conversationId = conversationAndUser.a().unbox_impl();
                            String user = conversationAndUser.b();
                            ChatNavigator navigator = getNavigator();
                            if (navigator != null) {
                                navigator.navigateToChatConversation_mlEdmoU(conversationId, user, userId, false);
                            }
                        }
                    }, checkErrorsDefault());
            disposeOnStop(disposable);
        } else {
            // Without a user, fall back to the list of conversations
            ChatNavigator navigator = getNavigator();
            if (navigator != null) {
                navigator.navigateToChatConversationList();
            }
        }
    }
}
