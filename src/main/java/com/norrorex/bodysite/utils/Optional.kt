/*
 * Wraps a maybe-null value so RxJava 2 streams, which reject null, can carry emptiness.
 */
package com.norrorex.bodysite.utils

data class Optional<T>(val value: T?)
