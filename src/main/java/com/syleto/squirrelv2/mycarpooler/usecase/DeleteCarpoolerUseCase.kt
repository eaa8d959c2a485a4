package com.syleto.squirrelv2.mycarpooler.usecase

import app.carpool.api.CarpoolersApi
import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolersRepository

/** Removes a carpooler from the user's carpoolers at the backend, then from the repository's list. */
class DeleteCarpoolerUseCase internal constructor(
    private val api: CarpoolersApi,
    private val repository: MyCarpoolersRepository,
) {
    suspend operator fun invoke(carpoolerId: String) {
        api.deleteCarpooler(carpoolerId)
        repository.save(repository.myCarpoolers().filter { it.uuid != carpoolerId })
    }
}
