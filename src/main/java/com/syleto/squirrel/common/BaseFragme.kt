/*
 * Base fragment that makes a layout's toolbar the host activity's support action bar, saves and
 * restores its annotated state through StateSaver, and hands any confirm button in the layout to
 * the loading controller. onCreateView wires the toolbar, and onViewCreated then looks for the
 * confirm button, so progressStateHandler must be assigned before the view is created and
 * toastHandler before showError runs.
 */
package com.syleto.squirrel.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.lifecycle.MvpFragment
import app.lifecycle.MvpPresenter
import app.lifecycle.MvpView
import com.syleto.squirrel.common.view.ConfirmButton
import com.evernote.android.state.StateSaver
import app.quickstart.common.ExtraResourceIds
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.popup.LoadingController
import app.popup.ToastHelper

/**
 * Base class for all app fragments.
 */
abstract class BaseFragme<P : MvpPresenter<*>> : MvpFragment<P>(), MvpView {
  /**
   * Created on first access and bound to this fragment's lifecycle.
   */
  val scopeProvider: ScopeProvider by lazy { AndroidLifecycleScopeProvider.from(this) }
  lateinit var toastHandler: ToastHelper
  lateinit var progressStateHandler: LoadingController

  /**
   * Throws if the fragment is detached or its host is not an AppCompatActivity.
   */
  fun getActionBarCompat(): ActionBar? {
    return (activity as AppCompatActivity).supportActionBar
  }

  /**
   * Prefers the host BaseActivity's toolbar, otherwise searches this fragment's view, and returns
   * null while there is no view yet.
   */
  fun getToolbar(): Toolbar? {
    val activity = activity
    if (activity is BaseActivity<*> && activity.toolbar != null) {
      return activity.toolbar
    }

    return if (view != null) {
      requireView().findViewById(CommonViewIds.toolbar)
    } else {
      null
    }
  }

  /**
   * Narrows the platform's nullable result: it throws instead of returning null while the fragment
   * is detached.
   */
  override fun getContext(): Context {
    val context = super.getContext()
    return context ?: throw NullPointerException("Context not yet available")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Reads back what onSaveInstanceState stored into the same bundle.
    StateSaver.restoreInstanceState(this, savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    return super.onCreateView(inflater, container, savedInstanceState)?.also {
      val toolbar = it.findViewById<Toolbar>(CommonViewIds.toolbar)
      toolbar?.let { activeToolbar ->
        (activity as AppCompatActivity).setSupportActionBar(activeToolbar)
        activeToolbar.setNavigationOnClickListener(::onNavigationClicked)
      }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    StateSaver.saveInstanceState(this, outState)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    // Only a ViewGroup root is searched, and with no confirm button the loading controller is left
    // as it was.
    binding.root.let {
      if (it is ViewGroup) {
        val confirmButton = ConfirmButton.findConfirmButton(it)
        if (confirmButton != null) {
          progressStateHandler.setConfirmButton(confirmButton)
        }
      }
    }
  }

  override fun showError(throwable: Throwable) {
    // The throwable is not inspected, so every error shows the same resource message.
    toastHandler.showResMessage(ExtraResourceIds.errorMessage)
  }

  private fun onNavigationClicked(view: View) {
    requireActivity().onBackPressed()
  }
}
