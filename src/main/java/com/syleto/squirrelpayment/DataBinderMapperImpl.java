/*
 * Maps this module's seven data-binding layouts to their binding classes. A layout id is turned
 * into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, the view's tag is checked against the
 * one tag expected for that layout, and the matching binding is built over the view. getLayoutId
 * goes the other way, from a tag string to a layout id. Ids and tags not in the tables yield null
 * or 0, and collectDependencies lists seven other modules' mappers to be consulted as well.
 */
package com.syleto.squirrelpayment;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding2.FragmentContainerBinding;
import app.databinding2.ConfirmTransferBinding;
import app.databinding2.ListBinding;
import app.databinding2.PaymentFormBinding;
import app.databinding2.ToolbarBinding;
import app.databinding2.TransferFormBinding;
import app.resources.ids2.DimenResourceIds;
import com.syleto.squirrelpayment.databinding.ActivityPaymentPriceDetailsTotalVoucherBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean the id is not one of this module's layouts.
   */
  private static final int LAYOUT_ACTIVITYKYC = 1;
  private static final int LAYOUT_ACTIVITYPAYOUT = 2;
  private static final int LAYOUT_ACTIVITYPAYOUTTRANSFERBALANCE = 3;
  private static final int LAYOUT_FRAGMENTKYCADDRESS = 4;
  private static final int LAYOUT_FRAGMENTPAYOUTADDACCOUNT = 5;
  private static final int LAYOUT_FRAGMENTPAYOUTBALANCE = 6;
  private static final int LAYOUT_ACTIVITYPAYMENTPRICEDETAILSTOTALVOUCHER = 7;
  /**
   * Capacity 7 matches the seven layouts put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(DimenResourceIds.activityKyc, LAYOUT_ACTIVITYKYC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(DimenResourceIds.activityPayout, LAYOUT_ACTIVITYPAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(DimenResourceIds.activityPayoutTransferBalance, LAYOUT_ACTIVITYPAYOUTTRANSFERBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(DimenResourceIds.fragmentKycAddress, LAYOUT_FRAGMENTKYCADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(DimenResourceIds.fragmentPayoutAddAccount, LAYOUT_FRAGMENTPAYOUTADDACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(DimenResourceIds.fragmentPayoutBalance, LAYOUT_FRAGMENTPAYOUTBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(PaymentLayouts.PAYMENT_PRICE_DETAILS_TOTAL_VOUCHER, LAYOUT_ACTIVITYPAYMENTPRICEDETAILSTOTALVOUCHER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 fits the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.photo.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.cards.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.referral.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: layoutId DimenResourceIds.activityKyc maps to 1, LAYOUT_ACTIVITYKYC; an id never
    // put in the table gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Each layout here is matched by its tag, so a view without a tag cannot be bound and fails
      // at once instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYKYC: {
          // Example: the tag "layout/activity_kyc_0" builds a FragmentContainerBinding over the
          // view; any other tag throws IllegalArgumentException naming the tag received.
          if ("layout/activity_kyc_0".equals(tag)) {
            return new FragmentContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kyc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYOUT: {
          if ("layout/activity_payout_0".equals(tag)) {
            return new ToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYOUTTRANSFERBALANCE: {
          if ("layout/activity_payout_transfer_balance_0".equals(tag)) {
            return new ConfirmTransferBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payout_transfer_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKYCADDRESS: {
          if ("layout/fragment_kycaddress_0".equals(tag)) {
            return new TransferFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kycaddress is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYOUTADDACCOUNT: {
          if ("layout/fragment_payout_add_account_0".equals(tag)) {
            return new PaymentFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payout_add_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYOUTBALANCE: {
          if ("layout/fragment_payout_balance_0".equals(tag)) {
            return new ListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payout_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENTPRICEDETAILSTOTALVOUCHER: {
          if ("layout/activity_payment_price_details_total_voucher_0".equals(tag)) {
            return new ActivityPaymentPriceDetailsTotalVoucherBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_price_details_total_voucher is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in the table; null tells the caller that this mapper has no binding
    // for the id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
    	return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked; no binding is built here, so the result is null unless
    // that check throws.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 without a HashMap lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // 0 stands for an unknown tag; otherwise the stored Integer is unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class: sKeys is built only when getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys repeat the tags checked in getDataBinder, so a tag maps to the same id that
     * getDataBinder accepts with that tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_kyc_0", DimenResourceIds.activityKyc);
      sKeys.put("layout/activity_payout_0", DimenResourceIds.activityPayout);
      sKeys.put("layout/activity_payout_transfer_balance_0", DimenResourceIds.activityPayoutTransferBalance);
      sKeys.put("layout/fragment_kycaddress_0", DimenResourceIds.fragmentKycAddress);
      sKeys.put("layout/fragment_payout_add_account_0", DimenResourceIds.fragmentPayoutAddAccount);
      sKeys.put("layout/fragment_payout_balance_0", DimenResourceIds.fragmentPayoutBalance);
      sKeys.put("layout/activity_payment_price_details_total_voucher_0", PaymentLayouts.PAYMENT_PRICE_DETAILS_TOTAL_VOUCHER);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, the "_all" field, is known: the module's layouts declare no variables.
    return localId == 0 ? "_all" : null;
  }
}
