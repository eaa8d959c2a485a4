package com.syleto.squirrel.common.model

enum class CompletedStatus {
    PENDING_VALIDATION,
    VALID,
    INVALID
}
