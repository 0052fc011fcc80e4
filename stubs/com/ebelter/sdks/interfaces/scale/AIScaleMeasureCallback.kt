// Stand-in for the Ebelter scale SDK.
package com.ebelter.sdks.interfaces.scale

import com.ebelter.sdks.bean.scale.OfflineMeasureResult
import com.ebelter.sdks.bean.scale.ScaleMeasureResult

interface AIScaleMeasureCallback {
    fun onScaleWake()
    fun onScaleSleep()
    fun onReceiveMeasureResult(scaleMeasureInfo: ScaleMeasureResult)
    fun onReceivedynamicMeasureResult(scaleMeasureInfo: ScaleMeasureResult)
    fun onWeightOverLoad()
    fun onReceiveHistoryRecord(offlineMeasureInfo: OfflineMeasureResult)
    fun onHistoryDownloadDone()
    fun onLowPower()
    fun setUserInfoSuccess()
    fun receiveTime(time: Long)
}
