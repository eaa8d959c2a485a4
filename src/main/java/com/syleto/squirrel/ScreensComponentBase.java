/*
 * Combines into one abstract type with an empty body the injection interfaces for the app's
 * fragments, screens, dialogs, bottom sheets, list items and view holders. It adds the fragment
 * component interface, a fragment view-model provider and the marker interface. One object of this
 * type can be cast to each interface to reach that screen's inject method. Because the class
 * declares nothing, every abstract method those interfaces bring in is left for a concrete
 * subclass.
 */
package com.syleto.squirrel;

import bottomsheet.BottomSheetDialogInjector;
import com.syleto.squirrel.android.esc.presentation.ui.BottomSheetFragmentComponent;

import com.syleto.squirrel.android.authentication.presentation.ui.AuthenticationScreenInjector;
import com.syleto.squirrel.android.authentication.presentation.ui.ForgotPasswordScreenInjector;
import com.syleto.squirrel.android.authentication.presentation.ui.PhoneCodeScreenInjector;
import com.syleto.squirrel.android.authentication.presentation.ui.PhoneNumberScreenCallbackInjector;
import com.syleto.squirrel.android.authentication.presentation.ui.PhoneNumberScreenInjector;
import com.syleto.squirrel.android.authentication.presentation.ui.PhoneScreenInjector;
import com.syleto.squirrel.android.authentication.presentation.ui.ProfileInjector;
import com.syleto.squirrel.android.authentication.presentation.ui.RecoveryInjector;
import com.syleto.squirrel.android.authentication.presentation.ui.ResetPasswordScreenInjector;
import com.syleto.squirrel.android.authentication.presentation.ui.SignInScreenInjector;
import com.syleto.squirrel.android.authentication.presentation.ui.SignUpDialogInjector;
import com.syleto.squirrel.android.authentication.presentation.ui.SignUpScreenInjector;
import com.syleto.squirrel.android.blockedusers.presentation.ui.BlockedUsersFragmentInjector;
import com.syleto.squirrel.android.calnevan.presentation.ui.CalneVanDialogInjector;
import com.syleto.squirrel.android.calnevan.presentation.ui.CalneVanFragmentInjector;
import com.syleto.squirrel.android.calnevan.presentation.ui.CalneVanScreenInjector;
import com.syleto.squirrel.android.chat.presentation.ui.ChatFragmentInjector;
import com.syleto.squirrel.android.company.presentation.ui.AffiliatedCompaniesFragmentInjector;
import com.syleto.squirrel.android.company.presentation.ui.CompanyFragmentInjector;
import com.syleto.squirrel.android.esc.presentation.ui.BottomSheetFragmentInjector;
import com.syleto.squirrel.android.esc.presentation.ui.EscDialogInjector;
import com.syleto.squirrel.android.esc.presentation.ui.EscFragmentComponent;
import com.syleto.squirrel.android.esc.presentation.ui.EscFragmentInjector;
import com.syleto.squirrel.android.esc.presentation.ui.EscIntroFragmentInjector;
import com.syleto.squirrel.android.esc.presentation.ui.EscStepFragmentInjector;
import com.syleto.squirrel.android.esc.presentation.ui.EscSummaryFragmentInjector;
import com.syleto.squirrel.android.esc.presentation.ui.SuccessStepFragmentInjector;
import com.syleto.squirrel.android.identitycheck.presentation.ui.IdentityCheckDialogInjector;
import com.syleto.squirrel.android.identitycheck.presentation.ui.IdentityCheckFragmentComponent;
import com.syleto.squirrel.android.identitycheck.presentation.ui.IdentityCheckIntroFragmentInjector;
import com.syleto.squirrel.android.identitycheck.presentation.ui.IdentityCheckResultFragmentInjector;
import com.syleto.squirrel.android.live.presentation.ui.LiveDetailInjector;
import com.syleto.squirrel.android.live.presentation.ui.LiveSheetInjector;
import com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckResultInjector;
import com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckStepOneInjector;
import com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckStepTwoInjector;
import com.syleto.squirrel.android.partner.presentation.ui.PartnerFragmentInjector;
import com.syleto.squirrel.android.partner.presentation.ui.PartnerScreenInjector;
import com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodFragmentInjector;
import com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodSheetInjector;
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartFragmentInjector;
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.AvailabilitiesComponent;
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.AvailabilitiesDialogInjector;
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.AvailabilitiesFragmentInjector;
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.AvailabilitiesListInjector;
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.AvailabilitiesSheetInjector;
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactDialogInjector;
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactFragmentInjector;
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactSheetInjector;
import com.syleto.squirrel.android.referral.presentation.ui.ReferralComponentInjector;
import com.syleto.squirrel.chooseroute.ChooseRouteFragmentInjector;
import com.syleto.squirrel.feature.triprequest.ui.TripRequestFragmentComponent;
import com.syleto.squirrel.userprofile.changeinfo.BirthDateFragmentInjector;
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserInfoFragmentInjector;
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserNameFragmentInjector;
import com.syleto.squirrel.userprofile.history.HistoryFragmentInjector;
import com.syleto.squirrel.userprofile.history.HistoryListFragmentInjector;

import components.FragmentComponent;

import daysheet.DaySheetScreenInjector;

import generated.GeneratedComponentMarker;

import holding.HoldingInjector;

import kyc.KycAddressComponent;

import app.tripdetails.OnboardingFragmentInjector;

import payout.PayoutBalanceComponent;
import payout.PayoutFragmentInjector;

import permissions.PermissionScreenInjector;

import com.syleto.squirrel.android.esc.presentation.ui.ProfileFragmentComponent;

import referee.RefereeFragmentInjector;
import referee.RefereeInjector;

import refereesheet.RefereeSheetInjector;

import com.syleto.squirrel.android.esc.presentation.ui.ResultFragmentComponent;

import schedule.ScheduleDayInjector;
import schedule.ScheduleInjector;

import app.tripdetails.SearchFragmentInjector;

import settings.AccountDeleteInjector;
import settings.BlockedInjector;
import settings.NotificationSettingsInjector;
import settings.SettingsInjector;
import settings.VibesHolderInjector;

import success.SuccessFragmentInjector;

import tripdetails.DetailActionsInjector;
import app.tripdetails.DetailFragmentInjector;
import tripdetails.DetailHeaderInjector;
import tripdetails.DetailMapInjector;
import tripdetails.DetailPassengersInjector;

import tripitems.BonusSummaryDto;
import tripitems.ItemViewModel;
import tripitems.TripItemViewInjector;

import viewholder.ViewHolderInjector;

import viewmodels.ViewModelFactoryHelper;

/**
 * A cast from an Object reference to any of these interfaces compiles whether or not it is listed,
 * so dropping one fails only at runtime, with ClassCastException. Adding one requires the subclass
 * to implement its methods. Identical signatures from different interfaces share one
 * implementation, and same-named methods with other parameter types overload. Two interfaces
 * declaring the same signature with incompatible return types would stop this class compiling.
 */
public abstract class ScreensComponentBase implements AuthenticationScreenInjector, SignInScreenInjector,
    PhoneNumberScreenInjector, SignUpScreenInjector, SignUpDialogInjector, RecoveryInjector,
    ForgotPasswordScreenInjector, ResetPasswordScreenInjector, PhoneCodeScreenInjector, PhoneScreenInjector,
    PhoneNumberScreenCallbackInjector, ProfileInjector, BlockedUsersFragmentInjector, CalneVanScreenInjector,
    CalneVanFragmentInjector, CalneVanDialogInjector, ChatFragmentInjector, CompanyFragmentInjector,
    AffiliatedCompaniesFragmentInjector, EscFragmentComponent, EscIntroFragmentInjector, EscStepFragmentInjector,
    EscSummaryFragmentInjector, EscFragmentInjector, BottomSheetFragmentInjector, SuccessStepFragmentInjector,
    EscDialogInjector, IdentityCheckFragmentComponent, IdentityCheckIntroFragmentInjector,
    IdentityCheckResultFragmentInjector, IdentityCheckDialogInjector, OnboardingFragmentInjector, LiveSheetInjector,
    LiveDetailInjector, PhotoCheckStepTwoInjector, PhotoCheckStepOneInjector, PhotoCheckResultInjector,
    PartnerFragmentInjector, PartnerScreenInjector, PaymentMethodFragmentInjector, PaymentMethodSheetInjector,
    TripItemViewInjector, BonusSummaryDto, ItemViewModel, DaySheetScreenInjector, QuickStartFragmentInjector,
    AvailabilitiesComponent, AvailabilitiesDialogInjector, AvailabilitiesSheetInjector,
    AvailabilitiesFragmentInjector, AvailabilitiesListInjector, ContactSheetInjector, ContactDialogInjector,
    ContactFragmentInjector, RefereeInjector, RefereeFragmentInjector, RefereeSheetInjector, ViewHolderInjector,
    ReferralComponentInjector, SettingsInjector, AccountDeleteInjector, BlockedInjector, VibesHolderInjector,
    NotificationSettingsInjector, PermissionScreenInjector, ChooseRouteFragmentInjector, SearchFragmentInjector,
    DetailHeaderInjector, DetailMapInjector, DetailPassengersInjector, DetailFragmentInjector,
    DetailActionsInjector, TripRequestFragmentComponent, ScheduleInjector, ScheduleDayInjector,
    ProfileFragmentComponent, ResultFragmentComponent, HoldingInjector, BirthDateFragmentInjector,
    ChangeUserInfoFragmentInjector, ChangeUserNameFragmentInjector, HistoryFragmentInjector,
    HistoryListFragmentInjector, KycAddressComponent, PayoutBalanceComponent, PayoutFragmentInjector,
    BottomSheetFragmentComponent, BottomSheetDialogInjector, SuccessFragmentInjector, FragmentComponent,
    ViewModelFactoryHelper.FragmentProvider, GeneratedComponentMarker {
}
