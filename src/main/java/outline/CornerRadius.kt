package outline

import android.view.View

/** Rounds the corners of this view by radius (px), through its outline (see ViewOutline). */
fun View.setCornerRadius(radius: Int) = ViewOutline.clipToRoundRect(this, radius)
