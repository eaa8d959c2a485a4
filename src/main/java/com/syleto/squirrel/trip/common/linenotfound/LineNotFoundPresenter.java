package com.syleto.squirrel.trip.common.linenotfound;

import app.lifecycle.MvpPresenter;

public class LineNotFoundPresenter extends MvpPresenter<Object> {

  /**
   * Package-private; outside code gets instances through LineNotFoundPresenterFactory.newInstance.
   */
  LineNotFoundPresenter() {
  }
}
