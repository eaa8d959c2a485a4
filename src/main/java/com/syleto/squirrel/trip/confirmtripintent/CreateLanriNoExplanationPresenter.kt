package com.syleto.squirrel.trip.confirmtripintent

import app.base.core.ChatView
import app.lifecycle.MvpPresenter

/**
 * CreateLanriNoExplanationActivity only shows the explanation and closes; its presenter follows
 * the screen's lifecycle.
 */
class CreateLanriNoExplanationPresenter : MvpPresenter<ChatView>()
