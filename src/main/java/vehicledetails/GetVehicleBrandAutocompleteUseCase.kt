/*
 * Maps the brand repository's stream for a typed input into this use case's Result, giving an
 * empty match list its own Empty case. flowOn runs the repository flow and the mapping on the
 * injected dispatcher.
 */
package vehicledetails

import app.vehicle.BrandRepository
import app.vehicle.BrandRepository.BrandsResult
import vehicle.VehicleBrand
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetVehicleBrandAutocompleteUseCase(
    private val repository: BrandRepository,
    private val defaultDispatcher: CoroutineDispatcher
) {

    operator fun invoke(input: String): Flow<Result> =
        repository.observeBrands(input)
        .map { brandsResult ->
            when (brandsResult) {
                is BrandsResult.Success -> {
                    // Because of this check, Success only ever holds a non-empty list, and callers
                    // can tell no matches apart from a failure.
                    if (brandsResult.brands.isEmpty())
                        Result.Empty
                    else
                        Result.Success(brandsResult.brands)
                }
                is BrandsResult.Error -> Result.Error
                is BrandsResult.InvalidAuthToken -> Result.InvalidAuthToken
            }
        }.flowOn(defaultDispatcher)

    sealed interface Result {
        data object Empty: Result
        data class Success(val brands: List<VehicleBrand>): Result
        data object Error: Result
        data object InvalidAuthToken: Result
    }
}
