/*
 * Presenter with no members of its own, typed to a plain MvpView.
 */
package com.syleto.squirrel.trip.common.linenotfound;

import app.lifecycle.MvpPresenter;
import app.lifecycle.MvpView;

public class LineNotFoundPresenter extends MvpPresenter<MvpView> {

  LineNotFoundPresenter() {
  }
}
