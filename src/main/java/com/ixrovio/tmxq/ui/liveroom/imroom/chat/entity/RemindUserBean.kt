/*
 * Holds a user's numeric id and a nickname that may be null.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.chat.entity

data class RemindUserBean(val uid: Long, val nick: String?)
