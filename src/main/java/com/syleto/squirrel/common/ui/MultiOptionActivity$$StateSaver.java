/*
 * Saves and restores the activity's currentOption in a Bundle under the key currentOption, using
 * the Evernote state library. No bundlers are registered, so the option travels as a Serializable
 * and is cast back to Option on restore.
 */
package com.syleto.squirrel.common.ui;

import android.os.Bundle;

import com.syleto.squirrel.common.model.Option;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class MultiOptionActivity$$StateSaver<T extends MultiOptionActivity> extends Injector.Object<T> {
  private static final InjectionHelper HELPER;
  private static final HashMap<String, Bundler<?>> BUNDLERS;

  static {
    BUNDLERS = new HashMap();

    HELPER = new InjectionHelper("com.syleto.squirrel.common.ui.MultiOptionActivity$$StateSaver", BUNDLERS);
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putSerializable(state, "currentOption", target.currentOption);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.currentOption = (Option) HELPER.getSerializable(state, "currentOption");
  }
}
