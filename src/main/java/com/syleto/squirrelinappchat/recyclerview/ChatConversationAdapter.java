package com.syleto.squirrelinappchat.recyclerview;

import android.content.Context;
import android.view.View;

import com.syleto.photo.PhotoDownloader;
import com.syleto.squirrel.common.SquirrelTallyAdapter;
import com.syleto.squirrel.common.view.ViewState;
import com.syleto.squirrelinappchat.model.ChatConversationItem;
import com.syleto.squirrelinappchat.navigator.ChatNavigator;
import com.syleto.tally.OnItemClickListener;
import com.syleto.tally.TallyGroup;
import com.syleto.tally.TallyItem;

import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u00012\u00020\u0002B\u001f\b\u0007\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u0012\u0006\u0010\u0007\u001a\u00020\b\u00a2\u0006\u0002\u0010\tJ\b\u0010\u0010\u001a\u00020\u0011H\u0014J\u001c\u0010\u0012\u001a\u00020\u00132\b\u0010\u0014\u001a\u0004\u0018\u00010\u00112\b\u0010\u0015\u001a\u0004\u0018\u00010\u0016H\u0016J\u001b\u0010\u0017\u001a\u00020\u00132\f\u0010\u0018\u001a\b\u0012\u0004\u0012\u00020\u001a0\u0019H\0\u00a2\u0006\u0002\b\u001bR\u0011\u0010\u0007\u001a\u00020\b\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u000bR\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\rR\u0011\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u000f\u00a8\u0006\u001c", d2 = {
        "Lcom/syleto/squirrelinappchat/recyclerview/ChatConversationAdapter;",
        "Lcom/syleto/squirrel/common/SquirrelTallyAdapter;",
        "Lcom/syleto/tally/OnItemClickListener;",
        "navigator", "Lcom/syleto/squirrelinappchat/navigator/ChatNavigator;",
        "photoDownloader", "Lcom/syleto/photo/PhotoDownloader;",
        "context", "Landroid/content/Context;",
        "(Lcom/syleto/squirrelinappchat/navigator/ChatNavigator;Lcom/syleto/photo/PhotoDownloader;Landroid/content/Context;)V",
        "getContext", "()Landroid/content/Context;",
        "getNavigator", "()Lcom/syleto/squirrelinappchat/navigator/ChatNavigator;",
        "getPhotoDownloader", "()Lcom/syleto/photo/PhotoDownloader;",
        "createEmptyItem",
        "Lcom/syleto/tally/TallyItem;",
        "onItemClick",
        "",
        "tallyItem",
        "view",
        "Landroid/view/View;",
        "setItems",
        "chatConversationItems",
        "",
        "Lcom/syleto/squirrelinappchat/model/ChatConversationItem;",
        "setItems$squirrelinappchat_release",
        "squirrelinappchat_release"
}, mv = {1, 1, 16})
public final class ChatConversationAdapter extends SquirrelTallyAdapter implements OnItemClickListener {
  private final ChatNavigator navigator;
  private final PhotoDownloader photoDownloader;
  private final Context context;

  public ChatConversationAdapter(ChatNavigator navigator, PhotoDownloader photoDownloader,
      Context context) {
    super();
    Intrinsics.checkParameterIsNotNull(navigator, "navigator");
    Intrinsics.checkParameterIsNotNull(photoDownloader, "photoDownloader");
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.navigator = navigator;
    this.photoDownloader = photoDownloader;
    this.context = context;
    setOnItemClickListener(this);
  }

  public final ChatNavigator getNavigator() {
    return navigator;
  }

  public final PhotoDownloader getPhotoDownloader() {
    return photoDownloader;
  }

  public final Context getContext() {
    return context;
  }

  @Override protected TallyItem createEmptyItem() {
    return new ChatConversationEmptyItem();
  }

  @Override public void onItemClick(TallyItem tallyItem, View view) {
    if (tallyItem instanceof ChatConversationTallyItem) {
      ChatNavigator navigator = this.navigator;
      ChatConversationTallyItem item = (ChatConversationTallyItem) tallyItem;
      navigator.navigateToChatConversation_mlEdmoU(item.getItem().getConversationId(), item.getItem().getUserName(), item.getItem().getUserId(), true);
    }
  }

  public final void setItems$squirrelinappchat_release(List<ChatConversationItem> chatConversationItems) {
    Intrinsics.checkParameterIsNotNull(chatConversationItems, "chatConversationItems");
    if (chatConversationItems.isEmpty()) {
      setState(ViewState.EMPTY);
    } else {
      setState(ViewState.SUCCESS);
      setGroup(new TallyGroup(ChatConversationAdapterKt.toTallyItems(chatConversationItems, photoDownloader, this.context)));
    }
  }
}
