/*
 * A single mode, DEFAULT, which StatisticsUiState takes by default.
 */
package statistics.model

enum class StatisticsMode { DEFAULT }
