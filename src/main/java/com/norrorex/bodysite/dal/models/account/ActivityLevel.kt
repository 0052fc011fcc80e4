/*
 * Only one level exists; the tests expect SPORT to reach the scale as role type 1.
 */
package com.norrorex.bodysite.dal.models.account

enum class ActivityLevel { SPORT }
