/*
 * Translates each remote vehicle-details step into the VehicleFlowStep of the same name, one to
 * one.
 */
package mapper

import vehicle.VehicleFlowStep
import vehicledetails2.RemoteVehicleDetailsStep

class RemoteStepMapper {

    fun mapRemoteStep(
        remoteStep: RemoteVehicleDetailsStep
    ): VehicleFlowStep {
        // With no else branch this when must cover every RemoteVehicleDetailsStep value, so a new
        // value fails to compile until mapped here.
        return when (remoteStep) {
            RemoteVehicleDetailsStep.BRAND -> VehicleFlowStep.BRAND
            RemoteVehicleDetailsStep.MODEL -> VehicleFlowStep.MODEL
            RemoteVehicleDetailsStep.COLOR -> VehicleFlowStep.COLOR
            RemoteVehicleDetailsStep.MOTORIZATION -> VehicleFlowStep.MOTORIZATION
            RemoteVehicleDetailsStep.LICENSE_PLATE -> VehicleFlowStep.LICENSE_PLATE
            RemoteVehicleDetailsStep.SUMMARY -> VehicleFlowStep.SUMMARY
            RemoteVehicleDetailsStep.CLOSE_FLOW -> VehicleFlowStep.CLOSE_FLOW
        }
    }
}
