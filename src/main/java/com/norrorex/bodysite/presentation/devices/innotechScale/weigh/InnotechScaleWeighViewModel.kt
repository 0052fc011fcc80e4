/*
 * Holds the weigh screen's state in behavior subjects, so late subscribers get the latest value.
 * Each non-empty scale reading becomes three display rows, pushed to listBehaviorSubject.
 * loadWeightAndAccountProfile reads the stored weight and profile from preferences. saveReading
 * writes a reading back and also stores its weight as the new remembered weight.
 */
package com.norrorex.bodysite.presentation.devices.innotechScale.weigh

import android.content.SharedPreferences

import com.norrorex.bodysite.dal.models.Gender
import com.norrorex.bodysite.dal.models.Units
import com.norrorex.bodysite.dal.models.account.AccountProfile
import com.norrorex.bodysite.dal.models.account.ActivityLevel
import com.norrorex.bodysite.dal.models.device.innotechScale.ScaleReading
import com.norrorex.bodysite.presentation.BodySiteViewModel
import com.norrorex.bodysite.utils.Optional
import com.norrorex.bodysite.utils.extensions.filterNull

import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

class InnotechScaleWeighViewModel(private val preferences: SharedPreferences) : BodySiteViewModel() {

    val accountProfileBehaviorSubject = BehaviorSubject.create<AccountProfile>()
    val weightMetricBehaviorSubject = BehaviorSubject.create<Double>()
    /**
     * Starts with an empty Optional because RxJava 2 rejects null. filterNull drops it, so the
     * list stays unset until a real reading arrives.
     */
    val scaleReadingBehaviorSubject = BehaviorSubject.createDefault(Optional<ScaleReading>(null))
    val listBehaviorSubject = BehaviorSubject.create<List<InnotechScaleWeighItem>>()

    init {
        scaleReadingBehaviorSubject.filterNull()
            .map {
                // Weight is always labelled kg, whatever units the profile holds.
                listOf(
                    InnotechScaleWeighItem("Weight", "${it.weight} kg"),
                    InnotechScaleWeighItem("Body fat", "${it.bodyFat} %"),
                    InnotechScaleWeighItem("Heart rate", "${it.heartRate} bpm")
                )
            }
            .subscribe(listBehaviorSubject)
    }

    fun loadWeightAndAccountProfile() {
        // Emits only when a weight was stored, so subscribers see nothing rather than the 0
        // default.
        if (preferences.contains("weightMetric")) {
            weightMetricBehaviorSubject.onNext(preferences.getFloat("weightMetric", 0f).toDouble())
        }
        // Missing keys give null fields. An unparsable height throws NumberFormatException, and an
        // unknown enum name throws IllegalArgumentException.
        val value = { key: String -> preferences.getString(key, null) }
        accountProfileBehaviorSubject.onNext(AccountProfile(
            AccountProfile.Info(value("dateOfBirth"), value("height")?.toDouble(), value("gender")?.let(Gender::valueOf)),
            AccountProfile.Settings(value("units")?.let(Units::valueOf), value("activityLevel")?.let(ActivityLevel::valueOf))
        ))
    }

    /**
     * Deferred: nothing is written until the Completable is subscribed. A 79.5 reading also
     * becomes weightMetric 79.5, which the next load emits.
     */
    fun saveReading(reading: ScaleReading): Completable = Completable.fromAction {
        preferences.edit().putFloat("scaleReadingWeight", reading.weight).putFloat("scaleReadingBodyFat", reading.bodyFat)
            .putInt("scaleReadingHeartRate", reading.heartRate).putFloat("weightMetric", reading.weight).apply()
    }
}
