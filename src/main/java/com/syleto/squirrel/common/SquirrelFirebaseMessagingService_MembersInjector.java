/*
 * Static setters that each assign one injected dependency into a field of a
 * SquirrelFirebaseMessagingService; writing the fields directly relies on sharing the service's
 * package.
 */
package com.syleto.squirrel.common;

import com.syleto.squirrel.android.push.presentation.workers.PushWorkScheduler;
import com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler;
import com.syleto.squirrel.common.pushnotification.SquirrelPushManager;

/**
 * injectLiveWorkerScheduler sets liveWorkerScheduler, and injectPushNotificationsWorkerManager
 * sets pushNotificationsWorkerManager.
 */
public final class SquirrelFirebaseMessagingService_MembersInjector {
    public static void injectLiveWorkerScheduler(
        SquirrelFirebaseMessagingService instance,
        LiveWorkerScheduler jobs) {
        instance.liveWorkerScheduler = jobs;
    }

    /**
     * Stores the given SquirrelPushManager in the pushManager field.
     */
    public static void injectPushManager(
        SquirrelFirebaseMessagingService instance,
        SquirrelPushManager pushManager) {
        instance.pushManager = pushManager;
    }

    public static void injectPushNotificationsWorkerManager(
        SquirrelFirebaseMessagingService instance,
        PushWorkScheduler pushWorker) {
        instance.pushNotificationsWorkerManager = pushWorker;
    }
}
