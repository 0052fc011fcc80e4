/*
 * Holds the shared view model base and the factory that builds this app's view models over one
 * private preferences file named bodysite. The pair view model gets a handler that writes the
 * paired address. Every other requested class is answered with an InnotechScaleWeighViewModel, so
 * only those two types come out.
 */
package com.norrorex.bodysite.presentation

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.norrorex.bodysite.dal.useCases.device.innotechScale.PairInnotechScaleHandler
import com.norrorex.bodysite.presentation.devices.innotechScale.pair.InnotechScalePairViewModel
import com.norrorex.bodysite.presentation.devices.innotechScale.weigh.InnotechScaleWeighViewModel

abstract class BodySiteViewModel : ViewModel()

class BodySiteViewModelFactory(context: Context) : ViewModelProvider.Factory {

    private val preferences = context.getSharedPreferences("bodysite", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass == InnotechScalePairViewModel::class.java) {
            InnotechScalePairViewModel(PairInnotechScaleHandler(preferences)) as T
        } else {
            InnotechScaleWeighViewModel(preferences) as T
        }
}
