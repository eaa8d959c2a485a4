/*
 * Fills the base message screen for a required update: title, subtitle and button texts, plus an
 * update icon with a background and padding. Back navigation is blocked so the screen cannot be
 * left that way. The button logs an event and opens the app page for a fixed package id. Its
 * presenter adds no behaviour.
 */
package com.syleto.home

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import dimens.DimenIds
import app.format.EmailSender
import app.lifecycle.MvpView
import app.quickstart.common.ExtraResourceIds

class RequireVersionUpdateActivity : BaseMessageActivity<RequireVersionUpdatePresenter>(), MvpView {

    private fun ignoreBackPress(callback: OnBackPressedCallback) {
        // no op
    }

    override fun onBindingCreated(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        super.onBindingCreated(savedInstanceState, bind)

        // This callback is tied to this activity's lifecycle and does nothing, so while it is
        // enabled it consumes back presses and the screen stays open.
        this.onBackPressedDispatcher.addCallback(this, onBackPressed = ::ignoreBackPress)
        this.stateImage.setImageResource(R.drawable.update_icon);
        ViewCompat.setBackground(this.stateImage, ContextCompat.getDrawable(this, R.drawable.update_icon_background));
        // Padding is twice the iconPadding dimension on each side. For example, 8px gives 16px.
        val padding = resources.getDimensionPixelOffset(DimenIds.iconPadding) * 2;
        this.stateImage.setPadding(padding, padding, padding, padding);
    }

    override fun getScreenName(): String {
        return "update_available";
    }

    override fun getTitleText(): CharSequence {
        return getString(ExtraResourceIds.updateRequiredTitle);
    }

    override fun getSubtitleText(): CharSequence {
        return getString(ExtraResourceIds.updateRequiredMessage);
    }

    override fun getButtonText(): CharSequence {
        return getString(ExtraResourceIds.updateRequiredButton);
    }

    override fun onOkButtonClick(view: View) {
        trackEventWithName("System", "Update Mandatory");
        // The package id is written here as a literal, not taken from the running app.
        EmailSender.openAppPage(this, "com.blablalines");
    }
}
