/*
 * Dagger factory with no dependencies: each get call builds a new LineNotFoundPresenter through
 * newInstance.
 */
package com.syleto.squirrel.trip.common.linenotfound;

import dagger.internal.Factory;

public final class LineNotFoundPresenterFactory implements Factory<LineNotFoundPresenter> {
  public static LineNotFoundPresenter newInstance() {
    return new LineNotFoundPresenter();
  }

  @Override
  public LineNotFoundPresenter get() {
    return newInstance();
  }
}
