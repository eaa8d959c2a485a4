/*
 * Single hook that receives a StatisticsActivity so its injected members can be filled in.
 */
package com.syleto.squirrel.android.statistics.presentation.ui;

public interface StatisticsActivityInjector {

  void inject(StatisticsActivity target);

}
