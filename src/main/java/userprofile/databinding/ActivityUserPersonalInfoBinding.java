/*
 * Data binding for the personal information screen. It exposes the toolbar, the photo view, one
 * included section, the clickable and switchable menu entries, a divider and the delete account
 * view. Each view is found by id under the root in the constructor. The included section is
 * wrapped in its own binding there too. There is no variable or observed field, so every data
 * binding hook does nothing and no binding is ever pending.
 */
package userprofile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.R;
import com.syleto.squirrel.userprofile.ui.UserPersonalInfoClickableMenuEntryWidget;
import com.syleto.squirrel.userprofile.ui.UserPersonalInfoCompanyView;
import com.syleto.squirrel.userprofile.ui.UserPersonalInfoPhotoView;
import com.syleto.squirrel.userprofile.ui.UserPersonalInfoSwitchableMenuEntryWidget;

/**
 * Binding of activity_user_personal_info: the views the personal information screen binds. The layout has no
 * variables, so there is nothing to execute.
 */
public class ActivityUserPersonalInfoBinding extends ViewDataBinding {
  @NonNull public final Toolbar userPersonalInfoToolbar;
  @NonNull public final UserPersonalInfoPhotoView userPersonalInfoPhoto;
  @NonNull public final BlablaSectionBinding userPersonalInfoBlablacarConnect;
  @NonNull public final UserPersonalInfoClickableMenuEntryWidget userPersonalInfoName;
  @NonNull public final UserPersonalInfoClickableMenuEntryWidget userPersonalInfoAge;
  @NonNull public final UserPersonalInfoClickableMenuEntryWidget userPersonalInfoPhone;
  @NonNull public final UserPersonalInfoClickableMenuEntryWidget userPersonalInfoEmail;
  @NonNull public final UserPersonalInfoClickableMenuEntryWidget userPersonalInfoIdentityCheck;
  @NonNull public final UserPersonalInfoCompanyView userPersonalInfoCompany;
  @NonNull public final UserPersonalInfoSwitchableMenuEntryWidget userPersonalInfoCompanyCar;
  @NonNull public final View userPersonalInfoCompanyCarBottomDivider;
  @NonNull public final UserPersonalInfoSwitchableMenuEntryWidget userPersonalInfoOptoutEmail;
  @NonNull public final UserPersonalInfoSwitchableMenuEntryWidget userPersonalInfoOptoutPush;
  @NonNull public final View userPersonalInfoDeleteAccount;

  public ActivityUserPersonalInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero local field observers are registered, which is why onFieldChange is never called with a
    // field.
    super(bindingComponent, root, 0);
    userPersonalInfoToolbar = root.findViewById(R.id.user_personal_info_toolbar);
    userPersonalInfoPhoto = root.findViewById(R.id.user_personal_info_photo);
    // The included section's root is found by id and passed to that section's own bind method. Its
    // views are then reached through the nested binding rather than through fields here.
    userPersonalInfoBlablacarConnect = BlablaSectionBinding.bind(root.findViewById(R.id.user_personal_info_blablacar_connect));
    userPersonalInfoName = root.findViewById(R.id.user_personal_info_name);
    userPersonalInfoAge = root.findViewById(R.id.user_personal_info_age);
    userPersonalInfoPhone = root.findViewById(R.id.user_personal_info_phone);
    userPersonalInfoEmail = root.findViewById(R.id.user_personal_info_email);
    userPersonalInfoIdentityCheck = root.findViewById(R.id.user_personal_info_identity_check);
    userPersonalInfoCompany = root.findViewById(R.id.user_personal_info_company);
    userPersonalInfoCompanyCar = root.findViewById(R.id.user_personal_info_company_car);
    userPersonalInfoCompanyCarBottomDivider = root.findViewById(R.id.user_personal_info_company_car_bottom_divider);
    userPersonalInfoOptoutEmail = root.findViewById(R.id.user_personal_info_optout_email);
    userPersonalInfoOptoutPush = root.findViewById(R.id.user_personal_info_optout_push);
    userPersonalInfoDeleteAccount = root.findViewById(R.id.user_personal_info_delete_account);
    // The root's tag is cleared before setRootTag stores this binding on it.
    root.setTag(null);
    setRootTag(root);
  }

  /**
   * There are no variables, so there is nothing to execute.
   */
  @Override
  protected void executeBindings() {
  }

  /**
   * There is no dirty state to reset, so invalidating does nothing and schedules no rebind.
   */
  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Nothing can become dirty, so no binding is ever pending.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout has no variables, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
