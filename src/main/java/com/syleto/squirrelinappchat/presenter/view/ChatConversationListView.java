package com.syleto.squirrelinappchat.presenter.view;

import com.syleto.squirrelinappchat.model.ChatConversationItem;

import com.syleto.baseapp.LoadingView;

import java.util.List;

import kotlin.Metadata;

@Metadata(
  k = 1,
  d1 = {
    "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0016\u0010\u0002\u001a\u00020\u00032\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005H&\u00a8\u0006\u0007"
  },
  d2 = {"Lcom/syleto/squirrelinappchat/presenter/view/ChatConversationListView;", "Lcom/syleto/baseapp/LoadingView;", "updateConversationItemList", "", "items", "", "Lcom/syleto/squirrelinappchat/model/ChatConversationItem;", "squirrelinappchat_release"},
  mv = {1, 1, 16}
)
public interface ChatConversationListView extends LoadingView {

  public void updateConversationItemList(List<ChatConversationItem> items);
}
