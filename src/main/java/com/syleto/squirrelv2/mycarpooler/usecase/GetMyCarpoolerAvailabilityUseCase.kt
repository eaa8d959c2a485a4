package com.syleto.squirrelv2.mycarpooler.usecase

import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolersApi
import com.syleto.squirrelv2.mycarpooler.data.mapper.mapToMyCarpoolerAvailabilities
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerAvailabilities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

/** A carpooler's availabilities (the trips the user could send requests for), kept per carpooler. */
class GetMyCarpoolerAvailabilityUseCase(private val api: MyCarpoolersApi) {

    private val availabilities = MutableStateFlow<Map<String, MyCarpoolerAvailabilities>>(emptyMap())

    /** The carpooler's availabilities, fetched when none are kept, then each refreshed value. */
    fun execute(carpoolerId: String): Flow<MyCarpoolerAvailabilities> = availabilities
        .onStart { if (carpoolerId !in availabilities.value) refresh(carpoolerId) }
        .mapNotNull { it[carpoolerId] }
        .distinctUntilChanged()

    suspend fun refresh(carpoolerId: String) {
        val fetched = api.getMyCarpoolerAvailabilities(carpoolerId).mapToMyCarpoolerAvailabilities()
        availabilities.update { it + (carpoolerId to fetched) }
    }

    /** Drops what is kept, so each carpooler's availabilities are fetched again on their next read. */
    fun refreshAll() {
        availabilities.value = emptyMap()
    }
}
