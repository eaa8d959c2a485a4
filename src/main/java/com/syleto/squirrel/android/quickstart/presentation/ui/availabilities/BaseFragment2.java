package com.syleto.squirrel.android.quickstart.presentation.ui.availabilities;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of the carpooler-availabilities screens: injects the fragment through the fragment
 * component on the first attach and creates its view models through that component's factory.
 */
public abstract class BaseFragment2 extends Fragment implements GeneratedComponentManager<Object> {
  private final FragmentComponentManager componentManager = new FragmentComponentManager(this);

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (!injected) {
      injected = true;
      ((Injector) generatedComponent()).injectAvailabilitiesFragment(this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  /** The fragment component implements this. */
  public interface Injector {
    void injectAvailabilitiesFragment(BaseFragment2 fragment);
  }
}
