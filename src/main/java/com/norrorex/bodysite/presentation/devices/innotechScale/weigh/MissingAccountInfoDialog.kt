/*
 * Builds the Material dialog saying the account info is incomplete; it is returned unshown, so the
 * caller must show it.
 */
package com.norrorex.bodysite.presentation.devices.innotechScale.weigh

import android.app.Activity

import com.afollestad.materialdialogs.MaterialDialog
import com.norrorex.bodysite.R

fun createMissingAccountInfoDialog(activity: Activity): MaterialDialog = MaterialDialog(activity)
    .title(R.string.innotech_scale_missing_account_info_title)
    .message(R.string.innotech_scale_missing_account_info_message)
    .positiveButton(android.R.string.ok)
