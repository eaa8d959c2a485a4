package com.syleto.squirrel.common.maps.displaymap;

import android.app.Activity;

import com.syleto.squirrel.common.BaseActivity;

public final class ActivityFactory implements En.c_2<BaseActivity<?>> {
  public static BaseActivity<?> provideActivity(DisplayMapHelper module, Activity activity) {
    // The module turns the plain Activity into a BaseActivity.
    return En.e_2.d(module.provideActivity(activity));
  }
}
