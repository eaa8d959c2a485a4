/*
 * Matches AltetroPassState's toString() to a constant name; an unmatched name throws
 * IllegalArgumentException.
 */
@file:JvmName("AltetroSubscriptionStateKt")

package com.syleto.squirrelv2.domain.altetro

import com.syleto.squirrel.common.model.AltetroPassState

fun AltetroPassState.mapToAltetroSubscriptionState() = AltetroSubscriptionState.valueOf(toString())
