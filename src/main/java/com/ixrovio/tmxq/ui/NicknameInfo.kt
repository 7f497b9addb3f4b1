package com.ixrovio.tmxq.ui

/**
 * @property index Int
 * @property uid Long
 * @property nickname String
 */
class NicknameInfo(val index:Int, val uid:Long, val nickname: String)
