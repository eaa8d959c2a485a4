/*
 * Static setters that fill each injected field of a BaseApplication, one per field; sharing its
 * package lets them write the package-private fields directly. All four must run before the
 * application's onCreate, which reads every one of them.
 */
package com.syleto.squirrel.common;

import app.analytics.AnalyticsReporter;
import app.lifecycle.Initializer;
import app.user.UserProviderManager;


import java.util.Set;

import logging.Logger2;

public final class BaseApplication_MembersInjector {
    public static void injectInitializers(BaseApplication instance, Set<Initializer> initializers) {
        instance.initializers = initializers;
    }

    public static void injectEventLogger(
        BaseApplication instance,
        AnalyticsReporter eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectLogTree(BaseApplication instance, Logger2.Tree logTree) {
        instance.logTree = logTree;
    }

    public static void injectUserSessionManager(
        BaseApplication instance,
        UserProviderManager userSessionManager) {
        instance.userSessionManager = userSessionManager;
    }
}
