/*
 * Checks the Bluetooth permissions the scale needs and requests only the missing ones. From API 31
 * these are scan and connect; below that, fine location. It returns true when nothing is missing.
 * False means a request was sent, and its answer arrives later through the activity.
 */
package com.norrorex.bodysite.presentation.devices.innotechScale

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import io.reactivex.disposables.CompositeDisposable

class InnotechScalePermissionsFlow(private val activity: () -> Activity, private val disposables: () -> CompositeDisposable) {

    fun startFlow(): Boolean {
        val missing = (if (Build.VERSION.SDK_INT >= 31) arrayOf(BLUETOOTH_SCAN, BLUETOOTH_CONNECT) else arrayOf(ACCESS_FINE_LOCATION))
            .filter { activity().checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty()) {
            activity().requestPermissions(missing.toTypedArray(), 0)
        }
        return missing.isEmpty()
    }
}
