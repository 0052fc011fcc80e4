/*
 * Stores the paired scale's MAC address in shared preferences under pairedInnotechScale, replacing
 * any earlier one.
 */
package com.norrorex.bodysite.dal.useCases.device.innotechScale

import android.content.SharedPreferences

class PairInnotechScaleHandler(private val preferences: SharedPreferences) {

    fun execute(command: PairInnotechScale) {
        preferences.edit().putString("pairedInnotechScale", command.macAddress).apply()
    }
}
