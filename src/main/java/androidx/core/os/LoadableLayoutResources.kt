/*
 * Exposes the resource ids that the loadable layout and the view extensions read, grouped into
 * objects. @JvmField makes each id a static field, so Java code reads it without a getter.
 */
package androidx.core.os

import com.syleto.squirrel.R

/** Resource ids LoadableLayout reads. */
object LoadableLayoutLayouts {
  @JvmField val loadableLayout = R.layout.loadable_layout
}

object LoadableLayoutIds {
  @JvmField val loader = R.id.loadable_layout_loader
}

object LoadableLayoutDimens {
  @JvmField val loaderMargin = R.dimen.loadable_layout_loader_margin
  @JvmField val loaderMaxSize = R.dimen.loadable_layout_loader_max_size
  @JvmField val loaderThreshold = R.dimen.loadable_layout_loader_threshold
}

object LoadableLayoutStyleable {
  /**
   * This is the styleable attribute array passed when reading a LoadableLayout's attributes. The
   * three index constants below select entries within the values it returns.
   */
  @JvmField val attributes: IntArray = R.styleable.LoadableLayout
  @JvmField val textHiddenOnLoading = R.styleable.LoadableLayout_textHiddenOnLoading
  @JvmField val clickableOnLoading = R.styleable.LoadableLayout_clickableOnLoading
  @JvmField val loaderTintColorStateList = R.styleable.LoadableLayout_loaderTintColor
}

/** Dimension ids the view extensions read. */
object ContactsAdapter {
  @JvmField val minTouchTargetSize = R.dimen.min_touch_target_size
}
