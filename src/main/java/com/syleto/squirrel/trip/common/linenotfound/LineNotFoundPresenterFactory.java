package com.syleto.squirrel.trip.common.linenotfound;

import providers.Provider2;

public final class LineNotFoundPresenterFactory implements Provider2<LineNotFoundPresenter> {
  /**
   * Each call builds a new presenter; nothing is cached or shared.
   */
  public static LineNotFoundPresenter newInstance() {
    return new LineNotFoundPresenter();
  }
}
