/*
 * Declares the entry point that fills a TripRequestActivity's fields.
 */
package com.syleto.squirrel.feature.triprequest.ui;

public interface TripRequestActivityComponent {
    void inject(TripRequestActivity tripRequestActivity);
}
