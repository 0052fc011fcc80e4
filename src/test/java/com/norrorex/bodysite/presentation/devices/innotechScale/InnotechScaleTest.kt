/*
 * Robolectric tests for the scale screens, run against the stub SDK. Each weigh test seeds the
 * bodysite preferences and starts the weigh activity. It then drives the stub ScaleManager through
 * its stored callbacks. The checks cover the user info the app handed over, the list and the saved
 * reading, the permission request, and the pairing and scan paths.
 */
package com.norrorex.bodysite.presentation.devices.innotechScale

import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.os.Looper

import com.ebelter.sdks.bases.BlueManager
import com.ebelter.sdks.bean.scale.ScaleMeasureResult
import com.ebelter.sdks.enums.ProductStyle
import com.ebelter.sdks.managers.ScaleManager
import com.norrorex.bodysite.presentation.BodySiteViewModelFactory
import com.norrorex.bodysite.presentation.devices.innotechScale.pair.InnotechScalePairViewModel
import com.norrorex.bodysite.presentation.devices.innotechScale.weigh.InnotechScaleWeighActivity
import com.norrorex.bodysite.utils.extensions.setScanResultCallback

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InnotechScaleTest {

    private val application = RuntimeEnvironment.getApplication()
    private val preferences = application.getSharedPreferences("bodysite", 0)
    /**
     * Fixed fake device handed to the connect and scan callbacks.
     */
    private val device = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:FF")

    private fun grantPermissions() = shadowOf(application).grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT)

    /**
     * Profile strings and weight are committed synchronously before the activity runs create
     * through resume, so its first load sees them.
     */
    private fun startWeighing(weightMetric: Float, vararg profile: Pair<String, String>) = preferences.edit()
        .apply { profile.forEach { (key, value) -> putString(key, value) } }.putFloat("weightMetric", weightMetric).commit()
        .let { Robolectric.buildActivity(InnotechScaleWeighActivity::class.java).setup() }

    /**
     * Fires the connect callback, then reads back the user info the app gave the stub, or null
     * when it sent none.
     */
    private fun ScaleManager.connectAndSend(): List<Any>? {
        connectCallback!!.onConnected(ProductStyle.SCALE, device)
        return userInfo?.run { listOf(userId, age, weight, sex, height, roleType) }
    }

    @Test
    fun weighsSavesAndClosesTheSdk() {
        grantPermissions()
        // Out-of-range inputs: weight 200, height 250 and a birth year of 1900.
        val controller = startWeighing(200f, "dateOfBirth" to "1/1/1900", "height" to "250", "gender" to "MALE", "activityLevel" to "SPORT")
        val activity = controller.get()
        val scaleManager = activity.scaleManager!!
        val saveButton = activity.viewBinding.saveButton
        assertTrue(scaleManager.working && !saveButton.isEnabled)
        // A pause and resume must keep the same ScaleManager rather than build another.
        controller.pause().resume()
        assertSame(scaleManager, activity.scaleManager)
        // Expected user info: id "0", age held at 80, weight held at 150, male as 0, height held
        // at 220 and SPORT as role type 1.
        assertEquals(listOf("0", 80, 150f, 0, 220, 1), scaleManager.connectAndSend())

        scaleManager.measureCallback!!.onReceiveMeasureResult(ScaleMeasureResult(79.5f, 21.5f, 64))
        // Runs work posted to the main looper so the reading reaches the list and the save button.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(saveButton.isEnabled)
        assertEquals("[Weight: 79.5 kg, Body fat: 21.5 %, Heart rate: 64 bpm]", activity.viewModel.listBehaviorSubject.value.toString())
        assertEquals(3, activity.viewBinding.recyclerView.adapter!!.itemCount)

        saveButton.performClick()
        assertEquals(79.5f, preferences.getFloat("scaleReadingWeight", 0f))
        assertEquals("Reading saved", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)

        // Full teardown must stop and exit the manager and leave BlueManager.getInstance returning
        // a different object.
        controller.pause().stop().destroy()
        assertTrue(scaleManager.exited && !scaleManager.working)
        assertNotSame(scaleManager.blueManager, BlueManager.getInstance())
    }

    @Test
    fun sendAccountProfileAndWeightClampsConvertsAndDefaults() {
        grantPermissions()
        // Expected: age raised to 18 for a future birth year, weight raised from 10 to 20, female
        // as 1, and no activity level as role type 0.
        val activity = startWeighing(10f, "dateOfBirth" to "1/1/2999", "height" to "69.1", "units" to "IMPERIAL", "gender" to "FEMALE").get()
        // 69.1 in is 175.514 cm, cut to 175.
        assertEquals(listOf("0", 18, 20f, 1, 175, 0), activity.scaleManager!!.connectAndSend())
    }

    @Test
    fun asksForPermissionsThenShowsTheMissingInfoDialogAndSendsNothing() {
        // No permissions are granted yet and the profile has no dateOfBirth.
        val controller = startWeighing(80f, "height" to "180", "gender" to "MALE")
        val activity = controller.get()
        assertArrayEquals(arrayOf(BLUETOOTH_SCAN, BLUETOOTH_CONNECT), shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // Until permissions are granted no ScaleManager is built.
        assertNull(activity.scaleManager)

        grantPermissions()
        controller.pause().resume()
        // Without a birth date nothing is sent to the scale, and the missing info dialog shows
        // instead.
        assertNull(activity.scaleManager!!.connectAndSend())
        assertTrue(activity.missingAccountInfoDialog.isShowing)
    }

    @Test
    fun pairingStoresTheMacAddress() {
        // The factory's pair view model must write the address under pairedInnotechScale.
        BodySiteViewModelFactory(application).create(InnotechScalePairViewModel::class.java).pairInnotechScale("AA:BB:CC:DD:EE:FF")
        assertEquals("AA:BB:CC:DD:EE:FF", preferences.getString("pairedInnotechScale", null))
    }

    @Test
    fun scanHandsEachDeviceToTheCaller() {
        val scaleManager = ScaleManager(application)
        val found = mutableListOf<Any>()
        // Collects whatever the extension passes on for each scanned device.
        scaleManager.setScanResultCallback { found += it }
        scaleManager.scanCallback!!.scanOneDevice(device, -60, ByteArray(0))
        assertEquals(listOf(device), found)
    }
}
