/*
 * Kinds of bonus info a user can have, with NONE among them.
 */
package com.syleto.squirrel.common.model

enum class BonusInfo { ANSWER_RATE, LAST_ACTIVE, BBC_RATING, COMPANY, NONE }
