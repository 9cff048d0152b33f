package com.quavevia.real.excavator.machine;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
