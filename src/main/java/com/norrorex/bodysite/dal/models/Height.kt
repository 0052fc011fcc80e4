package com.norrorex.bodysite.dal.models

// Metric heights are in centimetres, imperial ones in inches.
data class Height(val value: Double, val units: Units) {

    fun convert(toUnits: Units) =
        if (toUnits == units) this else Height(if (toUnits == Units.METRIC) value * 2.54 else value / 2.54, toUnits)
}
