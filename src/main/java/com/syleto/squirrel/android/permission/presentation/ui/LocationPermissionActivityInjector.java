/*
 * Declares the one method a component uses to inject a LocationPermissionActivity.
 */
package com.syleto.squirrel.android.permission.presentation.ui;

public interface LocationPermissionActivityInjector {


    void inject(LocationPermissionActivity activity);

}
