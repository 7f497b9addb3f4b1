/*
 * Declares an empty class with no members, state or behavior.
 */
package com.ixrovio.tmxq.ui.home.fragment

class VideoListHelper
