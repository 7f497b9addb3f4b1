/*
 * Holds eleven filter entries as three index-aligned arrays (icon resource, display name, file
 * key) and two bundle paths built with the platform file separator. On first read, filterItems
 * combines the three arrays into FilterItem objects and caches them in filterItemList, so later
 * reads return the same list.
 */
package beautyfilter

import com.androidx.faceunity.R
import com.androidx.faceunity.entity.FilterItem

import java.io.File

object FilterConfig {
    private val graphicsBundlePath = "graphics${File.separator}face_beautification.bundle"
    private val modelBundlePath = "model${File.separator}ai_face_processor.bundle"

    /**
     * Entries at the same index in filterIcons, filterNames and filterFileKeys describe one
     * filter, so adding or reordering one array needs the same change in the other two.
     */
    private val filterIcons = intArrayOf(
        R.mipmap.icon_filter_artwork, R.mipmap.icon_filter_nature, R.mipmap.icon_filter_elegant,
        R.mipmap.icon_filter_dawn, R.mipmap.icon_filter_shimmer, R.mipmap.icon_filter_vitality,
        R.mipmap.icon_fiter_oxygen, R.mipmap.icon_filter_pink, R.mipmap.icon_filter_dew,
        R.mipmap.icon_filter_warm_braw, R.mipmap.icon_filter_mid_summer
    )
    private val filterNames = arrayOf(
        "Filter1",
        "Filter2",
        "Filter3",
        "Filter4",
        "Filter5",
        "Filter6",
        "Filter7",
        "Filter8",
        "Filter9",
        "Filter10",
        "Filter11",
    )
    private val filterFileKeys = arrayOf(
        "origin", "ziran", "danya", "fennen",
        "qingxin", "bailiang1", "nuansediao1", "xiaoqingxin1",
        "slowlived", "bailiang5", "lengsediao2"
    )

    /**
     * Emptiness of this list is the only marker of whether the items have been built yet.
     */
    private val filterItemList = ArrayList<FilterItem>(filterIcons.size)

    // 首次访问时按顺序构建滤镜列表，之后复用
    @JvmStatic
    val filterItems: List<FilterItem>
        get() {
            if (filterItemList.isNotEmpty()) {
                return filterItemList
            }
            // The loop runs over filterNames, so the other two arrays must be at least as long as
            // it.
            for (index in filterNames.indices) {
                val filterItem =
                    FilterItem(filterFileKeys[index], filterIcons[index], filterNames[index])
                filterItemList.add(filterItem)
            }
            return filterItemList
        }
}
