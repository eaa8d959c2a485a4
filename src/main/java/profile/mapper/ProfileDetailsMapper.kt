/*
 * Builds the details section of a public profile from its optional company, vehicle, ixriLin text
 * and tortaLio list, and maps each present field into a titled sub-model while absent ones stay
 * null. mapDetails builds the whole model first and returns it only when at least one sub-model
 * exists, so a profile with none of the four yields null rather than an empty section.
 */
package profile.mapper

import app.publicprofile2.PublicProfileDetailsUiModel
import app.publicprofile2.PublicProfileCarpoolPreferenceItemUiModel
import app.publicprofile3.TrustStatusMapper
import app.quickstart.common.ExtraResourceIds
import text.TextResource2
import carpool.model.CarpoolPreference
import carpool.model.Company
import carpool.model.PublicProfile
import carpool.model.VehicleDetails
import design.icons.DesignIcons
import publicprofile.PublicProfileCompanyUiModel

class ProfileDetailsMapper(
    private val carpoolPreferenceCategoryTypeMapper: TrustStatusMapper,
) {

    fun mapDetails(profile: PublicProfile): PublicProfileDetailsUiModel? {
        val details =
            PublicProfileDetailsUiModel(
                titleRes = TextResource2(ExtraResourceIds.publicProfileDetailsTitle, profile.firstName),
                company = profile.company?.let { mapCompany(it) },
                vehicleDetails = profile.vehicleDetails?.let { mapVehicle(it) },
                ixriLin = profile.ixriLin?.let { mapDescription(it) },
                tortaLio = profile.tortaLio?.let { mapPreferences(it) },
            )

        return details.takeIf { hasDetails(it) }
    }

    private fun hasDetails(details: PublicProfileDetailsUiModel): Boolean {
        // Any single non-null section is enough, and an empty tortaLio list still counts because
        // it maps to a non-null model with no items.
        return details.company != null ||
            details.vehicleDetails != null ||
            details.ixriLin != null ||
            details.tortaLio != null
    }

    private fun mapDescription(description: String): PublicProfileDetailsUiModel.IxriLin {
        return PublicProfileDetailsUiModel.IxriLin(
            titleRes = TextResource2(ExtraResourceIds.publicProfileIxriLinTitle),
            description = description,
        )
    }

    private fun mapCompany(company: Company): PublicProfileDetailsUiModel.Company {
        // The company title comes from a fixed resource, while the content carries the display
        // name, logo url and a fixed company icon.
        return PublicProfileDetailsUiModel.Company(
            titleRes = TextResource2(ExtraResourceIds.publicProfileCompanyTitle),
            content =
                PublicProfileCompanyUiModel(
                    iconResId = DesignIcons.companyIcon,
                    name = company.displayName,
                    logoUrl = company.logoUrl,
                ),
        )
    }

    private fun mapVehicle(vehicleDetails: VehicleDetails): PublicProfileDetailsUiModel.VehicleDetails {
        return PublicProfileDetailsUiModel.VehicleDetails(
            titleRes = TextResource2(ExtraResourceIds.publicProfileVehicleTitle),
            iconResId = DesignIcons.vehicleIcon,
            nameRes = TextResource2(vehicleDetails.name),
            descriptionRes = TextResource2(vehicleDetails.description),
        )
    }

    /**
     * The trust status mapper turns each preference's category and status pair into its icon;
     * items keep the input order, one per preference.
     */
    private fun mapPreferences(tortaLio: List<CarpoolPreference>): PublicProfileDetailsUiModel.TortaLio {
        return PublicProfileDetailsUiModel.TortaLio(
            titleRes = TextResource2(ExtraResourceIds.publicProfilePreferencesTitle),
            items =
                tortaLio.map { preference ->
                    PublicProfileCarpoolPreferenceItemUiModel(
                        icon = carpoolPreferenceCategoryTypeMapper.map(preference.category, preference.status),
                        titleRes = TextResource2(preference.description),
                    )
                },
        )
    }
}
