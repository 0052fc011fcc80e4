/*
 * Looks up the weigh screen's four views once, from an already inflated root. BodySiteActivity
 * builds this class by reflection through its single View constructor, so that signature must
 * stay.
 */
package com.norrorex.bodysite.databinding

import android.view.View
import android.widget.Button

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.norrorex.bodysite.R

// Hand-written view binding of activity_innotech_scale_weigh.
class ActivityInnotechScaleWeighBinding(root: View) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val backButton: Button = root.findViewById(R.id.backButton)
    val saveButton: Button = root.findViewById(R.id.saveButton)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
}
