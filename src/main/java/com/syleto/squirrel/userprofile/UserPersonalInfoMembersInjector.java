/*
 * Fills four fields of a UserPersonalInfoActivity from four providers. injectMembers asks each
 * provider for one value per call, in a fixed order, and hands each value to one static setter.
 * The static setters can also be called on their own. No null checks are made, so a provider
 * returning null leaves that field null.
 */
package com.syleto.squirrel.userprofile;

import com.syleto.squirrel.userprofile.mitevan.UserProfileMiteVanViewModel;
import com.syleto.squirrel.android.smile.presentation.ui.PhotoPickerHandler;
import dagger.MembersInjector;
import imagepicker.ImagePicker;
import imagepicker.PhotoDownloader;
import javax.inject.Provider;

/**
 * Each method assigns one activity field directly. Those fields must stay visible to this package.
 */
public final class UserPersonalInfoMembersInjector implements MembersInjector<UserPersonalInfoActivity> {
    private final Provider<UserProfileMiteVanViewModel> presenterProvider;
    private final Provider<PhotoDownloader> trackerProvider;
    private final Provider<ImagePicker> navigatorProvider;
    private final Provider<PhotoPickerHandler> dialogHelperProvider;

    /**
     * Only stores the providers; nothing is requested from them until injectMembers runs.
     */
    public UserPersonalInfoMembersInjector(Provider<UserProfileMiteVanViewModel> presenterProvider,
            Provider<PhotoDownloader> trackerProvider, Provider<ImagePicker> navigatorProvider,
            Provider<PhotoPickerHandler> dialogHelperProvider) {
        this.presenterProvider = presenterProvider;
        this.trackerProvider = trackerProvider;
        this.navigatorProvider = navigatorProvider;
        this.dialogHelperProvider = dialogHelperProvider;
    }

    @Override
    public void injectMembers(UserPersonalInfoActivity instance) {
        // The order is view model, photo downloader, photo picker, photo view helper. get() is
        // called on every injection, so injecting two activities asks each provider twice.
        injectMiteVanViewModel(instance, presenterProvider.get());
        injectPhotoDownloader(instance, trackerProvider.get());
        injectPhotoPicker(instance, navigatorProvider.get());
        injectPhotoViewHelper(instance, dialogHelperProvider.get());
    }

    /**
     * Assigns the field directly and overwrites any earlier value; the three setters below work
     * the same way.
     */
    public static void injectMiteVanViewModel(UserPersonalInfoActivity instance, UserProfileMiteVanViewModel miteVanViewModel) {
        instance.miteVanViewModel = miteVanViewModel;
    }

    public static void injectPhotoDownloader(UserPersonalInfoActivity instance, PhotoDownloader photoDownloader) {
        instance.photoDownloader = photoDownloader;
    }

    public static void injectPhotoPicker(UserPersonalInfoActivity instance, ImagePicker photoPicker) {
        instance.photoPicker = photoPicker;
    }

    public static void injectPhotoViewHelper(UserPersonalInfoActivity instance, PhotoPickerHandler photoViewHelper) {
        instance.photoViewHelper = photoViewHelper;
    }
}
