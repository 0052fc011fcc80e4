// Stand-in for the Ebelter scale SDK.
package com.ebelter.sdks.interfaces

import android.bluetooth.BluetoothDevice

import com.ebelter.sdks.enums.ProductStyle

interface IConnectStationCallback {
    fun onConnecting(style: ProductStyle, device: BluetoothDevice)
    fun onConnected(style: ProductStyle, device: BluetoothDevice)
    fun onDisConnected(style: ProductStyle)
}

interface IScanCallback {
    fun beforeScan()
    fun scanOneDevice(device: BluetoothDevice, rssi: Int, advertisement: ByteArray)
    fun overScan()
}
