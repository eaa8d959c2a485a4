package theme;

/**
 * Theme attributes read from the receiver-status styles (ReceiverStatus.*): orderRequestState
 * holds the label of a request as its receiver has seen it.
 */
public final class ThemeAttributes {
  public static int orderRequestState = com.syleto.squirrel.R.attr.orderRequestState;
}
