// Stand-in for the Ebelter scale SDK.
package com.ebelter.sdks

import android.content.Context

object EbelterSdkManager {
    var outLogFalg = true

    fun init(context: Context) {}
}
