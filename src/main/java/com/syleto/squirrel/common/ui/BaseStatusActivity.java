/*
 * Fills a shared status layout from values that subclasses supply. Once the binding exists, it
 * sets the state image, the title, subtitle and button texts, and routes button clicks to
 * onOkButtonClick. Subclasses must have their texts ready before this base onBindingCreated runs,
 * because it reads them at once.
 */
package com.syleto.squirrel.common.ui;

import app.lifecycle.MvpPresenter;

import app.popup.LoadState;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.databinding.AbstractStateImageBinding;

import com.syleto.squirrel.common.BaseActivity;
import com.syleto.squirrel.common.LayoutIds;
import com.syleto.squirrel.common.view.StateImageView;

/**
 * Base screen showing a state image, a title, an optional subtitle and a single button.
 */
public abstract class BaseStatusActivity<P extends MvpPresenter> extends BaseActivity<P> {

  public AbstractStateImageBinding binding;

  protected StateImageView stateImage;

  @Override
  public void onBindingCreated(Bundle savedInstanceState, ViewDataBinding binding) {
    super.onBindingCreated(savedInstanceState, binding);

    // The cast holds only when the binding was inflated from the layout that getLayoutId returns.
    this.binding = (AbstractStateImageBinding) binding;
    this.stateImage = this.binding.stateImage;
    this.stateImage.setState(getStatusType());

    this.binding.titleText.setText(getTitleText());
    // A null or empty subtitle hides its view with GONE, so it takes no space.
    if (TextUtils.isEmpty(getSubtitleText())) {
      this.binding.subtitleText.setVisibility(View.GONE);
    } else {
      this.binding.subtitleText.setText(getSubtitleText());
    }
    this.binding.button.setText(getButtonText());

    this.binding.button.setOnClickListener(this::onOkButtonClick);
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.activityViewStateMessage;
  }

  @Override
  public AbstractStateImageBinding getBinding() {
    return (AbstractStateImageBinding) super.getBinding();
  }

  abstract public CharSequence getSubtitleText();

  abstract public CharSequence getButtonText();

  abstract public CharSequence getTitleText();

  /**
   * Default state image; subclasses override this for another state.
   */
  public LoadState getStatusType() {
    return LoadState.WARNING;
  }

  public abstract void onOkButtonClick(View v);
}
