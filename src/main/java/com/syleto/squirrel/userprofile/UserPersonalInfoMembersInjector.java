package com.syleto.squirrel.userprofile;

import mitevan.MiteVanTrackingPresenter;
import com.syleto.squirrel.android.smile.presentation.ui.PhotoPickerHandler;
import imagepicker.ImagePicker;
import imagepicker.PhotoDownloader;

/**
 * Each method assigns one activity field directly. Those fields must stay visible to this package,
 * and the method names do not match the field they set.
 */
public final class UserPersonalInfoMembersInjector implements sn.b_2<UserPersonalInfoActivity> {

    public static void injectPresenter(UserPersonalInfoActivity instance, MiteVanTrackingPresenter miteVanViewModel) {
        instance.miteVanViewModel = miteVanViewModel;
    }

    public static void injectTracker(UserPersonalInfoActivity instance, PhotoDownloader photoDownloader) {
        instance.photoDownloader = photoDownloader;
    }

    public static void injectNavigator(UserPersonalInfoActivity instance, ImagePicker photoPicker) {
        instance.photoPicker = photoPicker;
    }

    public static void injectDialogHelper(UserPersonalInfoActivity instance, PhotoPickerHandler photoViewHelper) {
        instance.photoViewHelper = photoViewHelper;
    }
}
