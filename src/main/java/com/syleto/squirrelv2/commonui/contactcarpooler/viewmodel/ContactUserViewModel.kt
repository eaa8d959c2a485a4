/*
 * Internal view model that takes a phone number formatter through its constructor and declares no
 * members of its own.
 */
package com.syleto.squirrelv2.commonui.contactcarpooler.viewmodel

import ui.base.BaseViewModel
import phone.number.PhoneNumberFormatter as FormatPhoneNumber

internal class ContactUserViewModel(
    private val formatPhoneNumber: FormatPhoneNumber
) : BaseViewModel()
