/*
 * Keeps the user on this screen until location permission is granted and the location availability
 * check succeeds, then finishes with RESULT_OK. The button and a granted permission result both
 * call the presenter's checkLocationAvailability. Through RequestPermissionView, the activity lets
 * the presenter check and request the permission and report availability. The last availability
 * result is stored so onActivityResult can hand it the result of any resolution it launched. One
 * request code serves both the permission dialog and that resolution.
 */
package com.syleto.squirrel.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.databinding.ViewDataBinding;

import com.syleto.location.model.LocationAvailabilityResult;
import com.syleto.squirrel.common.SquirrelActivity;
import com.syleto.squirrel.common.util.KeyboardUtils;
import com.syleto.squirrel.common.view.ProgressStateHandler;
import com.syleto.squirrel.permission.databinding.RequestPermissionBinding;

import app.base.core.util.PermissionUtils;

/**
 * Activity asking the user for the location permission.
 */
public class RequestPermissionActivity extends SquirrelActivity<RequestPermissionPresenter> implements RequestPermissionView {

    /**
     * Shared by the permission request and the tryHandleFailure launch; onActivityResult gives
     * locationResult the first look before treating code 10 as its own.
     */
    private static final int REQUEST_PERMISSION = 10;
    private static final String EVENT_CATEGORY = "Location Permission";
    private static final String ACTION_PERMISSION_REQUESTED = "Permission Requested";
    private static final String ACTION_PERMISSION_GRANTED = "Permission Granted";
    private static final String ACTION_PERMISSION_DENIED = "Permission Denied";
    private static final String ACTION_PERMISSION_SETTINGS = "Permission Settings";

    ProgressStateHandler permissionDialog;

    public RequestPermissionBinding binding;

    private LocationAvailabilityResult locationResult;

    @Override
    protected void injectDependencies() {
        RequestPermissionComponent.Builder.create(this).inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_request_permission;
    }

    @Override
    public RequestPermissionBinding getDataBinding() {
        return (RequestPermissionBinding) super.getDataBinding();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // Granting the permission is not enough on its own, so the availability check runs
                // again before the screen can finish.
                if (PermissionUtils.isGranted(grantResults)) {
                    getPresenter().checkLocationAvailability();
                } else {
                    handlePermissionDenied();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the stored result accepts this activity result, the flow ends as granted. Otherwise a
        // code-10 result opens the system location settings, including when no availability result
        // is stored yet.
        if (locationResult != null && locationResult.onActivityResult(requestCode, resultCode, data)) {
            onLocationPermissionGranted();
        } else if (requestCode == REQUEST_PERMISSION) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewBound(Bundle extras, ViewDataBinding viewDataBinding) {
        this.binding = (RequestPermissionBinding) viewDataBinding;
        super.onViewBound(extras, viewDataBinding);
        binding.requestButton.setOnClickListener(view -> {
            logEvent(EVENT_CATEGORY, ACTION_PERMISSION_REQUESTED);
            getPresenter().checkLocationAvailability();
        });
    }

    @Override
    public void onBackPressed() {
        // user cannot go back without answers on permission request
    }

    @Override
    public boolean hasLocationPermission() {
        return PermissionUtils.hasPermissions(this, PermissionUtils.LOCATION_PERMISSIONS);
    }

    @Override
    public void requestLocationPermission() {
        // The answer comes back in onRequestPermissionsResult under code 10.
        ActivityCompat.requestPermissions(this, PermissionUtils.LOCATION_PERMISSIONS, REQUEST_PERMISSION);
    }

    @Override
    public void onLocationPermissionGranted() {
        logEvent(EVENT_CATEGORY, ACTION_PERMISSION_GRANTED);
        // RESULT_OK tells the caller that permission and availability are both settled before the
        // screen closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void handlePermissionDenied() {
        // A true rationale means the user can still be asked, so the denial is only logged and the
        // button stays available. When it is false, as after the user chooses not to be asked
        // again, the app settings screen is opened instead.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            logEvent(EVENT_CATEGORY, ACTION_PERMISSION_DENIED);
        } else {
            logEvent(EVENT_CATEGORY, ACTION_PERMISSION_SETTINGS);
            KeyboardUtils.openAppSettings((Context) this);
        }
    }

    @Override
    public void onLocationAvailabilityResult(LocationAvailabilityResult locationAvailabilityResult) {
        // Stored before handling so a resolution launched with code 10 can be matched in
        // onActivityResult.
        this.locationResult = locationAvailabilityResult;
        // A failure that tryHandleFailure cannot handle is treated the same as a denied
        // permission.
        if (!locationResult.tryHandleFailure(this, REQUEST_PERMISSION)) {
            handlePermissionDenied();
        }
    }

    @Override
    public boolean doNotTrack() {
        return false;
    }

    @Override
    public String getScreenName() {
        return EVENT_CATEGORY;
    }
}
