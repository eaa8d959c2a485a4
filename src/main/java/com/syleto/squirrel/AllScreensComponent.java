/*
 * Collects into one abstract type with an empty body the injection and dependency interfaces for
 * the app's activities, several fragments and screens, and list items, together with view-model
 * factory access, the activity component and fragment-builder interfaces, and the marker
 * interface. An object of this type can be cast to any of them. One example is
 * StartActivityInjector, the type BaseActivity.injectIfNeeded casts its component to. Since the
 * class is abstract and declares nothing, every abstract method these interfaces bring in is left
 * for a concrete subclass to implement.
 */
package com.syleto.squirrel;

import com.syleto.home.PlanningFragment;
import com.syleto.home.StateFlowFactory;
import com.syleto.squirrel.android.authentication.external.ui.WebAuthenticationActivityInjector;
import com.syleto.squirrel.android.authentication.presentation.ui.SignInActivityInjector;
import com.syleto.squirrel.android.authentication.presentation.ui.SignInPhoneNumberActivityInjector;
import com.syleto.squirrel.android.authentication.presentation.ui.SignUpActivityInjector;
import com.syleto.squirrel.android.benefits.presentation.ui.BenefitsActivityInjector;
import com.syleto.squirrel.android.benefits.presentation.ui.BenefitsScreenInjector;
import com.syleto.squirrel.android.blockedusers.presentation.ui.BlockedUsersActivityInjector;
import com.syleto.squirrel.android.calnevan.presentation.ui.CalneVanActivityInjector;
import com.syleto.squirrel.android.calnevan.presentation.ui.CalneVanInjector;
import com.syleto.squirrel.android.calnevan.presentation.ui.CalneVanMapInjector;
import com.syleto.squirrel.android.tortalio.presentation.ui.TortaLioActivityInjector;
import com.syleto.squirrel.android.syvitra.presentation.ui.SyviTraActivityInjector;
import com.syleto.squirrel.android.syvitra.presentation.ui.CustomSyviTraActivityInjector;
import com.syleto.squirrel.android.syvitra.presentation.ui.LegacySyviTraActivityInjector;
import com.syleto.squirrel.android.chat.presentation.ui.CarpoolerChannelActivityInjector;
import com.syleto.squirrel.android.chat.presentation.ui.CrmChannelActivityInjector;
import com.syleto.squirrel.android.company.presentation.ui.AffiliateCompanyActivityInjector;
import com.syleto.squirrel.android.company.presentation.ui.AffiliationSchemeActivityInjector;
import com.syleto.squirrel.android.company.presentation.ui.CompanyActivityInjector;
import com.syleto.squirrel.android.esc.presentation.ui.EscActivityInjector;
import com.syleto.squirrel.android.esc.presentation.ui.SuccessStepComponent;
import com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation.CarpoolingBonusExplanationInjector;
import app.tripdetails.HomeFragmentInjector;
import com.syleto.squirrel.android.identitycheck.presentation.ui.IdentityCheckActivityInjector;
import com.syleto.squirrel.android.identitycheck.presentation.ui.IdentityCheckComponent;
import com.syleto.squirrel.android.identitycheck.presentation.ui.IdentityCheckFragmentInjector;
import com.syleto.squirrel.android.identitycheck.presentation.ui.IdentityCheckInjector;
import com.syleto.squirrel.android.identitycheck.presentation.ui.IdentityCheckScreenInjector;
import com.syleto.squirrel.android.live.presentation.ui.LiveActivityInjector;
import com.syleto.squirrel.android.live.presentation.ui.LiveFragmentInjector;
import com.syleto.squirrel.android.live.presentation.ui.LiveScreenInjector;
import com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckActivityInjector;
import com.syleto.squirrel.android.ixrilin.presentation.ui.IxriLinActivityInjector;
import com.syleto.squirrelv2.bralanex.BralaNexActivityInjector;
import com.syleto.squirrel.android.partner.presentation.ui.PartnerActivityInjector;
import com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodActivityInjector;
import com.syleto.squirrel.android.permission.presentation.ui.ContactPermissionRequestActivityInjector;
import com.syleto.squirrel.android.permission.presentation.ui.LocationPermissionActivityInjector;
import com.syleto.squirrel.android.permission.presentation.ui.NotificationsPermissionRequestActivityInjector;
import com.syleto.squirrel.android.pricedetails.presentation.ui.PriceDetailsActivityInjector;
import com.syleto.squirrel.android.publicprofile.presentation.ui.PublicProfileActivityInjector;
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartActivityInjector;
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartScreenInjector;
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.AvailabilitiesInjector;
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactsActivityInjector;
import com.syleto.squirrel.android.referral.presentation.ui.PromoCodeSuccessActivityInjector;
import com.syleto.squirrel.android.referral.presentation.ui.RefereeActivityInjector;
import com.syleto.squirrel.android.referral.presentation.ui.ReferralActivityInjector;
import com.syleto.squirrel.android.referral.presentation.ui.ReferralSuccessInjector;
import com.syleto.squirrel.android.referral.presentation.ui.ReferrerInformationInjector;
import com.syleto.squirrel.android.smile.presentation.ui.SmileActivityInjector;
import com.syleto.squirrel.android.statistics.presentation.ui.StatisticsActivityInjector;
import com.syleto.squirrel.android.talmerio.presentation.ui.TalmeRioActivityInjector;
import com.syleto.squirrelv2.bralanex.NegociateTripRequestActivityInjector;
import com.syleto.squirrel.android.triprequest.presentation.ui.SendMessageWithRequestActivityComponent;
import com.syleto.squirrel.android.triproute.presentation.ui.TripRouteActivityComponent;
import com.syleto.squirrel.android.vehicledetails.presentation.edition.ui.VehicleDetailsEditionComponent;
import com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryComponent;
import com.syleto.squirrel.chooseroute.ChooseRouteForTripActivityInjector;
import com.syleto.squirrel.common.braze.BrazeInAppMessageInjector;
import com.syleto.squirrel.common.maps.displaymap.DisplayMapActivityInjector;
import com.syleto.squirrel.common.maps.displaymap.DisplayMapFragmentInjector;
import com.syleto.squirrel.common.ui.BottomBarMenuInjector;
import com.syleto.squirrel.feature.triprequest.ui.TripRequestActivityComponent;
import com.syleto.squirrel.logout.LogoutActivityInjector;
import com.syleto.squirrel.meetingpoint.MeetingPointActivityInjector;
import com.syleto.squirrel.meetingpoint.MeetingPointMapInjector;
import com.syleto.squirrel.trip.TripActivityInjector;
import com.syleto.squirrel.trip.common.linenotfound.LineNotFoundActivityInjector;
import com.syleto.squirrel.android.triprequest.presentation.ui.RequestSentActivityComponent;
import com.syleto.squirrel.trip.common.linenotfound.TooCloseResultActivityInjector;
import com.syleto.squirrel.trip.creation.RalvaBexActivityInjector;
import com.syleto.squirrel.userinfo.mitevan.weblogin.WebLoginInjector;
import com.syleto.squirrel.userprofile.UserPersonalInfoInjector;
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserInfoActivityInjector;
import com.syleto.squirrel.userprofile.changeinfo.VerifyEmailSuccessActivityInjector;
import com.syleto.squirrel.userprofile.history.HistoryActivityInjector;
import com.syleto.squirrel.userprofile.history.HistoryItemViewModel;
import com.syleto.squirrelpayment.kyc.KycActivityInjector;
import com.syleto.squirrelpayment.payout.activity.PayoutActivityInjector;
import com.syleto.squirrelpayment.payout.activity.PayoutTransferBalanceActivityInjector;
import com.syleto.squirrelv2.bralanex.BralaNexInjector;
import com.syleto.squirrelv2.bralanex.BralaNexListActivityInjector;
import com.syleto.squirrel.android.bralanex.presentation.ui.RequestAcceptedInjector;
import com.syleto.squirrelv2.bralanex.data.item.PassengerOrDriverTallyItem;
import com.syleto.squirrelv2.bralanex.data.item.TripRequestItem;

import com.syleto.squirrel.common.ui.ActivityComponent;

import generated.GeneratedComponentMarker;

import managers.FragmentComponentManager;

import tripinstances.LanriNoItem;

import app.ui2.TripItem;

import viewmodels.ViewModelEntryPoint;
import viewmodels.ViewModelFactoryHelper;

/**
 * Rules for changing this list. A cast from an Object reference to one of these interfaces
 * compiles whether or not it is listed, so removing an interface shows up only at runtime, as a
 * ClassCastException. Adding one obliges the concrete subclass to implement its methods. Methods
 * with the same name and parameter types in two listed interfaces are satisfied by a single
 * implementation, while same-named methods with different parameter types are plain overloads. If
 * two interfaces declare the same signature with incompatible return types, this class stops
 * compiling.
 */
public abstract class AllScreensComponent implements PlanningFragment, StateFlowFactory, StartActivityInjector,
    WebAuthenticationActivityInjector, SignInActivityInjector, SignInPhoneNumberActivityInjector,
    SignUpActivityInjector, BenefitsScreenInjector, BenefitsActivityInjector, BlockedUsersActivityInjector,
    CalneVanMapInjector, CalneVanActivityInjector, CalneVanInjector,
    TortaLioActivityInjector, SyviTraActivityInjector, CustomSyviTraActivityInjector,
    LegacySyviTraActivityInjector, CarpoolerChannelActivityInjector, CrmChannelActivityInjector,
    AffiliateCompanyActivityInjector, AffiliationSchemeActivityInjector, CompanyActivityInjector,
    EscActivityInjector, SuccessStepComponent, CarpoolingBonusExplanationInjector, HomeFragmentInjector,
    IdentityCheckInjector, IdentityCheckActivityInjector, IdentityCheckComponent, IdentityCheckFragmentInjector,
    IdentityCheckScreenInjector, LiveActivityInjector, LiveFragmentInjector, LiveScreenInjector,
    PhotoCheckActivityInjector, IxriLinActivityInjector, BralaNexActivityInjector, PartnerActivityInjector,
    PaymentMethodActivityInjector, NotificationsPermissionRequestActivityInjector,
    LocationPermissionActivityInjector, ContactPermissionRequestActivityInjector, TripItem.Dependencies,
    LanriNoItem.Dependencies, PriceDetailsActivityInjector, PublicProfileActivityInjector,
    QuickStartActivityInjector, QuickStartScreenInjector, AvailabilitiesInjector, ContactsActivityInjector,
    RefereeActivityInjector, ReferralActivityInjector, PromoCodeSuccessActivityInjector, ReferralSuccessInjector,
    ReferrerInformationInjector, SmileActivityInjector, StatisticsActivityInjector,
    TalmeRioActivityInjector, NegociateTripRequestActivityInjector,
    SendMessageWithRequestActivityComponent, TripRouteActivityComponent, VehicleDetailsEditionComponent,
    VehicleSummaryComponent, ChooseRouteForTripActivityInjector, BrazeInAppMessageInjector,
    DisplayMapActivityInjector, DisplayMapFragmentInjector, BottomBarMenuInjector, TripRequestActivityComponent,
    LogoutActivityInjector, MeetingPointActivityInjector, MeetingPointMapInjector, TripActivityInjector,
    LineNotFoundActivityInjector, TooCloseResultActivityInjector, RequestSentActivityComponent,
    RalvaBexActivityInjector, WebLoginInjector, UserPersonalInfoInjector, ChangeUserInfoActivityInjector,
    VerifyEmailSuccessActivityInjector, HistoryActivityInjector, HistoryItemViewModel.Dependencies,
    KycActivityInjector, PayoutActivityInjector, PayoutTransferBalanceActivityInjector,
    BralaNexListActivityInjector, RequestAcceptedInjector, BralaNexInjector,
    PassengerOrDriverTallyItem.PassengerOrDriverTallyItemDependency, TripRequestItem.TripRequestItemDependency,
    ActivityComponent, ViewModelFactoryHelper.Provider, ViewModelEntryPoint, FragmentComponentManager.Builder,
    GeneratedComponentMarker {
}
