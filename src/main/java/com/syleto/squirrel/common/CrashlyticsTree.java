/*
 * Log tree that sends log calls above DEBUG and VERBOSE either to analytics or to Firebase
 * Crashlytics, and tags crash reports with user details. A NoNetworkException or
 * ServerDownException returned by getBaseThrowable becomes an analytics event plus a Logcat error;
 * everything else goes to the Crashlytics log, with the throwable recorded when present. setUser
 * and setCustomKey both feed setCustomKeys, which turns each value into a typed Crashlytics key.
 */
package com.syleto.squirrel.common;

import android.annotation.SuppressLint;
import android.util.Log;

import app.analytics.AnalyticsReporter;
import app.analytics.TrackingEvent;

import com.syleto.squirrel.base.data.net.NoNetworkException;
import com.syleto.squirrel.base.data.net.ServerDownException;
import com.syleto.squirrel.common.model.User;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import errors.ThrowableUtils;

import java.util.Collections;
import java.util.Map;

import logging.Logger2;

public class CrashlyticsTree extends Logger2.Tree {

    private final AnalyticsReporter eventLogger;

    public CrashlyticsTree(AnalyticsReporter eventLogger) {
        this.eventLogger = eventLogger;
    }

    @SuppressLint("LogNotTimber")
    @Override
    protected void log(
        final int priority,
        final String tag,
        final String message,
        final Throwable throwable
    ) {
        // Only DEBUG and VERBOSE are dropped; every other priority takes the default branch.
        switch (priority) {
            // Don't report on a debug or verbose logs
            case Log.DEBUG:
            case Log.VERBOSE:
                break;

            default:
                Throwable baseThrowable = ThrowableUtils.getBaseThrowable(throwable);
                // The type test uses the throwable from getBaseThrowable rather than the outer
                // one, so a wrapped network error is still sent to analytics and not to
                // Crashlytics.
                if (baseThrowable instanceof NoNetworkException || baseThrowable instanceof ServerDownException) {
                    String logMessage;
                    // Example: a ServerDownException with status code 503 gives
                    // "ServerDownException (503)"; with no status code, or for NoNetworkException,
                    // the exception message is used instead, and a null message prints as "null".
                    if (baseThrowable instanceof ServerDownException
                        && ((ServerDownException) baseThrowable).getStatusCode() != null) {
                        logMessage = String.format("%s (%s)", baseThrowable.getClass()
                            .getSimpleName(), ((ServerDownException) baseThrowable).getStatusCode());
                    } else {
                        logMessage = String.format("%s (%s)", baseThrowable.getClass()
                            .getSimpleName(), baseThrowable.getMessage());
                    }
                    eventLogger.trackEventWithLabel("System", "Internal Error", logMessage);

                    // Logcat gets the outer throwable's class and message, not the ones of the
                    // base throwable.
                    Log.e(
                        tag, String.format("%s: %s", throwable.getClass()
                            .getSimpleName(), throwable.getMessage()
                        ),
                        throwable
                    );
                } else {
                    FirebaseCrashlytics.getInstance()
                        .log(message);
                    // The message is logged to Crashlytics even when there is no throwable.
                    if (throwable != null) {
                        FirebaseCrashlytics.getInstance()
                            .recordException(throwable);
                    }
                }
                break;
        }
    }

    /**
     * The same id becomes the Crashlytics user id and is sent to analytics as a device id event.
     */
    public void setUserId(final String userId) {
        FirebaseCrashlytics.getInstance()
            .setUserId(userId);
        eventLogger.track(new TrackingEvent.DeviceId(userId));
    }

    /**
     * Email is set only when present; a user without a phone number gets "n/a" under PHONE_NUMBER.
     */
    public void setUser(final User user) {
        FirebaseCrashlytics.getInstance()
            .setCustomKey("username", user.getFirstName());
        if (user.getEmail() != null) {
            FirebaseCrashlytics.getInstance()
                .setCustomKey("email", user.getEmail());
        }
        setCustomKey("PHONE_NUMBER", user.hasPhoneNumber() ? user.getPhoneNumber()
            .getFormattedNumber() : "n/a");
    }

    public void setCustomKey(final String key, final Object value) {
        setCustomKeys(Collections.singletonMap(key, value));
    }

    /**
     * Values whose type is not Boolean, Integer, Float, Double, String or Long, including null,
     * are skipped and no key is set. For example {"PHONE_NUMBER": "n/a", "count": 3} sets one
     * String key and one int key.
     */
    public void setCustomKeys(final Map<String, Object> customValues) {
        for (Map.Entry<String, Object> entry : customValues.entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                FirebaseCrashlytics.getInstance()
                    .setCustomKey(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() instanceof Integer) {
                FirebaseCrashlytics.getInstance()
                    .setCustomKey(entry.getKey(), (Integer) entry.getValue());
            } else if (entry.getValue() instanceof Float) {
                FirebaseCrashlytics.getInstance()
                    .setCustomKey(entry.getKey(), (Float) entry.getValue());
            } else if (entry.getValue() instanceof Double) {
                FirebaseCrashlytics.getInstance()
                    .setCustomKey(entry.getKey(), (Double) entry.getValue());
            } else if (entry.getValue() instanceof String) {
                FirebaseCrashlytics.getInstance()
                    .setCustomKey(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Long) {
                FirebaseCrashlytics.getInstance()
                    .setCustomKey(entry.getKey(), (Long) entry.getValue());
            }
        }
    }
}
