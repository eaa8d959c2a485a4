package com.syleto.squirrel.common.model

import com.google.gson.annotations.SerializedName

enum class Partner {
    /**
     * Gson reads either spelling and writes "Altetro".
     */
    @SerializedName(value = "Altetro", alternate = ["ALTETRO"])
    ALTETRO
}
