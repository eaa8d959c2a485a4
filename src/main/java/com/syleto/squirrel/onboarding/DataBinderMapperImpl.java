/*
 * Builds binding objects for this package's fifteen onboarding layouts and maps view tags back to
 * layout resource ids. getDataBinder maps a resource id through INTERNAL_LAYOUT_ID_LOOKUP to a
 * local number from 1 to 15. It then compares the root view's tag against the tags allowed for
 * that layout and constructs the matching binding class. Two layouts have three tag variants each,
 * one per resource folder, and each variant has its own binding class. getLayoutId reads the
 * reverse table, which has nineteen keys for the fifteen layouts. collectDependencies returns the
 * mappers of the nine packages this one draws on.
 */
package com.syleto.squirrel.onboarding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.onboarding.databinding.ActivityOnBoardingBinding;
import com.syleto.squirrel.onboarding.databinding.ActivityOnBoardingUserModeBinding;
import com.syleto.squirrel.onboarding.databinding.FragmentOnBoardingDisplayPhotoBinding;
import com.syleto.squirrel.onboarding.databinding.FragmentOnBoardingEnterAgeBinding;
import com.syleto.squirrel.onboarding.databinding.FragmentOnBoardingEnterEmailBinding;
import com.syleto.squirrel.onboarding.databinding.FragmentOnBoardingUserModeBinding;
import com.syleto.squirrel.onboarding.databinding.FragmentOnBoardingValidateEmailBinding;
import com.syleto.squirrel.onboarding.databinding.FragmentOnBoardingValidatePhoneBinding;
import com.syleto.squirrel.onboarding.databinding.FragmentOneshotLoginBinding;
import com.syleto.squirrel.onboarding.databinding.FragmentOneshotLoginH690dpBinding;
import com.syleto.squirrel.onboarding.databinding.FragmentOneshotLoginW411dpBinding;
import com.syleto.squirrel.onboarding.databinding.FragmentScheduleSetupInfoBinding;
import com.syleto.squirrel.onboarding.databinding.FragmentSelectLoginTypeBinding;
import com.syleto.squirrel.onboarding.databinding.FragmentSelectLoginTypeH690dpBinding;
import com.syleto.squirrel.onboarding.databinding.FragmentSelectLoginTypeW411dpBinding;
import com.syleto.squirrel.onboarding.databinding.FragmentSuccessScreenBinding;
import com.syleto.squirrel.onboarding.databinding.FragmentUserModeTripBinding;
import com.syleto.squirrel.onboarding.databinding.ItemCardSuccessScreenBinding;
import com.syleto.squirrel.onboarding.databinding.ItemCardSuccessScreenPsgrBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbers follow the alphabetical order of the layout names, 1 through 15. Zero is
   * never assigned, so that a SparseIntArray miss, which returns 0, can be told apart from a real
   * layout.
   */
  private static final int LAYOUT_ACTIVITYONBOARDING = 1;

  private static final int LAYOUT_ACTIVITYONBOARDINGUSERMODE = 2;

  private static final int LAYOUT_FRAGMENTONBOARDINGDISPLAYPHOTO = 3;

  private static final int LAYOUT_FRAGMENTONBOARDINGENTERAGE = 4;

  private static final int LAYOUT_FRAGMENTONBOARDINGENTEREMAIL = 5;

  private static final int LAYOUT_FRAGMENTONBOARDINGUSERMODE = 6;

  private static final int LAYOUT_FRAGMENTONBOARDINGVALIDATEEMAIL = 7;

  private static final int LAYOUT_FRAGMENTONBOARDINGVALIDATEPHONE = 8;

  private static final int LAYOUT_FRAGMENTONESHOTLOGIN = 9;

  private static final int LAYOUT_FRAGMENTSCHEDULESETUPINFO = 10;

  private static final int LAYOUT_FRAGMENTSELECTLOGINTYPE = 11;

  private static final int LAYOUT_FRAGMENTSUCCESSSCREEN = 12;

  private static final int LAYOUT_FRAGMENTUSERMODETRIP = 13;

  private static final int LAYOUT_ITEMCARDSUCCESSSCREEN = 14;

  private static final int LAYOUT_ITEMCARDSUCCESSSCREENPSGR = 15;

  /**
   * Capacity 15 equals the number of put calls below. Only the base layout id of each layout is
   * stored, so the folder variants share one entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each line links a resource id to a local number. Adding a layout needs a new constant, a put
    // here, a case in getDataBinder and a key in InnerLayoutIdLookup, or one of the lookups will
    // miss it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.onboarding.R.layout.activity_on_boarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.onboarding.R.layout.activity_on_boarding_user_mode, LAYOUT_ACTIVITYONBOARDINGUSERMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.onboarding.R.layout.fragment_on_boarding_display_photo, LAYOUT_FRAGMENTONBOARDINGDISPLAYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.onboarding.R.layout.fragment_on_boarding_enter_age, LAYOUT_FRAGMENTONBOARDINGENTERAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.onboarding.R.layout.fragment_on_boarding_enter_email, LAYOUT_FRAGMENTONBOARDINGENTEREMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.onboarding.R.layout.fragment_on_boarding_user_mode, LAYOUT_FRAGMENTONBOARDINGUSERMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.onboarding.R.layout.fragment_on_boarding_validate_email, LAYOUT_FRAGMENTONBOARDINGVALIDATEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.onboarding.R.layout.fragment_on_boarding_validate_phone, LAYOUT_FRAGMENTONBOARDINGVALIDATEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.onboarding.R.layout.fragment_oneshot_login, LAYOUT_FRAGMENTONESHOTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.onboarding.R.layout.fragment_schedule_setup_info, LAYOUT_FRAGMENTSCHEDULESETUPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.onboarding.R.layout.fragment_select_login_type, LAYOUT_FRAGMENTSELECTLOGINTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.onboarding.R.layout.fragment_success_screen, LAYOUT_FRAGMENTSUCCESSSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.onboarding.R.layout.fragment_user_mode_trip, LAYOUT_FRAGMENTUSERMODETRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.onboarding.R.layout.item_card_success_screen, LAYOUT_ITEMCARDSUCCESSSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.onboarding.R.layout.item_card_success_screen_psgr, LAYOUT_ITEMCARDSUCCESSSCREENPSGR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A miss returns 0, which fails the check below. The method then returns null without touching
    // the view, so a null view is only dereferenced for layouts listed here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error, not as a miss. A null
      // tag throws here, before any case is chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The local number chooses the case, and the tag only confirms or refines it. A tag that
      // names another layout of this package still throws inside the chosen case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYONBOARDING: {
          if("layout/activity_on_boarding_0".equals(tag)) {
            return new ActivityOnBoardingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_on_boarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDINGUSERMODE: {
          if("layout/activity_on_boarding_user_mode_0".equals(tag)) {
            return new ActivityOnBoardingUserModeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_on_boarding_user_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGDISPLAYPHOTO: {
          if("layout/fragment_on_boarding_display_photo_0".equals(tag)) {
            return new FragmentOnBoardingDisplayPhotoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_boarding_display_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGENTERAGE: {
          if("layout/fragment_on_boarding_enter_age_0".equals(tag)) {
            return new FragmentOnBoardingEnterAgeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_boarding_enter_age is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGENTEREMAIL: {
          if("layout/fragment_on_boarding_enter_email_0".equals(tag)) {
            return new FragmentOnBoardingEnterEmailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_boarding_enter_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGUSERMODE: {
          if("layout/fragment_on_boarding_user_mode_0".equals(tag)) {
            return new FragmentOnBoardingUserModeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_boarding_user_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGVALIDATEEMAIL: {
          if("layout/fragment_on_boarding_validate_email_0".equals(tag)) {
            return new FragmentOnBoardingValidateEmailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_boarding_validate_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGVALIDATEPHONE: {
          if("layout/fragment_on_boarding_validate_phone_0".equals(tag)) {
            return new FragmentOnBoardingValidatePhoneBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_boarding_validate_phone is invalid. Received: " + tag);
        }
        // One layout id can arrive with three tags, each naming the resource folder of the variant
        // that was inflated, and each tag builds a different binding class.
        case  LAYOUT_FRAGMENTONESHOTLOGIN: {
          // Example: tag "layout-h690dp/fragment_oneshot_login_0" builds
          // FragmentOneshotLoginH690dpBinding. Tag "layout/fragment_oneshot_login_0" reaches the
          // third test and builds FragmentOneshotLoginBinding.
          if("layout-h690dp/fragment_oneshot_login_0".equals(tag)) {
            return new FragmentOneshotLoginH690dpBinding(bindingComponent, view);
          }
          if("layout-w411dp/fragment_oneshot_login_0".equals(tag)) {
            return new FragmentOneshotLoginW411dpBinding(bindingComponent, view);
          }
          if("layout/fragment_oneshot_login_0".equals(tag)) {
            return new FragmentOneshotLoginBinding(bindingComponent, view);
          }
          // This is reached only when the tag is non-null and matches none of the three variant
          // strings, for example a tag written for a different layout.
          throw new IllegalArgumentException("The tag for fragment_oneshot_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULESETUPINFO: {
          if("layout/fragment_schedule_setup_info_0".equals(tag)) {
            return new FragmentScheduleSetupInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_setup_info is invalid. Received: " + tag);
        }
        // The folder tests run in a different order here than for fragment_oneshot_login. Because
        // each test is an exact string match and the three strings differ, the order never changes
        // which binding is returned.
        case  LAYOUT_FRAGMENTSELECTLOGINTYPE: {
          if("layout-w411dp/fragment_select_login_type_0".equals(tag)) {
            return new FragmentSelectLoginTypeW411dpBinding(bindingComponent, view);
          }
          if("layout-h690dp/fragment_select_login_type_0".equals(tag)) {
            return new FragmentSelectLoginTypeH690dpBinding(bindingComponent, view);
          }
          if("layout/fragment_select_login_type_0".equals(tag)) {
            return new FragmentSelectLoginTypeBinding(bindingComponent, view);
          }
          // As in the other multi-variant case, all three exact comparisons must fail before this
          // throws.
          throw new IllegalArgumentException("The tag for fragment_select_login_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUCCESSSCREEN: {
          if("layout/fragment_success_screen_0".equals(tag)) {
            return new FragmentSuccessScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_success_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERMODETRIP: {
          if("layout/fragment_user_mode_trip_0".equals(tag)) {
            return new FragmentUserModeTripBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_mode_trip is invalid. Received: " + tag);
        }
        // The two item-card layouts have separate ids and tags, so a view inflated from one cannot
        // be bound as the other; the mismatch throws below.
        case  LAYOUT_ITEMCARDSUCCESSSCREEN: {
          if("layout/item_card_success_screen_0".equals(tag)) {
            return new ItemCardSuccessScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_card_success_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARDSUCCESSSCREENPSGR: {
          if("layout/item_card_success_screen_psgr_0".equals(tag)) {
            return new ItemCardSuccessScreenPsgrBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_card_success_screen_psgr is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local number is 0, i.e. the id is not one of this package's layouts,
    // since every listed number has a case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // An empty array returns null here rather than failing on views[0] below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Whether or not it passes, the method ends with null
      // for every layout in this package.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Several tags lead to the same id. "layout-w411dp/fragment_oneshot_login_0",
    // "layout-h690dp/fragment_oneshot_login_0" and "layout/fragment_oneshot_login_0" all give
    // R.layout.fragment_oneshot_login. A null or unlisted tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The table has one entry, 0 as "_all", so any other localId yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Nine mappers are added, matching the capacity. The list is rebuilt with new instances on
    // each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.photo.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.chooseroute.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.referral.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.trip.common.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.userinfo.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  /**
   * The holder is loaded only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Nineteen keys cover fifteen layouts plus two extra folder variants for each of the two
     * layouts that have them (15 + 2 + 2 = 19). The keys must stay identical to the strings tested
     * in getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/activity_on_boarding_0", com.syleto.squirrel.onboarding.R.layout.activity_on_boarding);
      sKeys.put("layout/activity_on_boarding_user_mode_0", com.syleto.squirrel.onboarding.R.layout.activity_on_boarding_user_mode);
      sKeys.put("layout/fragment_on_boarding_display_photo_0", com.syleto.squirrel.onboarding.R.layout.fragment_on_boarding_display_photo);
      sKeys.put("layout/fragment_on_boarding_enter_age_0", com.syleto.squirrel.onboarding.R.layout.fragment_on_boarding_enter_age);
      sKeys.put("layout/fragment_on_boarding_enter_email_0", com.syleto.squirrel.onboarding.R.layout.fragment_on_boarding_enter_email);
      sKeys.put("layout/fragment_on_boarding_user_mode_0", com.syleto.squirrel.onboarding.R.layout.fragment_on_boarding_user_mode);
      sKeys.put("layout/fragment_on_boarding_validate_email_0", com.syleto.squirrel.onboarding.R.layout.fragment_on_boarding_validate_email);
      sKeys.put("layout/fragment_on_boarding_validate_phone_0", com.syleto.squirrel.onboarding.R.layout.fragment_on_boarding_validate_phone);
      // The three variant tags of fragment_oneshot_login are stored separately but map to one
      // resource id, so the reverse lookup loses which folder a tag came from.
      sKeys.put("layout-h690dp/fragment_oneshot_login_0", com.syleto.squirrel.onboarding.R.layout.fragment_oneshot_login);
      sKeys.put("layout-w411dp/fragment_oneshot_login_0", com.syleto.squirrel.onboarding.R.layout.fragment_oneshot_login);
      sKeys.put("layout/fragment_oneshot_login_0", com.syleto.squirrel.onboarding.R.layout.fragment_oneshot_login);
      sKeys.put("layout/fragment_schedule_setup_info_0", com.syleto.squirrel.onboarding.R.layout.fragment_schedule_setup_info);
      // fragment_select_login_type likewise has three tags resolving to a single id. Only
      // getDataBinder tells its variants apart.
      sKeys.put("layout-w411dp/fragment_select_login_type_0", com.syleto.squirrel.onboarding.R.layout.fragment_select_login_type);
      sKeys.put("layout-h690dp/fragment_select_login_type_0", com.syleto.squirrel.onboarding.R.layout.fragment_select_login_type);
      sKeys.put("layout/fragment_select_login_type_0", com.syleto.squirrel.onboarding.R.layout.fragment_select_login_type);
      sKeys.put("layout/fragment_success_screen_0", com.syleto.squirrel.onboarding.R.layout.fragment_success_screen);
      sKeys.put("layout/fragment_user_mode_trip_0", com.syleto.squirrel.onboarding.R.layout.fragment_user_mode_trip);
      sKeys.put("layout/item_card_success_screen_0", com.syleto.squirrel.onboarding.R.layout.item_card_success_screen);
      sKeys.put("layout/item_card_success_screen_psgr_0", com.syleto.squirrel.onboarding.R.layout.item_card_success_screen_psgr);
    }
  }
}
