/*
 * Builds a MessageDisplay for a Fragment and PopupMenuListener through FragmentAlerterModule;
 * Dagger's checkNotNull makes a null result throw NullPointerException.
 */
package app.di3;

import androidx.fragment.app.Fragment;

import androidx.core.os.MessageDisplay;

import app.popup.PopupMenuListener;

import dagger.internal.Preconditions;

public final class FragmentFactory {

  public static MessageDisplay provide(Fragment fragment, PopupMenuListener popupMenuListener) {
    return Preconditions.checkNotNull(FragmentAlerterModule.INSTANCE.provideFragmentAlerter(fragment, popupMenuListener));
  }

}
