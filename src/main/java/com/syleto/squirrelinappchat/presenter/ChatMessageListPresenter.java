/*
 * Drives a chat screen for one conversation: it watches the provider's message stream and the
 * other user's presence, and sends messages and typing signals. Each non-empty message list is
 * cached and turned into recycler items, grouped into runs of consecutive text messages from the
 * same sender, with a status header per group. bind_tvZ0__k must run first, because every provider
 * call builds its conversation id from the stored _conversationId. Fetch calls drop their results,
 * so the view changes only through the messages stream and the presence stream. Every subscription
 * is registered with disposeOnStop.
 */
package com.syleto.squirrelinappchat.presenter;

import android.content.Context;

import com.syleto.squirrel.common.BasePresenter;
import com.syleto.squirrel.common.pushnotification.PushNotificationChatMessageState;
import com.syleto.squirrelinappchat.model.ChatConversationId;
import com.syleto.squirrelinappchat.model.ChatMessage;
import com.syleto.squirrelinappchat.model.ChatMessageBot;
import com.syleto.squirrelinappchat.model.ChatMessageId;
import com.syleto.squirrelinappchat.model.ChatMessageBralaNexBot;
import com.syleto.squirrelinappchat.model.ChatMessageText;
import com.syleto.squirrelinappchat.model.ChatMessageTripCompletedBot;
import com.syleto.squirrelinappchat.navigator.ChatNavigator;
import com.syleto.squirrelinappchat.presenter.view.ChatMessageListView;
import com.syleto.squirrelinappchat.provider.ChatProviderManager;
import com.syleto.squirrelinappchat.recyclerview.ChatMessageBotTripCompletedItem;
import com.syleto.squirrelinappchat.recyclerview.ChatMessageContactBotTripRequestItem;
import com.syleto.squirrelinappchat.recyclerview.ChatMessageContactItem;
import com.syleto.squirrelinappchat.recyclerview.ChatMessageContactStatusItem;
import com.syleto.squirrelinappchat.recyclerview.ChatMessageUserBotTripRequestItem;
import com.syleto.squirrelinappchat.recyclerview.ChatMessageUserFailedStatusItem;
import com.syleto.squirrelinappchat.recyclerview.ChatMessageUserItem;
import com.syleto.squirrelinappchat.recyclerview.ChatMessageUserStatusItem;
import com.syleto.tally.BaseTallyItem;
import com.syleto.tally.TallyItem;

import common.base.rx.util.RxTransformers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class ChatMessageListPresenter extends BasePresenter<ChatMessageListView, ChatNavigator> {

    private final ChatProviderManager chatProviderManager;
    private final PushNotificationChatMessageState pushNotificationChatMessageState;
    private final Context context;

    private String _conversationId;
    private String otherUserId;

    /**
     * Holds the most recent list given to displayUpdatedList. It starts empty, so a sendMessage
     * before the first update passes null as the previous message id.
     */
    private List<ChatMessage> lastMessageListVersion;

    public ChatMessageListPresenter(ChatNavigator navigator,
                                    ChatProviderManager chatProviderManager,
                                    PushNotificationChatMessageState pushNotificationChatMessageState,
                                    Context context) {
        super(navigator);
        this.chatProviderManager = chatProviderManager;
        this.pushNotificationChatMessageState = pushNotificationChatMessageState;
        this.context = context;
        lastMessageListVersion = new ArrayList<>();
    }

    /**
     * The id is rebuilt from _conversationId on every call, so a later bind switches the
     * conversation used by all later calls.
     */
    private final String getChatConversationId() {
        return ChatConversationId.constructor_impl(_conversationId);
    }

    /**
     * Stores the ids that the other methods read. otherUserId decides which side each trip-request
     * bot message is drawn on.
     */
    public final void bind_tvZ0__k(String conversationId, String otherUserId) {
        _conversationId = conversationId;
        this.otherUserId = otherUserId;
    }

    /**
     * The stream and presence subscriptions are set up before the fetch. The fetch's emitted list
     * is ignored here, and the view is updated only by the subscription in updateMessages.
     */
    public final void getMessages() {
        updateMessages();
        updatePresence();
        Disposable disposable = chatProviderManager.fetchMessages_bHt_Mhs(getChatConversationId())
            .compose(RxTransformers.ioToMainTransformer())
                .subscribe(list -> {
                }, checkErrorsDefault());

        disposeOnStop(disposable);
    }

    /**
     * Each presence emission is turned into its display text and passed to the view on the main
     * thread.
     */
    private final void updatePresence() {
        Disposable disposable = chatProviderManager.presenceOfUser_bHt_Mhs(getChatConversationId()).compose(RxTransformers.ioToMainTransformer())
            .subscribe(ube -> getView().updateUserState(ube.getTextToDisplay()), checkErrorsDefault());

        disposeOnStop(disposable);
    }

    /**
     * initialId is passed through to the provider and the result is discarded. It stays on the io
     * transformer because nothing here touches the view.
     */
    public final void getMoreMessages_l9VK5ec(int initialId) {
        Disposable disposable = chatProviderManager.fetchMoreMessages_1K1DIGM(getChatConversationId(), initialId)
            .compose(RxTransformers.ioTransformer())
                .subscribe(list -> {
                }, checkErrorsDefault());

        disposeOnStop(disposable);
    }

    /**
     * Reverses updatePushNotificationChatMessageState by clearing the stored active contact id.
     */
    public final void resetPushNotificationChatMessageState() {
        pushNotificationChatMessageState.setCurrentActiveContactId(null);
    }

    /**
     * The list must not be empty, because CollectionsKt.last here and CollectionsKt.first in
     * toItemListWithTimestamp throw on an empty list. updateMessages filters empty lists out.
     */
    private final void displayUpdatedList(List<? extends ChatMessage> list) {
        // The list is cached even when no view is attached, so sendMessage still sees the latest
        // last message.
        lastMessageListVersion = CollectionsKt.toMutableList(list);
        ChatMessageListView view = getView();
        if (view != null) {
            view.updateMessageItemList_P0hOcMg(toItemListWithTimestamp(lastMessageListVersion), CollectionsKt.last(list).getId());
        }
    }

    /**
     * Walks the list in order and merges a text message into the current group only when the
     * previous message is also text, has the same sender and matches its failed-or-not state. Any
     * bot message always starts its own group. For example, [text SENDER A, text SENDER B, text
     * RECEIVER C, bot D] gives the groups [A,B], [C], [D] and the items: user status, A, B,
     * contact status, C, bot item.
     */
    private final List<TallyItem> toItemListWithTimestamp(List<? extends ChatMessage> from) {
        List<TallyItem> list = new ArrayList<>();
        List<ChatMessage> temporaryList = new ArrayList<>();

        ChatMessage lastChatMessage = CollectionsKt.first(from);
        temporaryList.add(lastChatMessage);

        // This is true only for the first group flushed. It is passed on to
        // ChatMessageUserStatusItem.
        boolean isFirstGroup = true;

        for (int i = 1, size = from.size(); i < size; i++) {
            ChatMessage chatMessage = from.get(i);
            boolean isMerged = false;
            if (chatMessage instanceof ChatMessageText) {
                if (lastChatMessage instanceof ChatMessageText &&
                    ((ChatMessageText) lastChatMessage).getSender() == ((ChatMessageText) chatMessage).getSender() &&
                    (lastChatMessage.getStatus() == ChatMessage.Status.FAILED) == (chatMessage.getStatus() == ChatMessage.Status.FAILED)) {
                    temporaryList.add(chatMessage);
                    isMerged = true;
                }
            }

            if (!isMerged) {
                // addGroupToList clears temporaryList, so adding chatMessage next starts a fresh
                // group with it.
                addGroupToList(temporaryList, list, isFirstGroup);
                temporaryList.add(chatMessage);
                isFirstGroup = false;
            }
            lastChatMessage = chatMessage;
        }

        // After the loop the list always holds at least the last message, so the final group is
        // flushed here.
        if (!temporaryList.isEmpty()) {
            addGroupToList(temporaryList, list, isFirstGroup);
        }

        return list;
    }

    /**
     * The header is chosen from the group's first message. A failed text gets a failed item with
     * its id and text. Text from SENDER gets the localized "sent" status with its timestamp and
     * the first-group flag. Text from RECEIVER gets only its timestamp. A bot message gets no
     * header, and any other message type throws.
     */
    private final void addGroupToList(List<ChatMessage> group, List<TallyItem> finalList, boolean isFirstGroup) {
        ChatMessage chatMessage = CollectionsKt.first(group);
        BaseTallyItem itemMessageStatus = null;
        if (chatMessage instanceof ChatMessageText) {
            if(chatMessage.getStatus() == ChatMessage.Status.FAILED) {
                itemMessageStatus = new ChatMessageUserFailedStatusItem(chatMessage.getId(), chatMessage.getMessage(), null);
            } else {
                switch (((ChatMessageText) chatMessage).getSender()) {
                    case SENDER:
                        String statusToDisplay = context.getString(com.syleto.squirrelinappchat.R.string.chat_message_status_sent);
                        itemMessageStatus = new ChatMessageUserStatusItem(chatMessage.getCreatedAt(), statusToDisplay, context, isFirstGroup);
                        break;

                    case RECEIVER:
                        itemMessageStatus = new ChatMessageContactStatusItem(chatMessage.getCreatedAt());
                        break;

                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
        } else if (chatMessage instanceof ChatMessageBot) {
            // No status item for bots
        } else {
            throw new NoWhenBranchMatchedException();
        }

        if (itemMessageStatus != null) {
            finalList.add(itemMessageStatus);
        }

        // Each message in the group is mapped through toTallyItem in order and appended after the
        // header.
        finalList.addAll(CollectionsKt.arrayListOf(CollectionsKt.map(group, this::toTallyItem).toArray(new TallyItem[]{})));
        // The caller reuses this same list for the next group, so it must be emptied here.
        group.clear();
    }

    /**
     * A ChatMessageBralaNexBot is drawn as the contact's when its senderId equals otherUserId, and
     * as the user's otherwise, including when otherUserId is null. Any bot or text case not
     * matched here falls through to the throw.
     */
    private final TallyItem toTallyItem(ChatMessage chatMessage) {
        if (chatMessage instanceof ChatMessageText) {
            switch (((ChatMessageText) chatMessage).getSender()) {
                case SENDER:
                    return new ChatMessageUserItem(chatMessage.getMessage());
                case RECEIVER:
                    return new ChatMessageContactItem(chatMessage.getMessage());
            }
        } else if (chatMessage instanceof ChatMessageBot) {
            if (chatMessage instanceof ChatMessageBralaNexBot) {
                if (otherUserId != null &&
                    otherUserId.equals(((ChatMessageBralaNexBot) chatMessage).getSenderId())) {
                    return new ChatMessageContactBotTripRequestItem((ChatMessageBralaNexBot) chatMessage, context);
                } else {
                    return new ChatMessageUserBotTripRequestItem((ChatMessageBralaNexBot) chatMessage, context);
                }
            } else if (chatMessage instanceof ChatMessageTripCompletedBot) {
                return new ChatMessageBotTripCompletedItem(((ChatMessageTripCompletedBot) chatMessage).getDate(), context);
            }
        }

        throw new NoWhenBranchMatchedException();
    }

    public final void sendMessage(String messageText) {
        // The previous message id is the id of the last cached message, boxed, or null when
        // nothing has been displayed yet. A successful completion does nothing.
        Disposable disposable = chatProviderManager.sendMessage_CHznJ54(getChatConversationId(), messageText, CollectionsKt.lastOrNull(lastMessageListVersion) != null? ChatMessageId.box_impl(CollectionsKt.lastOrNull(lastMessageListVersion).getId()) : null)
            .compose(RxTransformers.computationTransformer())
            .subscribe(() -> {

            }, checkErrorsDefault());

        disposeOnStop(disposable);
    }

    public final void setUserIsTyping() {
        // This runs on the computation transformer and ignores completion, since no view update
        // follows.
        Disposable disposable = chatProviderManager.setUserIsTyping_bHt_Mhs(getChatConversationId())
            .compose(RxTransformers.computationTransformer())
                .subscribe(() -> {
                }, checkErrorsDefault());

        disposeOnStop(disposable);
    }

    private final void updateMessages() {
        // Empty lists are skipped because the grouping code calls first and last on the list.
        Disposable disposable = chatProviderManager.messages_76JNGjg(getChatConversationId(), true)
            .compose(RxTransformers.ioToMainTransformer())
                .subscribe(list -> {
                    Timber.a("list: " + list);
                    if (!list.isEmpty()) {
                        displayUpdatedList(list);
                    }
                }, checkErrorsDefault());

        disposeOnStop(disposable);
    }

    public final void updatePushNotificationChatMessageState() {
        // Looks up the conversation's contact id and records it as the active contact in the
        // push-notification state. resetPushNotificationChatMessageState clears it.
        Disposable disposable = chatProviderManager.getChatConversationContactIdFromConversation_bHt_Mhs(getChatConversationId())
                .compose(RxTransformers.ioTransformer())
                .subscribe(contactId -> pushNotificationChatMessageState.setCurrentActiveContactId(contactId),
                        checkErrorsDefault());
        disposeOnStop(disposable);
    }

}
