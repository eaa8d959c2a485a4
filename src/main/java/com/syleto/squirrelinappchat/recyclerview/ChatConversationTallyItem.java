package com.syleto.squirrelinappchat.recyclerview;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.syleto.android.localdatetime.LocalDateTime;
import com.syleto.photo.PhotoDownloader;
import com.syleto.squirrel.common.datetime.LocalDateTimeFormatter;
import com.syleto.squirrelinappchat.R;
import com.syleto.squirrelinappchat.databinding.ListItemChatConversationBinding;
import com.syleto.squirrelinappchat.model.ChatConversationId;
import com.syleto.squirrelinappchat.model.ChatConversationItem;
import com.syleto.squirrelinappchat.model.ChatMessage;
import com.syleto.tally.BindableItem;
import com.syleto.tally.TallyItem;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u001d\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u0012\u0006\u0010\u0007\u001a\u00020\b\u00a2\u0006\u0002\u0010\tJ\u0018\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u00022\u0006\u0010\u0013\u001a\u00020\u0014H\u0016J\u0010\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u0018H\u0014J\u0010\u0010\u0019\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u0018H\u0014J\b\u0010\u001a\u001a\u00020\u0014H\u0016R\u0011\u0010\u0007\u001a\u00020\b\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u000bR\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\rR\u0011\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u000f\u00a8\u0006\u001b", d2 = {
        "Lcom/syleto/squirrelinappchat/recyclerview/ChatConversationTallyItem;",
        "Lcom/syleto/tally/BindableItem;",
        "Lcom/syleto/squirrelinappchat/databinding/ListItemChatConversationBinding;",
        "item",
        "Lcom/syleto/squirrelinappchat/model/ChatConversationItem;",
        "photoDownloader",
        "Lcom/syleto/photo/PhotoDownloader;",
        "context",
        "Landroid/content/Context;",
        "(Lcom/syleto/squirrelinappchat/model/ChatConversationItem;Lcom/syleto/photo/PhotoDownloader;Landroid/content/Context;)V",
        "getContext",
        "()Landroid/content/Context;",
        "getItem",
        "()Lcom/syleto/squirrelinappchat/model/ChatConversationItem;",
        "getPhotoDownloader",
        "()Lcom/syleto/photo/PhotoDownloader;",
        "bind",
        "",
        "binding",
        "position",
        "",
        "checkSameContent",
        "",
        "other",
        "Lcom/syleto/tally/TallyItem;",
        "checkSameId",
        "getLayoutRes",
        "squirrelinappchat_release"
}, mv = {1, 1, 16})
public final class ChatConversationTallyItem extends BindableItem<ListItemChatConversationBinding> {
  private final ChatConversationItem item;
  private final PhotoDownloader photoDownloader;
  private final Context context;

  public ChatConversationTallyItem(ChatConversationItem item, PhotoDownloader photoDownloader,
      Context context) {
    super();
    Intrinsics.checkParameterIsNotNull(item, "item");
    Intrinsics.checkParameterIsNotNull(photoDownloader, "photoDownloader");
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.item = item;
    this.photoDownloader = photoDownloader;
    this.context = context;
  }

  public final ChatConversationItem getItem() {
    return item;
  }

  public final PhotoDownloader getPhotoDownloader() {
    return photoDownloader;
  }

  public final Context getContext() {
    return context;
  }

  @Override protected boolean checkSameId(TallyItem other) {
    Intrinsics.checkParameterIsNotNull(other, "other");
    boolean equals;
    if (other instanceof ChatConversationTallyItem) {
      ChatConversationTallyItem chatConversationTallyItem = (ChatConversationTallyItem) other;
      equals = ChatConversationId.equals_impl0(item.getConversationId(), chatConversationTallyItem.item.getConversationId());
    } else {
      equals = false;
    }
    return equals;
  }

  @Override protected boolean checkSameContent(TallyItem other) {
    Intrinsics.checkParameterIsNotNull(other, "other");
    if (other instanceof ChatConversationTallyItem) {
      ChatConversationTallyItem chatConversationTallyItem = (ChatConversationTallyItem) other;
      return Intrinsics.areEqual(item.getLastMessageTime(), chatConversationTallyItem.item.getLastMessageTime())
          && item.getNumUnreadMessages() == chatConversationTallyItem.item.getNumUnreadMessages();
    }
    return false;
  }

  @Override public int getLayoutRes() {
    return R.layout.list_item_chat_conversation;
  }

  @Override public void bind(ListItemChatConversationBinding binding, int position) {
    Intrinsics.checkParameterIsNotNull(binding, "binding");
    if (item.getNumUnreadMessages() > 0) {
      TextView tvChatNumPendingRequests = binding.tvChatNumPendingRequests;
      tvChatNumPendingRequests.setVisibility(View.VISIBLE);
      tvChatNumPendingRequests.setText(String.valueOf(item.getNumUnreadMessages()));
      Intrinsics.checkExpressionValueIsNotNull(tvChatNumPendingRequests, "binding.tvChatNumPending\u2026.toString()\n            }");
    } else {
      TextView tvChatNumPendingRequests = binding.tvChatNumPendingRequests;
      Intrinsics.checkExpressionValueIsNotNull(tvChatNumPendingRequests, "binding.tvChatNumPendingRequests");
      tvChatNumPendingRequests.setVisibility(View.GONE);
    }
    TextView tvChatContactName = binding.tvChatContactName;
    Intrinsics.checkExpressionValueIsNotNull(tvChatContactName, "binding.tvChatContactName");
    tvChatContactName.setText(item.getUserName());
    photoDownloader.load(Uri.parse(item.getUserPictureUrl()), binding.ivChatContactPicture, R.drawable.photo_placeholder);
    String lastMessageTimeText = LocalDateTimeFormatter.format(item.getLastMessageTime(), context, true);
    ChatMessage lastMessage = item.getLastMessage();
    String message = lastMessage != null ? lastMessage.getMessage(): null;
    if (message != null) {
      TextView tvChatContactLastMessage = binding.tvChatContactLastMessage;
      Intrinsics.checkExpressionValueIsNotNull(tvChatContactLastMessage, "binding.tvChatContactLastMessage");
      tvChatContactLastMessage.setText(context.getString(R.string.chat_conversation_description, item.getLastMessage().getMessage(), lastMessageTimeText));
    } else {
      TextView tvChatContactLastMessage = binding.tvChatContactLastMessage;
      Intrinsics.checkExpressionValueIsNotNull(tvChatContactLastMessage, "binding.tvChatContactLastMessage");
      tvChatContactLastMessage.setText(lastMessageTimeText);
    }
  }
}
