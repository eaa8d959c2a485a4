package com.syleto.squirrelinappchat.presenter.view;

import com.syleto.tally.TallyItem;

import app.lifecycle.MvpView;

import java.util.List;

import kotlin.Metadata;

@Metadata(
  k = 1,
  d1 = {
    "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\0\bf\u0018\u00002\u00020\u0001J(\u0010\u0002\u001a\u00020\u00032\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u00052\u0006\u0010\u0007\u001a\u00020\bH&\u00f8\u0001\0\u00a2\u0006\u0004\b\t\u0010\nJ\u0010\u0010\u000b\u001a\u00020\u00032\u0006\u0010\f\u001a\u00020\rH&\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\u000e"
  },
  d2 = {"Lcom/syleto/squirrelinappchat/presenter/view/ChatMessageListView;", "Lcom/syleto/baseapp/MvpView;", "updateMessageItemList", "", "chatMessageItems", "", "Lcom/syleto/tally/TallyItem;", "lastMessageId", "Lcom/syleto/squirrelinappchat/model/ChatMessageId;", "updateMessageItemList-P0hOcMg", "(Ljava/util/List;I)V", "updateUserState", "textToDisplay", "", "squirrelinappchat_release"},
  mv = {1, 1, 16}
)
public interface ChatMessageListView extends MvpView {

  public void updateMessageItemList_P0hOcMg(List<? extends TallyItem> chatMessageItems, int lastMessageId);

  public void updateUserState(int textToDisplay);
}
