/*
 * Starts pairing a scale for the screen by wrapping the given MAC address in a PairInnotechScale
 * request and handing it to the injected handler.
 */
package com.norrorex.bodysite.presentation.devices.innotechScale.pair

import com.norrorex.bodysite.dal.useCases.device.innotechScale.PairInnotechScale
import com.norrorex.bodysite.dal.useCases.device.innotechScale.PairInnotechScaleHandler
import com.norrorex.bodysite.presentation.BodySiteViewModel

import javax.inject.Inject

class InnotechScalePairViewModel @Inject constructor(
    private val pairInnotechScaleHandler: PairInnotechScaleHandler
) : BodySiteViewModel() {

    /**
     * Returns nothing, so any result of pairing stays with the handler.
     */
    fun pairInnotechScale(macAddress: String) {
        pairInnotechScaleHandler.execute(PairInnotechScale(macAddress))
    }
}
