/*
 * Base activity that connects an injected presenter to the activity lifecycle, with the activity
 * itself acting as the view. The presenter must be set through MvpActivityMembersInjector before
 * onCreate, which may lock portrait and then calls attachView. onStart and onStop forward to the
 * presenter after the platform call, while onDestroy destroys it first. Subclasses must implement
 * MvpView, or getView throws ClassCastException.
 */
package app.lifecycle;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import logging.Logger2;

public abstract class MvpActivity<P extends MvpPresenter> extends AppCompatActivity {

  P presenter;

  @Override
  public void finishAffinity() {
    // If the platform call throws, the error is logged and only this activity is finished instead.
    try {
      super.finishAffinity();
    } catch (Exception e) {
      Logger2.e(e);
      finish();
    }
  }

  @Override
  @SuppressLint("SourceLockedOrientationActivity")
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (shouldLockOrientation()) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    presenter.attachView(getView());

  }

  @Override
  protected void onDestroy() {
    presenter.destroy();
    super.onDestroy();
  }

  @Override
  protected void onStart() {
    super.onStart();
    presenter.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    presenter.onStop();
  }

  protected <V extends MvpView> V getView() {
    if (!(this instanceof MvpView)) {
      throw new ClassCastException(String.format("Activity %s must implement a MvpView", getClass().getSimpleName()));
    }
    return  (V)this;
  }



  public P getPresenter2() {
    return presenter;
  }

  public int getVisibleTop() {
    Rect rect = new Rect();
    Window window = getWindow();
    window.getDecorView().getWindowVisibleDisplayFrame(rect);
    return rect.top;
  }

  /**
   * Will indicate whether orientation should be locked
   */
  protected boolean shouldLockOrientation() {
    ApiService apiService = ApiService.getInstance(this);
    if (!apiService.isRotationAllowed()) {
      return true;
    } else {
      return false;
    }
  }

}
