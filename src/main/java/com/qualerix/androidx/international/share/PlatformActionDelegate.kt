package com.qualerix.androidx.international.share

/**
 * Carries out a share on the current platform; Platform holds one.
 */
internal interface PlatformActionDelegate
