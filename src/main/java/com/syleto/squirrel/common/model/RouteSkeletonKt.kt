/*
 * Builds a Route by passing the skeleton's addresses, meeting points and pickup-or-departure time
 * unchanged.
 */
@file:JvmName("RouteSkeletonKt")

package com.syleto.squirrel.common.model

fun RouteSkeleton.buildRoute(): Route = Route.create(
    departureAddress = departureAddress,
    arrivalAddress = arrivalAddress,
    pickupMeetingPoint = pickupMeetingPoint,
    dropoffMeetingPoint = dropoffMeetingPoint,
    pickupOrDepartureDateTime = pickupOrDepartureDateTime
)
