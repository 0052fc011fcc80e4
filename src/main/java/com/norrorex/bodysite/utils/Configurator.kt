/*
 * Reusable setup step for a target; apply runs it and returns the target for chaining.
 */
package com.norrorex.bodysite.utils

interface Configurator<in T> {
    fun configure(target: T)
}

fun <T> T.apply(configurator: Configurator<T>): T {
    configurator.configure(this)
    return this
}
