package com.syleto.squirrel.android.calnevan.presentation.ui;

/**
 * Implemented by a component that can set the fields of a CalneVanFooterFragment.
 */
public interface CalneVanScreenInjector {
    void inject(CalneVanFooterFragment target);
}
