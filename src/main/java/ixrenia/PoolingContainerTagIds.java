package ixrenia;

/**
 * The view tag ids the pooling container copy stores its listener holder and its container flag
 * under.
 */
final class PoolingContainerTagIds {
  static final int listenerHolderTag = com.syleto.squirrel.R.id.ixrenia_listener_holder_tag;
  static final int isPoolingContainerTag = com.syleto.squirrel.R.id.ixrenia_is_pooling_container_tag;

  private PoolingContainerTagIds() {
  }
}
