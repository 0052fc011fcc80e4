// Stand-in for the Ebelter scale SDK.
package com.ebelter.sdks.bases

import com.ebelter.sdks.interfaces.IScanCallback
import com.ebelter.sdks.managers.ScaleManager

class BlueManager {
    companion object {
        private var instance: BlueManager? = null

        fun getInstance() = instance ?: BlueManager().also { instance = it }
    }
}

class BlueScan(private val scaleManager: ScaleManager) {
    fun startScanBluetoothDevices(callback: IScanCallback) {
        scaleManager.scanCallback = callback
    }
}
