package resources;

/**
 * Resources of the partner subscription's linked account: the eligibility banner's icon and the unlink dialog's title.
 */
public final class IdfmResIds {
    public static int eligibilityIconResId = com.syleto.squirrel.R.drawable.ic_check_verified;
    public static int unlinkTitleResId = com.syleto.squirrel.R.string.idfm_subscription_unlink_title;
}
