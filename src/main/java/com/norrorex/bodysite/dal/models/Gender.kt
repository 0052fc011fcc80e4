/*
 * Two sexes; the tests expect MALE to reach the scale as 0 and FEMALE as 1.
 */
package com.norrorex.bodysite.dal.models

enum class Gender { MALE, FEMALE }
