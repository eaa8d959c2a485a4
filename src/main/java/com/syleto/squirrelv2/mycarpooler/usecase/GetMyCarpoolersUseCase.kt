package com.syleto.squirrelv2.mycarpooler.usecase

import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolersApi
import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolersRepository
import com.syleto.squirrelv2.mycarpooler.data.mapper.mapToCarpoolers
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpooler

/** The user's carpoolers: loaded from the backend into the repository, then read from it. */
class GetMyCarpoolersUseCase(
    private val api: MyCarpoolersApi,
    private val repository: MyCarpoolersRepository,
) {
    suspend operator fun invoke(): List<MyCarpooler> {
        repository.save(api.getMyCarpoolers().mapToCarpoolers())
        return repository.myCarpoolers()
    }
}
