/*
 * Unit system choice; a stored profile height is read in whichever of these is set.
 */
package com.norrorex.bodysite.dal.models

enum class Units { METRIC, IMPERIAL }
