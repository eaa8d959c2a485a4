package com.syleto.squirrel.android.calnevan.presentation.ui;

/**
 * Implemented by a component that can set the fields of a CalneVanMapFragment.
 */
public interface CalneVanFragmentInjector {
    void inject(CalneVanMapFragment target);
}
