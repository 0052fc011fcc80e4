/*
 * Runs a weigh-in with a scale through the Ebelter SDK. Once the view model has loaded the account
 * profile, the activity runs the permission flow and, if it passes, creates a single ScaleManager.
 * That manager sends the profile and weight metric to the scale on connect and pushes each
 * measurement into scaleReadingBehaviorSubject. A reading enables the save button, and a save
 * click hands the reading to the view model, then closes the screen on success. The manager is
 * closed and cleared in onDestroy.
 */
package com.norrorex.bodysite.presentation.devices.innotechScale.weigh

import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.norrorex.bodysite.R
import com.norrorex.bodysite.dal.models.device.innotechScale.ScaleReading
import com.norrorex.bodysite.databinding.ActivityInnotechScaleWeighBinding
import com.norrorex.bodysite.presentation.BodySiteActivity
import com.norrorex.bodysite.presentation.devices.innotechScale.InnotechScalePermissionsFlow
import com.norrorex.bodysite.utils.Optional
import com.norrorex.bodysite.utils.apply
import com.norrorex.bodysite.utils.configurators.SupportActionBarConfigurator
import com.norrorex.bodysite.utils.extensions.close
import com.norrorex.bodysite.utils.extensions.filterNull
import com.norrorex.bodysite.utils.extensions.sendAccountProfileAndWeight
import com.norrorex.bodysite.utils.extensions.setConnectCallback
import com.norrorex.bodysite.utils.extensions.setMeasureResultCallback
import com.norrorex.bodysite.utils.recyclerView.BodySiteAdapter
import com.ebelter.sdks.EbelterSdkManager
import com.ebelter.sdks.managers.ScaleManager
import com.jakewharton.rxbinding2.view.clicks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo

class InnotechScaleWeighActivity
    : BodySiteActivity<InnotechScaleWeighViewModel, ActivityInnotechScaleWeighBinding>(
    InnotechScaleWeighViewModel::class.java, R.layout.activity_innotech_scale_weigh) {

    // The activity and its disposables are passed as lambdas, so the flow reads them only when it
    // runs.
    private val innotechScalePermissionsFlow = InnotechScalePermissionsFlow({ this }, { disposables })

    // A non-null value marks that scanning has started, which initScanning checks so it sets up
    // only one manager.
    internal var scaleManager: ScaleManager? = null
    private val adapter = BodySiteAdapter<InnotechScaleWeighItem>()

    override fun onCreated() {
        initView()

        // Subscribing before the load means every profile emission triggers the permission check
        // and scan start.
        viewModel.accountProfileBehaviorSubject
            .subscribe { checkPermissionsAndStartScanning() }
            .addTo(disposables)

        viewModel.loadWeightAndAccountProfile()
    }

    override fun onResume() {
        super.onResume()
        // Skipped until a profile exists, so coming back to the foreground does not start scanning
        // before the profile is known.
        if (viewModel.accountProfileBehaviorSubject.hasValue()) {
            checkPermissionsAndStartScanning()
        }
    }

    override fun onDestroy() {
        scaleManager?.close()
        // Cleared after closing, so a late connect callback reaching
        // scaleManager?.sendAccountProfileAndWeight does nothing.
        scaleManager = null

        super.onDestroy()
    }

    private fun checkPermissionsAndStartScanning() {
        // Scanning begins only when startFlow reports true.
        if (innotechScalePermissionsFlow.startFlow()) {
            initScanning()
        }
    }

    private fun initView() {
        viewBinding.toolbar.apply(SupportActionBarConfigurator(this, false))

        viewBinding.backButton.clicks()
            .subscribe { onBackPressed() }
            .addTo(disposables)

        viewBinding.saveButton.clicks()
            .flatMap {
                Observables.zip(
                    viewModel.scaleReadingBehaviorSubject.filterNull(),
                    viewModel.weightMetricBehaviorSubject
                )
            }
            .subscribe { (scaleReading, _) ->
                saveReading(scaleReading)
            }
            .addTo(disposables)

        viewModel.scaleReadingBehaviorSubject
            .map { it.value != null }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewBinding.saveButton.isEnabled = it }
            .addTo(disposables)

        viewModel.listBehaviorSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(adapter::update)
            .addTo(disposables)

        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun initScanning() {
        // Both onCreated's profile subscription and onResume call this, so the guard stops a
        // second manager and a second SDK init.
        if (scaleManager != null) {
            return
        }

        EbelterSdkManager.init(this)
        EbelterSdkManager.outLogFalg = false

        this.scaleManager = ScaleManager(this).apply {
            // Once connected, hand the profile and weight to the scale, or ask for the missing account info
            setConnectCallback(
                onConnected = {
                    val accountProfile = viewModel.accountProfileBehaviorSubject.value
                    val weightMetric = viewModel.weightMetricBehaviorSubject.value
                    if (accountProfile != null
                        && accountProfile.info?.dateOfBirth != null
                        && accountProfile.info?.height != null
                        && accountProfile.info?.gender != null
                        && weightMetric != null
                    ) {
                        scaleManager?.sendAccountProfileAndWeight(accountProfile, weightMetric)
                    } else {
                        // The dialog is shown through runOnUiThread because this runs inside the
                        // scale's connect callback.
                        runOnUiThread { missingAccountInfoDialog.show() }
                    }
                }
            )
            // Each result is wrapped in a ScaleReading and published, which enables the save
            // button.
            setMeasureResultCallback(
                onReceiveMeasureResult = {
                    viewModel.scaleReadingBehaviorSubject.onNext(Optional(ScaleReading(it)))
                }
            )
            // Called after both callbacks are registered, so no connect or result event goes to an
            // unset handler.
            startWork()
        }
    }

    internal fun saveReading(scaleReading: ScaleReading) {
        viewModel.saveReading(scaleReading)
            .subscribe { onSaveSuccess() }
            .addTo(disposables)
    }

    private fun onSaveSuccess() {
        Toast.makeText(this, R.string.innotech_scale_weigh_success, Toast.LENGTH_SHORT).show()
        finish()
    }

    // Built on first use, so only a connect without full account info creates it, and the same
    // instance is reused afterwards.
    internal val missingAccountInfoDialog: MaterialDialog by lazy { createMissingAccountInfoDialog(this) }
}
