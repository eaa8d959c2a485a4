package com.syleto.squirrelpayment.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrelpayment.R;

/**
 * Binding of activity_payment_price_details_total_voucher: the price, the voucher amount, the help
 * centre button and the close button. The layout declares no variables.
 */
public class ActivityPaymentPriceDetailsTotalVoucherBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final Button zendeskButton;

  @NonNull
  public final Button closeButton;

  private long mDirtyFlags = -1L;

  public ActivityPaymentPriceDetailsTotalVoucherBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    tvPrice = root.findViewById(R.id.tv_price);
    tvTotalPrice = root.findViewById(R.id.tv_total_price);
    zendeskButton = root.findViewById(R.id.zendesk_button);
    closeButton = root.findViewById(R.id.close_button);
    // The layout tag has done its work (the mapper checked it): the root now carries the binding.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
