/*
 * Data binding for a FrameLayout holding two images, with no variables or expressions. mapBindings
 * scans the root into three slots: the root in slot 0, and the two ImageViews in the slots
 * sViewsWithIds assigns. The constructor hands the images to the superclass and keeps the root
 * privately. It then runs the usual dirty-flag cycle, where invalidateAll marks the binding dirty
 * and executeBindings only clears it.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syleto.squirrel.common.CommonIds;

public class ImagePairFrameBinding extends AbstractImagePairBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  /**
   * Private root; the images themselves live in the superclass fields.
   */
  @NonNull
  private final FrameLayout frame;

  public ImagePairFrameBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 for the root and 1 and 2 for the images placed by sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ImagePairFrameBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The static map puts secondImage in slot 1 and firstImage in slot 2, so the slots are passed
    // in reverse to match the superclass's parameter order.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (ImageView) bindings[1]
        );
    this.frame = (FrameLayout) bindings[0];
    this.frame.setTag(null);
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

  static {
      // Changing a slot number here means changing the matching index in the constructor.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(CommonIds.secondImage, 1);
      sViewsWithIds.put(CommonIds.firstImage, 2);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is tracked, so this never reports a change.
    return false;
  }
}
