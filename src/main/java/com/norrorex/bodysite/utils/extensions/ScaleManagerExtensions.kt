/*
 * Extension functions adapt the scale SDK's listener interfaces to optional Kotlin lambdas, push
 * the signed-in account's body data to the scale, and shut the SDK down. Each callback setter
 * registers one anonymous object that forwards every event to the matching lambda, and lambdas
 * left null are ignored. sendAccountProfileAndWeight turns the profile into one user record for
 * updateUserInfo. close stops and exits the manager, then resets the BlueManager singleton so a
 * later use starts from a new instance.
 */
package com.norrorex.bodysite.utils.extensions

import android.bluetooth.BluetoothDevice
import android.util.Log

import com.norrorex.bodysite.dal.models.Gender
import com.norrorex.bodysite.dal.models.Height
import com.norrorex.bodysite.dal.models.Units
import com.norrorex.bodysite.dal.models.account.AccountProfile
import com.norrorex.bodysite.dal.models.account.ActivityLevel
import com.ebelter.sdks.bases.BlueManager
import com.ebelter.sdks.bases.BlueScan
import com.ebelter.sdks.bean.scale.OfflineMeasureResult
import com.ebelter.sdks.bean.scale.ScaleMeasureResult
import com.ebelter.sdks.bean.scale.ScaleUserInfo
import com.ebelter.sdks.enums.ProductStyle
import com.ebelter.sdks.interfaces.IConnectStationCallback
import com.ebelter.sdks.interfaces.IScanCallback
import com.ebelter.sdks.interfaces.scale.AIScaleMeasureCallback
import com.ebelter.sdks.managers.ScaleManager

import java.util.Calendar

/**
 * Single user id written into the record by sendAccountProfileAndWeight, whatever the profile.
 */
private const val scaleGuestUserId = "0"

fun ScaleManager.setConnectCallback(
    onConnecting: ((device: BluetoothDevice) -> Unit)? = null,
    onConnected: ((device: BluetoothDevice) -> Unit)? = null,
    onDisConnected: (() -> Unit)? = null
) {
    // The ProductStyle argument of each event is dropped, so callers get only the device, or
    // nothing on disconnect.
    setConnectStationCallback(object : IConnectStationCallback {
        override fun onConnecting(style: ProductStyle, device: BluetoothDevice) {
            onConnecting?.invoke(device)
        }

        override fun onConnected(style: ProductStyle, device: BluetoothDevice) {
            onConnected?.invoke(device)
        }

        override fun onDisConnected(style: ProductStyle) {
            onDisConnected?.invoke()
        }
    })
}

fun ScaleManager.setMeasureResultCallback(
    onScaleWake: (() -> Unit)? = null,
    onScaleSleep: (() -> Unit)? = null,
    onReceiveMeasureResult: ((measureInfo: ScaleMeasureResult) -> Unit)? = null,
    onReceiveDynamicMeasureResult: ((dynamicMeasureInfo: ScaleMeasureResult) -> Unit)? = null,
    onWeightOverLoad: (() -> Unit)? = null,
    onReceiveHistoryRecord: ((measureInfo: OfflineMeasureResult) -> Unit)? = null,
    onHistoryDownloadDone: (() -> Unit)? = null,
    onLowPower: (() -> Unit)? = null,
    setUserInfoSuccess: (() -> Unit)? = null,
    receiveTime: ((time: Long) -> Unit)? = null
) {
    setScaleMeasureCallback(object : AIScaleMeasureCallback {
        override fun onScaleWake() {
            onScaleWake?.invoke()
        }

        override fun onScaleSleep() {
            onScaleSleep?.invoke()
        }

        override fun onReceiveMeasureResult(scaleMeasureInfo: ScaleMeasureResult) {
            onReceiveMeasureResult?.invoke(scaleMeasureInfo)
        }

        // The SDK spells this method with a lowercase d; it feeds the lambda named
        // onReceiveDynamicMeasureResult.
        override fun onReceivedynamicMeasureResult(scaleMeasureInfo: ScaleMeasureResult) {
            onReceiveDynamicMeasureResult?.invoke(scaleMeasureInfo)
        }

        override fun onWeightOverLoad() {
            onWeightOverLoad?.invoke()
        }

        override fun onReceiveHistoryRecord(offlineMeasureInfo: OfflineMeasureResult) {
            onReceiveHistoryRecord?.invoke(offlineMeasureInfo)
        }

        override fun onHistoryDownloadDone() {
            onHistoryDownloadDone?.invoke()
        }

        override fun onLowPower() {
            onLowPower?.invoke()
        }

        override fun setUserInfoSuccess() {
            setUserInfoSuccess?.invoke()
        }

        override fun receiveTime(time: Long) {
            receiveTime?.invoke(time)
        }
    })
}

fun ScaleManager.setScanResultCallback(onDiscovered: ((device: BluetoothDevice) -> Unit)? = null) {
    // Scanning starts as soon as this is called, on a new BlueScan each call; RSSI and
    // advertisement bytes are dropped, and beforeScan and overScan do nothing, so callers get no
    // start or end signal.
    BlueScan(this).startScanBluetoothDevices(object : IScanCallback {
        override fun beforeScan() {}

        override fun scanOneDevice(device: BluetoothDevice, rssi: Int, advertisement: ByteArray) {
            onDiscovered?.invoke(device)
        }

        override fun overScan() {}
    })
}

/**
 * Requires non-null info, dateOfBirth and height, or the !! operators throw before anything is
 * sent.
 */
fun ScaleManager.sendAccountProfileAndWeight(accountProfile: AccountProfile, weightMetric: Double) {
    val scaleUserInfo = ScaleUserInfo.getScaleUserInfo()
    scaleUserInfo.userId = scaleGuestUserId
    val accountInfo = accountProfile.info!!
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    // Date of birth is stored with the year as the third "/"-separated part
    val birthYear = accountInfo.dateOfBirth!!.split("/")[2].toInt()
    // Values are clamped to the ranges the scale accepts
    scaleUserInfo.setWeight(weightMetric.toFloat().coerceIn(20.0f, 150.0f))
    // Age uses years only, ignoring month and day; a raw age of 15 becomes 18 and 85 becomes 80.
    scaleUserInfo.age = (currentYear - birthYear).coerceIn(18, 80)
    // Only MALE maps to 0; any other gender value maps to 1.
    scaleUserInfo.setSex(if (accountInfo.gender == Gender.MALE) 0 else 1)
    // Height is read in the profile's units, metric when unset, converted to metric, truncated,
    // then clamped: 170.9 gives 170 and 230 gives 220.
    scaleUserInfo.setHeight(
        Height(accountInfo.height!!, accountProfile.settings.units ?: Units.METRIC)
            .convert(Units.METRIC).value.toInt().coerceIn(100, 220)
    )
    // Role type is 1 only for the SPORT activity level, otherwise 0.
    scaleUserInfo.setRoleType(if (accountProfile.settings.activityLevel == ActivityLevel.SPORT) 1 else 0)
    updateUserInfo(scaleUserInfo)
}

fun ScaleManager.close() {
    try {
        stopWork()
        exit()

        // Clear the SDK singleton so a fresh instance is created next time
        val instanceField = BlueManager::class.java.getDeclaredField("instance")
        instanceField.isAccessible = true
        // The null receiver sets the field on the class rather than on an object, clearing the
        // cached instance.
        instanceField[null] = null
    } catch (e: Exception) {
        // Any Exception is logged and swallowed, so close does not pass it on; a failure in
        // stopWork skips exit and the reset.
        Log.w("ScaleManager", "Error releasing Innotech Scale SDK", e)
    }
}
