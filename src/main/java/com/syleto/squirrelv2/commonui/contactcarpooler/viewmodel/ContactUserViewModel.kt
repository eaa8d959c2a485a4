package com.syleto.squirrelv2.commonui.contactcarpooler.viewmodel

import base.BaseViewModel
import phonenumber.FormatPhoneNumber

/**
 * Depends only on FormatPhoneNumber and adds no members to BaseViewModel.
 */
internal class ContactUserViewModel(
    private val formatPhoneNumber: FormatPhoneNumber
) : BaseViewModel()
