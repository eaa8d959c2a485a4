/*
 * Translates each vehicle flow step into the UI navigation target. The five detail steps open the
 * details screen with the matching step model, while SUMMARY and CLOSE_FLOW map to their own
 * targets.
 */
package app.formstep

import app.ui.VehicleDetailsStepModel
import app.ui.VehicleNavigation
import vehicle.VehicleFlowStep

class FormStepMapper {

    fun toFormInput(step: VehicleFlowStep): VehicleNavigation {
        // The when is an expression with no else branch, so a new enum step will not compile until
        // it is mapped here.
        return when (step) {
            VehicleFlowStep.BRAND -> VehicleNavigation.Details(VehicleDetailsStepModel.Brand)
            VehicleFlowStep.MODEL -> VehicleNavigation.Details(VehicleDetailsStepModel.Model)
            VehicleFlowStep.COLOR -> VehicleNavigation.Details(VehicleDetailsStepModel.Color)
            VehicleFlowStep.MOTORIZATION -> VehicleNavigation.Details(VehicleDetailsStepModel.Motorization)
            VehicleFlowStep.LICENSE_PLATE -> VehicleNavigation.Details(VehicleDetailsStepModel.LicensePlate)
            VehicleFlowStep.SUMMARY -> VehicleNavigation.Summary
            VehicleFlowStep.CLOSE_FLOW -> VehicleNavigation.CloseFlow
        }
    }
}
