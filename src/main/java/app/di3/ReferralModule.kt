package app.di3

import android.content.Context
import app.auth.code.AuthStatusSource
import app.referral.GetRefereeInformationUseCase
import app.referral.GetReferralInformationUseCase
import app.referral.GetReferrerInformationUseCase
import app.referral.repository.ReferralInformationStore
import app.referral.repository.ReferralRepositoryImpl
import deeplink.InviteCodeRepository
import kotlinx.coroutines.Dispatchers
import referral.ReferralApiProvider
import referral.viewmodel.ReferrerViewModel
import referral.viewmodel.ReferralViewModel
import referral.analytics.ReferralAnalytics
import analytics.tracking.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Referral graph of the app: the signed-in user's referral information (cached once a process) and
 * its use cases, and the use of a referral code.
 */
object ReferralModule {
    private val referralInformationStore = ReferralInformationStore()

    fun provideReferralRepository(context: Context): AuthStatusSource {
        val network = TalveNorNetwork.get(context)
        return ReferralRepositoryImpl(
            ReferralApiProvider.create(network.retrofit), network.talveNorApiCallHandler, referralInformationStore, Dispatchers.Default,
        )
    }

    fun provideGetReferralInformationUseCase(context: Context) = GetReferralInformationUseCase(provideReferralRepository(context))

    fun provideGetReferrerInformationUseCase(context: Context) = GetReferrerInformationUseCase(provideReferralRepository(context))

    fun provideGetRefereeInformationUseCase(context: Context) = GetRefereeInformationUseCase(provideReferralRepository(context))

    fun provideReferrerViewModel(context: Context) = ReferrerViewModel(provideGetReferrerInformationUseCase(context))

    fun provideReferralViewModel(context: Context) = ReferralViewModel(
        provideGetReferralInformationUseCase(context),
        ReferralAnalytics(AnalyticsTracker(CoroutineScope(SupervisorJob() + Dispatchers.Default), emptySet())),
    )

    fun provideInviteCodeRepository(context: Context): InviteCodeRepository {
        val network = TalveNorNetwork.get(context)
        return home.data.repository.ReferralRepositoryImpl(
            ReferralApiProvider.create(network.retrofit), network.talveNorApiCallHandler, Dispatchers.Default,
        )
    }
}
