/*
 * Four static setters, each assigning one dependency to a field of a
 * SignUpProfilePictureStepFragment; no null or order checks are made, and a repeat call simply
 * overwrites the field.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

import androidx.core.os.MessageDisplay;
import imagepicker.ImagePicker;
import tracking.AuthTracker;
import com.syleto.squirrel.android.smile.presentation.ui.PhotoPickerHandler;

public final class SignUpInjector
{
    public static void injectAlerterHandler( SignUpProfilePictureStepFragment instance,
                               MessageDisplay alerterHandler )
    {
        instance.alerterHandler = alerterHandler;
    }

    public static void injectPhotoPicker( SignUpProfilePictureStepFragment instance,
                               ImagePicker photoPicker )
    {
        instance.photoPicker = photoPicker;
    }

    /**
     * The ImagePicker and PhotoPickerHandler fields are set independently; nothing here requires
     * both or derives one from the other.
     */
    public static void injectPhotoViewHelper( SignUpProfilePictureStepFragment instance,
                               PhotoPickerHandler photoViewHelper )
    {
        instance.photoViewHelper = photoViewHelper;
    }

    public static void injectStepTracker( SignUpProfilePictureStepFragment instance,
                               AuthTracker stepTracker )
    {
        instance.stepTracker = stepTracker;
    }
}
