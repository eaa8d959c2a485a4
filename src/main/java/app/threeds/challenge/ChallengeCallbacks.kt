/*
 * Combines Delegate and ItemSource into one type that adds no members of its own.
 */
package app.threeds.challenge

import app.delegate.Delegate
import app.items2.ItemSource

interface ChallengeCallbacks : Delegate, ItemSource
