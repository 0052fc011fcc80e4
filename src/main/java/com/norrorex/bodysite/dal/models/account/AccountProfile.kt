package com.norrorex.bodysite.dal.models.account

import com.norrorex.bodysite.dal.models.Gender
import com.norrorex.bodysite.dal.models.Units

data class AccountProfile(val info: Info?, val settings: Settings) {

    // dateOfBirth is "dd/MM/yyyy"; height is in the settings' units.
    data class Info(val dateOfBirth: String?, val height: Double?, val gender: Gender?)

    data class Settings(val units: Units?, val activityLevel: ActivityLevel?)
}
