// Stand-in for the Ebelter scale SDK: a run reads what the app hands it.
package com.ebelter.sdks.managers

import android.content.Context

import com.ebelter.sdks.bases.BlueManager
import com.ebelter.sdks.bean.scale.ScaleUserInfo
import com.ebelter.sdks.interfaces.IConnectStationCallback
import com.ebelter.sdks.interfaces.IScanCallback
import com.ebelter.sdks.interfaces.scale.AIScaleMeasureCallback

class ScaleManager(context: Context) {
    val blueManager = BlueManager.getInstance()
    var connectCallback: IConnectStationCallback? = null
    var measureCallback: AIScaleMeasureCallback? = null
    var scanCallback: IScanCallback? = null
    var userInfo: ScaleUserInfo? = null
    var working = false
    var exited = false

    fun setConnectStationCallback(callback: IConnectStationCallback) { connectCallback = callback }
    fun setScaleMeasureCallback(callback: AIScaleMeasureCallback) { measureCallback = callback }
    fun startWork() { working = true }
    fun stopWork() { working = false }
    fun exit() { exited = true }
    fun updateUserInfo(userInfo: ScaleUserInfo) { this.userInfo = userInfo }
}
