/*
 * Exposes one drawable resource id as a non-final static field.
 */
package images;

public final class ImageResourceIds {
  public static int errorImage = com.syleto.squirrel.R.drawable.ic_statistics;
}
