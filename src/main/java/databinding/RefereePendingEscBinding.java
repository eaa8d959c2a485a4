/*
 * Inflates layout fragment_referee_pending_esc and exposes a title, a payment title and
 * description, two recycler views and a call-to-action button, each found once by id in the
 * constructor. Nothing here gives the recycler views an adapter or layout manager, so those must
 * be set on them before any rows appear.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.syleto.squirrel.R;

/** Views of layout/fragment_referee_pending_esc: title, the payments and the steps, and the call to action. */
public final class RefereePendingEscBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView paymentTitle;

  @NonNull
  public final TextView paymentDescription;

  /**
   * The payments list and the steps list are separate RecyclerViews, so each needs its own
   * adapter.
   */
  @NonNull
  public final RecyclerView paymentsRecycler;

  @NonNull
  public final RecyclerView stepsRecycler;

  @NonNull
  public final MaterialButton ctaButton;

  private RefereePendingEscBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.title = rootView.findViewById(R.id.title);
    this.paymentTitle = rootView.findViewById(R.id.paymentTitle);
    this.paymentDescription = rootView.findViewById(R.id.paymentDescription);
    this.paymentsRecycler = rootView.findViewById(R.id.paymentsRecycler);
    this.stepsRecycler = rootView.findViewById(R.id.stepsRecycler);
    // MaterialButton is a Button subclass, so plain Button listeners work on it.
    this.ctaButton = rootView.findViewById(R.id.ctaButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RefereePendingEscBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent and attach flag go straight to LayoutInflater.
    return new RefereePendingEscBinding(inflater.inflate(R.layout.fragment_referee_pending_esc, parent, attachToParent));
  }
}
