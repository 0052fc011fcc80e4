// Stand-in for the Ebelter scale SDK.
package com.ebelter.sdks.enums

enum class ProductStyle { SCALE }
