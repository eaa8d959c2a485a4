/*
 * Declares the entry point that fills a SendRequestFragment's fields.
 */
package com.syleto.squirrel.feature.triprequest.ui;

public interface TripRequestFragmentComponent {
    void inject(final SendRequestFragment sendRequestFragment);
}
