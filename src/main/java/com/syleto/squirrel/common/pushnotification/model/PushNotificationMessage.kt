package com.syleto.squirrel.common.pushnotification.model

import android.os.Parcelable

/**
 * A parcelable message built from a push notification.
 */
interface PushNotificationMessage : Parcelable
