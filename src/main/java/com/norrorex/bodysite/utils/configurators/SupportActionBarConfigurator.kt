/*
 * Configurator that installs a toolbar as the activity's action bar and shows or hides its up
 * arrow. The action bar only exists after setSupportActionBar, hence the order.
 */
package com.norrorex.bodysite.utils.configurators

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.norrorex.bodysite.utils.Configurator

class SupportActionBarConfigurator(private val activity: AppCompatActivity, private val showUp: Boolean) :
    Configurator<Toolbar> {

    override fun configure(target: Toolbar) {
        activity.setSupportActionBar(target)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(showUp)
    }
}
