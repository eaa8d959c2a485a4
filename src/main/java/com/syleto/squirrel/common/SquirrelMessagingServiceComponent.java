/*
 * Declares a single inject method that supplies a SquirrelFirebaseMessagingService with its
 * dependencies.
 */
package com.syleto.squirrel.common;

public interface SquirrelMessagingServiceComponent {
    void inject(SquirrelFirebaseMessagingService squirrelMessagingService);
}
