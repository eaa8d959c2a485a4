/*
 * Gives the my-carpoolers screen its views as fields. Unlike the other bindings here, the
 * constructor does the lookups itself and bind only wraps the root. The app bar's carpooler views
 * are grouped in AppbarCarpooler and looked up inside the appbar_carpooler view rather than from
 * the screen's root.
 */
package com.syleto.squirrelv2.mycarpooler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrelv2.mycarpooler.R;

/**
 * The view binding of the my-carpoolers screen (layout activity_my_carpoolers): its background, app bar with the
 * selected carpooler, content and the bottom sheet holding the send card.
 */
public final class ActivityMyCarpoolersBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View backgroundLayout;

  @NonNull
  public final View myCarpoolersContainer;

  @NonNull
  public final View toolbarContainer;

  @NonNull
  public final View appBar;

  /**
   * An androidx Toolbar widget, found by id anywhere under the root.
   */
  @NonNull
  public final Toolbar tbMyCarpooler;

  @NonNull
  public final AppbarCarpooler appbarCarpooler;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final View sendRequestContainer;

  private ActivityMyCarpoolersBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.backgroundLayout = rootView.findViewById(R.id.background_layout);
    this.myCarpoolersContainer = rootView.findViewById(R.id.my_carpoolers_container);
    this.toolbarContainer = rootView.findViewById(R.id.toolbar_container);
    this.appBar = rootView.findViewById(R.id.app_bar);
    this.tbMyCarpooler = rootView.findViewById(R.id.tb_my_carpooler);
    // Hands the nested binding the appbar_carpooler view; its ids are then resolved only within
    // that view's subtree, so a view with the same id elsewhere in the layout cannot be picked up.
    this.appbarCarpooler = new AppbarCarpooler(rootView.findViewById(R.id.appbar_carpooler));
    this.fragmentContainer = rootView.findViewById(R.id.fragment_container);
    this.sendRequestContainer = rootView.findViewById(R.id.send_request_container);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCarpoolersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the returned root is not attached and its layout_ attributes are
    // not turned into layout params.
    return bind(inflater.inflate(R.layout.activity_my_carpoolers, null, false));
  }

  @NonNull
  public static ActivityMyCarpoolersBinding bind(@NonNull View rootView) {
    return new ActivityMyCarpoolersBinding(rootView);
  }

  /** The app bar's carpooler: picture, name, last activity, contact button and back button. */
  public static final class AppbarCarpooler {
    @NonNull
    public final View root;

    @NonNull
    public final View appbarContainer;

    @NonNull
    public final ImageButton toolbarBack;

    @NonNull
    public final ImageView civCarpooler;

    @NonNull
    public final TextView tvCarpoolerName;

    @NonNull
    public final TextView tvCarpoolerStatus;

    @NonNull
    public final Button btnContactCarpooler;

    /**
     * Each lookup starts at root, the appbar_carpooler view, not at the screen's root.
     */
    AppbarCarpooler(@NonNull View root) {
      this.root = root;
      this.appbarContainer = root.findViewById(R.id.appbar_container);
      this.toolbarBack = root.findViewById(R.id.toolbar_back);
      this.civCarpooler = root.findViewById(R.id.civ_carpooler);
      this.tvCarpoolerName = root.findViewById(R.id.tv_carpooler_name);
      this.tvCarpoolerStatus = root.findViewById(R.id.tv_carpooler_status);
      this.btnContactCarpooler = root.findViewById(R.id.btn_contact_carpooler);
    }
  }
}
