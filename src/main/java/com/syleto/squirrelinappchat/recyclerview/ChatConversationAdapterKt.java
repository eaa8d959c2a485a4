package com.syleto.squirrelinappchat.recyclerview;

import android.content.Context;

import com.syleto.photo.PhotoDownloader;
import com.syleto.squirrelinappchat.model.ChatConversationItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(d1 = "\0\u001e\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\0\u001a\u001c\u0010\0\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0002\u001a(\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00010\b*\b\u0012\u0004\u0012\u00020\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0002\u00a8\u0006\t", d2 = {
        "toTallyItem",
        "Lcom/syleto/squirrelinappchat/recyclerview/ChatConversationTallyItem;",
        "Lcom/syleto/squirrelinappchat/model/ChatConversationItem;",
        "photoDownloader",
        "Lcom/syleto/photo/PhotoDownloader;",
        "context",
        "Landroid/content/Context;",
        "toTallyItems",
        "",
        "squirrelinappchat_release"
}, mv = {1, 1, 16})
public final class ChatConversationAdapterKt {
  private static final ChatConversationTallyItem toTallyItem(ChatConversationItem $receiver,
      PhotoDownloader photoDownloader, Context context) {
    return new ChatConversationTallyItem($receiver, photoDownloader, context);
  }

  static final List<ChatConversationTallyItem> toTallyItems(
      List<ChatConversationItem> $receiver,
      PhotoDownloader photoDownloader, Context context) {
    ArrayList<ChatConversationTallyItem> tallyItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault($receiver, 10));
    for (ChatConversationItem chatConversationItem : $receiver) {
      tallyItems.add(toTallyItem(chatConversationItem, photoDownloader, context));
    }
    return tallyItems;
  }
}
