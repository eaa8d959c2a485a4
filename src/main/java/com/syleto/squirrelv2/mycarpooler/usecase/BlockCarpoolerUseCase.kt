package com.syleto.squirrelv2.mycarpooler.usecase

import app.blockeduser.BlockedUsersApi
import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolersRepository

/** Blocks a carpooler at the backend, then drops them from the repository's list. */
class BlockCarpoolerUseCase(
    private val api: BlockedUsersApi,
    private val repository: MyCarpoolersRepository,
) {
    suspend operator fun invoke(carpoolerId: String) {
        api.blockUser(carpoolerId)
        repository.save(repository.myCarpoolers().filter { it.uuid != carpoolerId })
    }
}
