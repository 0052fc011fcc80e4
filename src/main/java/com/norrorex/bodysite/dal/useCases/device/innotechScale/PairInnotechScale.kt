/*
 * Command carrying the MAC address of the scale to pair with.
 */
package com.norrorex.bodysite.dal.useCases.device.innotechScale

data class PairInnotechScale(val macAddress: String)
