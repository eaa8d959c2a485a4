/*
 * Pairs the built common parameters with optional session parameters, passed through untouched.
 */
package analytics3

data class CommonComponentParamsMapperData(
    val commonComponentParams: CommonComponentParams,
    val sessionParams: ComponentSessionParams?
)
