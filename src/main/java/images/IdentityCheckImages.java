package images;

/**
 * Drawable resource ids of the identity check screens' illustrations.
 */
public final class IdentityCheckImages {
  public static int main = com.syleto.squirrel.R.drawable.identity_check_illustration;
  public static int EXPLANATION_IMAGE = com.syleto.squirrel.R.drawable.identity_check_illustration;
}
