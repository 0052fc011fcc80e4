/*
 * One scale measurement, copied out of the SDK result so the app keeps its own type; the SDK's fat
 * field becomes bodyFat.
 */
package com.norrorex.bodysite.dal.models.device.innotechScale

import com.ebelter.sdks.bean.scale.ScaleMeasureResult

data class ScaleReading(val weight: Float, val bodyFat: Float, val heartRate: Int) {

    constructor(result: ScaleMeasureResult) : this(result.weight, result.fat, result.heartRate)
}
