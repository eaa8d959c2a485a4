package com.syleto.squirrel.feature.triprequest.ui

import android.os.Handler
import android.widget.TextView
import com.syleto.squirrel.feature.triprequest.model.Phrase
import com.syleto.squirrel.feature.triprequest.model.Voice
import app.format.ViewAnimator

/**
 * Plays voices phrase by phrase and keeps track of the current voice that's playing
 * and of the voices already played.
 */
class VoicePlayer {
  /**
   * Companion state: all callers share one current voice and play history until reset.
   */
  companion object {
    private var currentVoice: Voice? = null
    private var voicesQueue: MutableList<Voice> = mutableListOf()

    fun reset() {
      currentVoice = null
      voicesQueue = mutableListOf()
    }

    private fun playPhrase(phrase: Phrase, loaderVoicesList: List<Voice>, phraseTextView: TextView) {
      ViewAnimator.fadeInText(phrase.content, phraseTextView, 500)
      currentVoice?.let {
        // Timing is in seconds: 3 becomes 3000 ms. With no current voice nothing is scheduled.
        Handler().postDelayed({
          advancePhrase(phrase, loaderVoicesList, phraseTextView)
        }, phrase.timing * 1000L)
      }
    }

    private fun advancePhrase(phrase: Phrase, loaderVoicesList: List<Voice>, phraseTextView: TextView) {
      val nextPhrase = currentVoice?.nextPhrase(phrase)
      nextPhrase?.let {
        playPhrase(nextPhrase, loaderVoicesList, phraseTextView)
      } ?: startVoice(loaderVoicesList, phraseTextView)
    }

    private fun resumePhrase(phrase: Phrase, loaderVoicesList: List<Voice>, phraseTextView: TextView) {
      playPhrase(phrase, loaderVoicesList, phraseTextView)
    }

    fun startVoice(loaderVoicesList: List<Voice>, phraseTextView: TextView) {
      // if there is a voice available
      if (loaderVoicesList.isNotEmpty()) {
        // take the first voice of the list that hasn't been played yet, else the first played one
        val remainingVoices = loaderVoicesList.subtract(voicesQueue)
        // When every voice has played, the queue holds them all, so first() restarts from the
        // earliest played.
        val firstRemainingVoice = remainingVoices.firstOrNull() ?: voicesQueue.first()
        // Each voice needs at least one phrase, or first() throws.
        val firstRemainingVoicePhrase = firstRemainingVoice.phrases.first()

        currentVoice = firstRemainingVoice
        voicesQueue.add(firstRemainingVoice)

        // some of the voices of the list have already been played
        if (remainingVoices.size < loaderVoicesList.size) {
          ViewAnimator.fadeOutText(phraseTextView, 300)
        }

        // The 1 s wait lets the 300 ms fade-out finish first.
        Handler().postDelayed({ resumePhrase(firstRemainingVoicePhrase, loaderVoicesList, phraseTextView) }, 1000)
      }
    }
  }
}
