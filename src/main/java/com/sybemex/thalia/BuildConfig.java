/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.sybemex.thalia;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
