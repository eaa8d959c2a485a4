/*
 * Supplies a FragmentManager for a given Fragment by asking FragmentChildManagers for it and
 * passing the result through Preconditions.checkNotNull before returning it.
 */
package app.fragment;

import inject.Preconditions;
import inject.Provider2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentManagerProvider implements Provider2<FragmentManager> {
    public static FragmentManager provideFragmentManager(
            FragmentChildManagers fragmentChildManagers, Fragment fragment) {
        return Preconditions.checkNotNull(fragmentChildManagers.provideFragmentManager(fragment));
    }
}
