/*
 * Drops empty Optionals from a stream and emits the unwrapped values.
 */
package com.norrorex.bodysite.utils.extensions

import com.norrorex.bodysite.utils.Optional

import io.reactivex.Observable

fun <T : Any> Observable<Optional<T>>.filterNull(): Observable<T> =
    filter { it.value != null }.map { it.value!! }
