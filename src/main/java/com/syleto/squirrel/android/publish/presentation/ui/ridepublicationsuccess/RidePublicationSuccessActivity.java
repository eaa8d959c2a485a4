/*
 * Shows the ride publication success screen by setting shared content from
 * RidePublicationSuccessComposables as the activity's content.
 */
package com.syleto.squirrel.android.publish.presentation.ui.ridepublicationsuccess;

import android.os.Bundle;

import unnamed.ActivityContent;
import unnamed.RidePublicationSuccessBaseActivity;
import unnamed.RidePublicationSuccessComposables;

public final class RidePublicationSuccessActivity extends RidePublicationSuccessBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other screens, no navigator or callback from this activity is passed into the
        // content.
        ActivityContent.setContent(this, null, RidePublicationSuccessComposables.INSTANCE.getContent(), 1, null);
    }
}
