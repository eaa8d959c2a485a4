package com.syleto.squirrelv2.mycarpooler.usecase

import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolersApi
import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolersRepository
import com.syleto.squirrelv2.mycarpooler.data.mapper.mapToCarpoolers
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpooler
import kotlinx.coroutines.flow.Flow

/** The user's carpoolers: loaded from the backend into the repository, then read from it. */
class GetMyCarpoolersUseCase(
    private val api: MyCarpoolersApi,
    private val repository: MyCarpoolersRepository,
) {
    suspend operator fun invoke(): List<MyCarpooler> {
        refresh()
        return repository.myCarpoolers()
    }

    /** Loads the carpoolers from the backend into the repository. */
    suspend fun refresh() {
        repository.save(api.getMyCarpoolers().mapToCarpoolers())
    }

    /** The repository's carpoolers, then each change. */
    fun observe(): Flow<List<MyCarpooler>> = repository.myCarpoolersFlow()
}
