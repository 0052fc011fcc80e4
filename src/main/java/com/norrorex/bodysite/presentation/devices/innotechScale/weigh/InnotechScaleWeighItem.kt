/*
 * One label and value row; toString is the text the list shows.
 */
package com.norrorex.bodysite.presentation.devices.innotechScale.weigh

data class InnotechScaleWeighItem(val label: String, val value: String) {

    override fun toString() = "$label: $value"
}
