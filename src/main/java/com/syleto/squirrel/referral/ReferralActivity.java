package com.syleto.squirrel.referral;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.ComponentProvider;
import com.syleto.squirrel.common.SquirrelActivity;
import com.syleto.squirrel.common.di.CommonActivityComponent;
import com.syleto.squirrel.referral.di.DaggerReferralComponent;
import com.syleto.squirrel.referral.di.ReferralActivityComponent;
import com.syleto.squirrel.referral.di.ReferralApplicationComponent;
import com.syleto.squirrel.referral.di.ReferralComponent;
import com.syleto.squirrel.referral.presenter.ReferralActivityPresenter;
import com.syleto.squirrel.referral.presenter.view.ReferralActivityView;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
    d1 = {
        "\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0005\u001a\u00020\u0006H\u0016J\n\u0010\u0007\u001a\u0004\u0018\u00010\bH\u0016J\b\u0010\t\u001a\u00020\nH\u0014J\b\u0010\u000b\u001a\u00020\fH\u0014J\u001c\u0010\r\u001a\u00020\n2\b\u0010\u000e\u001a\u0004\u0018\u00010\u000f2\b\u0010\u0010\u001a\u0004\u0018\u00010\u0011H\u0016J\u0010\u0010\u0012\u001a\u00020\n2\u0006\u0010\u0013\u001a\u00020\bH\u0016\u00a8\u0006\u0014"},
    d2 = {"Lcom/syleto/squirrel/referral/ReferralActivity;", "Lcom/syleto/squirrel/common/SquirrelActivity;", "Lcom/syleto/squirrel/referral/presenter/ReferralActivityPresenter;", "Lcom/syleto/squirrel/referral/presenter/view/ReferralActivityView;", "()V", "getLayoutId", "", "getScreenName", "", "injectDependencies", "", "onPerformInjection", "", "onViewBound", "savedInstanceState", "Landroid/os/Bundle;", "bind", "Landroidx/databinding/ViewDataBinding;", "setToolbarTitle", "title", "squirrelreferral_release"},
    mv = {1, 1, 16}
)
public final class ReferralActivity
    extends SquirrelActivity<ReferralActivityPresenter>
    implements ReferralActivityView {

  @Override
  public int getLayoutId() {
    return R.layout.activity_referral;
  }

  public void setToolbarTitle(String title) {
    Intrinsics.checkParameterIsNotNull(title, "title");
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      Intrinsics.checkExpressionValueIsNotNull(actionBar, "this");
      actionBar.b(title);
    }
  }

  @Override
  protected boolean onPerformInjection() {
    ReferralComponent.Builder builder = DaggerReferralComponent.builder();
    CommonActivityComponent commonActivityComponent = ComponentProvider.obtain(this);
    Intrinsics.checkExpressionValueIsNotNull(commonActivityComponent, "Injector.obtain(this)");
    builder.commonActivityComponent(commonActivityComponent);
    ReferralActivityComponent referralActivityComponent = ComponentProvider.obtain(this);
    Intrinsics.checkExpressionValueIsNotNull(referralActivityComponent, "Injector.obtain(this)");
    builder.activityComponent(referralActivityComponent);
    ReferralApplicationComponent referralApplicationComponent =
        ComponentProvider.obtain(getApplicationContext());
    Intrinsics.checkExpressionValueIsNotNull(referralApplicationComponent, "Injector.obtain(this.applicationContext)");
    builder.applicationComponent(referralApplicationComponent);
    builder.view(this);
    builder.context(this);
    builder.build().inject(this);

    return true;
  }

  @Override
  public void onViewBound(Bundle savedInstanceState, ViewDataBinding bind) {
    super.onViewBound(savedInstanceState, bind);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.d(true);
      actionBar.e(true);
    }
    getPresenter().loadReferralCode();
  }

  @Override
  protected void injectDependencies() {}

  @Override
  public String getScreenName() {
    return "Referral Code";
  }
}
