package com.ixrovio.tmxq.ui.onetoone.pk

import com.pelridor.xchat_core.bean.PkResultInfo
import com.ixrovio.tmxq.R

/** The badge shown for a PK result: 1 won, 0 draw, anything else lost. */
val PkResultInfo.resultDrawable: Int
    get() = when (result) {
        1 -> R.mipmap.ic_pk_result_win
        0 -> R.mipmap.ic_pk_result_draw
        else -> R.mipmap.ic_pk_result_lose
    }

/** The toast text for a PK result: 1 won, 0 draw, anything else lost. */
val PkResultInfo.resultTips: Int
    get() = when (result) {
        1 -> R.string.pk_result_win
        0 -> R.string.pk_result_end_in_draw
        else -> R.string.pk_result_lose
    }
