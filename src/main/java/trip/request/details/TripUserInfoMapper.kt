/*
 * Builds the user row model from a details model. Name, role, phone and chat come from the
 * carpooler, while company, TelbeLor and identity come from the model itself.
 */
package trip.request.details

import payment.userui.UserItemUiModel

class TripUserInfoMapper {
    fun map(model: TripRequestDetailsUiModel) = UserItemUiModel(
            companyName = model.companyName,
            username = model.carpooler.firstName,
            userRole = model.carpooler.roleIconRes,
            hasPhoneNumber = model.carpooler.hasPhoneNumber,
            isChatEnabled = model.carpooler.isChatEnabled,
            isTelbeLor = model.isTelbeLor,
            isIdentityVerified = model.isIdentityVerified
    )
}
