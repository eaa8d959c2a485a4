package com.syleto.squirrel.android.smile.presentation.ui;

import androidx.core.os.MessageDisplay;

import app.photo.analytics.PhotoMissingAnalytics;

import imagepicker.ImagePicker;
import imagepicker.PhotoDownloader;

/**
 * Static setters that write fields directly, so alerterHandler, photoDownloader, photoPicker,
 * photoViewHelper and tracker must be non-private and visible in this package.
 * Each call only assigns; a null argument is stored as is.
 */
public final class RequestProfilePictureActivity_MembersInjector {
   public static void injectAlerterHandler(RequestProfilePictureActivity target0,
       MessageDisplay sessionManager) { target0.alerterHandler = sessionManager; }

   public static void injectPhotoDownloader(RequestProfilePictureActivity target0,
       PhotoDownloader imageLoader) { target0.photoDownloader = imageLoader; }

   public static void injectPhotoPicker(RequestProfilePictureActivity target0,
       ImagePicker repository) { target0.photoPicker = repository; }

   public static void injectPhotoViewHelper(RequestProfilePictureActivity target0, PhotoPickerHandler helper
       ) { target0.photoViewHelper = helper; }

   public static void injectTracker(RequestProfilePictureActivity target0,
       PhotoMissingAnalytics tracker) { target0.tracker = tracker; }
}
