/*
 * Placeholder states for StatusView; NONE is its starting value.
 */
package com.ixrovio.tmxq.widget.stateview

/**
 * 描述:占位布局状态的属性
 */
enum class State {
    LOADING, CONTENT, EMPTY, ERROR, NONE
}
