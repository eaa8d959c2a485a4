package com.syleto.squirrelinappchat.presenter.view;

import app.lifecycle.MvpView;

import kotlin.Metadata;

@Metadata(
  k = 1,
  d1 = {
    "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006"
  },
  d2 = {"Lcom/syleto/squirrelinappchat/presenter/view/ChatActivityView;", "Lcom/syleto/baseapp/MvpView;", "setToolbarSubtitle", "", "subtitle", "", "squirrelinappchat_release"},
  mv = {1, 1, 16}
)
public interface ChatActivityView extends MvpView {

  public void setToolbarSubtitle(String subtitle);
}
