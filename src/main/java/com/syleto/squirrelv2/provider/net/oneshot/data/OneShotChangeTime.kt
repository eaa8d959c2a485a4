package com.syleto.squirrelv2.provider.net.oneshot.data

/**
 * Data JSon class for a oneshot departure time and date change
 */
data class OneShotChangeTime(
	val departureTime: String,
	val departureDate: String
)
