/*
 * Holds integer resource IDs as public static fields: twelve numeric literals followed by ten
 * references to layout IDs from the app's R class.
 */
package app.resources.ids2;

public final class DimenResourceIds {
    /**
     * These fields are static but not final, so any code can reassign them, and they are not
     * constants that a switch case label can use.
     */
    public static int dimenIdA = 2131492934;
    public static int dimenIdB = 2131492942;
    public static int dimenIdC = 2131492943;
    public static int dimenIdD = 2131493202;
    public static int dimenIdE = 2131493203;
    public static int dimenIdF = 2131493207;
    public static int dimenIdG = 2131493208;
    public static int dimenIdH = 2131493256;
    public static int dimenIdI = 2131493299;
    public static int dimenIdJ = 2131493316;
    public static int dimenIdK = 2131493317;
    public static int dimenIdL = 2131493318;

    // Layouts of the payout and KYC screens.
    public static int fragmentContainerLayout = com.syleto.squirrel.R.layout.activity_kyc;
    public static int contentLayout = com.syleto.squirrel.R.layout.fragment_kyc;
    public static int transferFormLayout = com.syleto.squirrel.R.layout.fragment_kycaddress;
    public static int resIdPayoutLayout = com.syleto.squirrel.R.layout.activity_payout;
    public static int fragmentPayoutBalance = com.syleto.squirrel.R.layout.fragment_payout_balance;
    /**
     * activityKyc holds the same layout as fragmentContainerLayout, activityPayout the same as
     * resIdPayoutLayout, and fragmentKycAddress the same as transferFormLayout, so each name in a
     * pair resolves to one ID.
     */
    public static int activityKyc = com.syleto.squirrel.R.layout.activity_kyc;
    public static int activityPayout = com.syleto.squirrel.R.layout.activity_payout;
    public static int activityPayoutTransferBalance = com.syleto.squirrel.R.layout.activity_payout_transfer_balance;
    public static int fragmentKycAddress = com.syleto.squirrel.R.layout.fragment_kycaddress;
    public static int fragmentPayoutAddAccount = com.syleto.squirrel.R.layout.fragment_payout_add_account;
}
