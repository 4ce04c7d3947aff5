/*
 * Maps the wire integers 0 through 4 to five named outcomes. Through ADAPTER they are read and
 * written as a proto3 enum, with the UNSPECIFIED constant as the default value. fromValue returns
 * null for any other number.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class BackgroundTaskOutcome(
  override val `value`: Int,
) : WireEnum {
  BACKGROUND_TASK_OUTCOME_UNSPECIFIED(0),
  BACKGROUND_TASK_OUTCOME_OK(1),
  BACKGROUND_TASK_OUTCOME_SKIPPED(2),
  BACKGROUND_TASK_OUTCOME_FAILED(3),
  BACKGROUND_TASK_OUTCOME_TIMED_OUT(4),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BackgroundTaskOutcome> = object : EnumAdapter<BackgroundTaskOutcome>(
      BackgroundTaskOutcome::class, 
      Syntax.PROTO_3, 
      BACKGROUND_TASK_OUTCOME_UNSPECIFIED
    ) {
      // Delegates to the companion fromValue, so numbers outside 0–4 reach EnumAdapter as null.
      override fun fromValue(`value`: Int): BackgroundTaskOutcome? =
          BackgroundTaskOutcome.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): BackgroundTaskOutcome? = when (value) {
      0 -> BACKGROUND_TASK_OUTCOME_UNSPECIFIED
      1 -> BACKGROUND_TASK_OUTCOME_OK
      2 -> BACKGROUND_TASK_OUTCOME_SKIPPED
      3 -> BACKGROUND_TASK_OUTCOME_FAILED
      4 -> BACKGROUND_TASK_OUTCOME_TIMED_OUT
      else -> null
    }
  }
}
