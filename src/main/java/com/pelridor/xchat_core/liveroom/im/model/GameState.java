/*
 * Game status values, declared as EXIT, NOT_READY, READY, then PLAYING.
 */
package com.pelridor.xchat_core.liveroom.im.model;

/**
 * 游戏状态
 *
 */
public enum GameState {

      EXIT,
      NOT_READY,
      READY,
      PLAYING

}
