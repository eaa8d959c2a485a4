/*
 * Single hook that receives a RequestProfilePictureActivity so its injected members can be filled
 * in.
 */
package com.syleto.squirrel.android.smile.presentation.ui;

public interface RequestProfilePictureActivityInjector {

  void inject(RequestProfilePictureActivity target);

}
