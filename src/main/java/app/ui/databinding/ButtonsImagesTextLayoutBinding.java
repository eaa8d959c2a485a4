/*
 * Data binding for a LinearLayout root with two icons, two labels and two buttons, and no
 * variables. mapBindings fills a seven-slot array using the id-to-slot table. The private
 * constructor casts slot 0 to the root and slots 1 to 6 to the base-class fields, in the base
 * constructor's parameter order. After that the binding keeps only a dirty flag, which
 * executeBindings clears without touching any view.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.syleto.squirrel.common.CommonIds;

/**
 * Binding of dialog_success: the icons, labels and buttons of the success dialog. There are no variables to bind.
 */
public class ButtonsImagesTextLayoutBinding extends ButtonsImagesTextBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot order mirrors the base constructor's parameters, which list the second label before the
    // first and the second button before the first. For example, labelSecond goes to slot 3 and is
    // cast to TextView there.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(CommonIds.iconFirst, 1);
    sViewsWithIds.put(CommonIds.iconSecond, 2);
    sViewsWithIds.put(CommonIds.labelSecond, 3);
    sViewsWithIds.put(CommonIds.labelFirst, 4);
    sViewsWithIds.put(CommonIds.buttonSecond, 5);
    sViewsWithIds.put(CommonIds.buttonFirst, 6);
  }

  private long mDirtyFlags = -1;

  @NonNull
  private final LinearLayout root;

  public ButtonsImagesTextLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: index 0 for the root and 1 to 6 for the ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ButtonsImagesTextLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (Button) bindings[5], (Button) bindings[6]);
    this.root = (LinearLayout) bindings[0];
    // Clears the plain tag the layout leaves on the root; setRootTag then ties this binding to the
    // view.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        // Nonzero from construction until the scheduled executeBindings runs.
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
