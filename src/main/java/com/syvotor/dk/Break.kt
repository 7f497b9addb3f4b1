/*
 * Holds lazy, synchronized single instances of Break and BreakConfig, each built on first access.
 */
package com.syvotor.dk

import kotlin.LazyThreadSafetyMode

class Break private constructor() {

  // 单例实现
  companion object {
    private val instanceLazy: Lazy<Break> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Break() }
    private val breakConfigLazy: Lazy<BreakConfig> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BreakConfig() }
  }
}
