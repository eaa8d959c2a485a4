/*
 * userInformation must be assigned before provideUserInformation, or lateinit access throws.
 */
package com.syleto.tracktor.user

open class UserInformationProvider {

    lateinit var userInformation: UserInformation

    open fun provideUserInformation(): UserInformation = userInformation
}
