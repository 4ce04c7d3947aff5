/*
 * Lists the three fee presets a transaction can be given.
 */
package com.sybemex.thalia.core.domain.models

enum class FeePreset { Economy, Normal, Fast }
