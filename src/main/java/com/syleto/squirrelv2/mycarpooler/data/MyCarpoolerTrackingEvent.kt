/*
 * Defines screen-name string constants for tracking: the carpooler list, the availability list and
 * several no-availability variants.
 */
package com.syleto.squirrelv2.mycarpooler.data

const val SCREEN_MY_CARPOOLER_BAR = "my_carpoolers_list"
/**
 * This is the generic no-availability screen, and the constants below extend its name with a
 * suffix.
 */
const val SCREEN_MY_CARPOOLER_NO_AVAILABILITY = "my_carpoolers_no_availability"
const val SCREEN_MY_CARPOOLER_NO_AVAILABILITY_SENDER_CHANGED_ADDRESSES = "my_carpoolers_no_availability_sender_changed_addresses"
const val SCREEN_MY_CARPOOLER_NO_AVAILABILITY_HOLIDAY = "my_carpoolers_no_availability_holiday"
const val SCREEN_MY_CARPOOLER_NO_AVAILABILITY_SAME_MODE = "my_carpoolers_no_availability_same_mode"
const val SCREEN_MY_CARPOOLER_NO_AVAILABILITY_RECEIVER_CHANGED_ADDRESSES = "my_carpoolers_no_availability_receiver_changed_addresses"
const val SCREEN_MY_CARPOOLER_AVAILABILITY = "my_carpoolers_availability_list"
