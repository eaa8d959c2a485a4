/*
 * Shows an error-state screen when the server can't be reached. Its title and subtitle come from
 * an optional intent message, with string resources as the fallback, and OK closes the screen.
 */
package com.syleto.squirrel.common.ui;

import app.lifecycle.MvpPresenter;
import app.lifecycle.MvpView;

import app.popup.LoadState;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.quickstart.common.ExtraResourceIds;

public class ServerUnreachableActivity
    extends InjectableBaseActivity<ServerUnreachableActivity.ServerUnreachablePresenter>
    implements MvpView {

  private String title;
  private String subtitle;

  @Override
  public void onBindingCreated(Bundle savedInstanceState, ViewDataBinding binding) {

    // Reports the screen under the System category, named by the caller's extra.
    trackEventWithName("System", getIntent().getStringExtra("extra_screen_name"));
    if (getIntent().hasExtra("extra_custom_error_message")) {
      String customErrorMessage = getIntent().getStringExtra("extra_custom_error_message");
      // The first line becomes the title and the last the subtitle, so "A\nB\nC" gives title "A"
      // and subtitle "C". A single line gives no subtitle, which then falls back to the default.
      String[] fields = customErrorMessage.split("\n");
      title = fields.length > 0 ? fields[0] : "";
      subtitle = fields.length > 1 ? fields[fields.length - 1] : "";
    }

    if (TextUtils.isEmpty(title)) {
      title = getString(ExtraResourceIds.serverUnreachableTitle);
    }
    if (TextUtils.isEmpty(subtitle)) {
      subtitle = getString(ExtraResourceIds.serverUnreachableSubtitle);
    }

    // Called last because the base method reads title and subtitle through the getters.
    super.onBindingCreated(savedInstanceState, binding);
  }

  @Override
  public CharSequence getSubtitleText() {
    return subtitle;
  }

  @Override
  public CharSequence getButtonText() {
    return getString(ExtraResourceIds.okButtonText);
  }

  @Override
  public CharSequence getTitleText() {
    return title;
  }

  @Override
  public LoadState getStatusType() {
    return LoadState.ERROR;
  }

  @Override
  public void onOkButtonClick(View v) {
    finish();
  }

  public static final class ServerUnreachablePresenter extends MvpPresenter<MvpView> {
  }
}
