/*
 * Single shared holder of the current locale, read through provideUserLocale after userLocale is
 * assigned.
 */
package com.syleto.tracktor.user

open class UserLocaleProvider private constructor() {

    companion object {
        /**
         * The private constructor means this holder's instance is the only one.
         */
        val instance: UserLocaleProvider by lazy { UserLocaleProvider.Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = UserLocaleProvider()
    }

    var userLocale: UserLocale = UserLocale("")

    open fun provideUserLocale(): UserLocale = userLocale
}
