/*
 * Fills up to seven SVGAImageView slots of a MedalLayoutBinding with medal images, taking URLs
 * from medal beans first and from a plain image list after them. renderMedals builds the URL list,
 * loads each URL into its slot through loadMedalImage, shows only as many slots as there are URLs,
 * and can resize the root's children. The SVGAParser and the filtered medal list are kept on the
 * instance, and a click on a slot opens MedalDialog for the medal at that slot's index.
 */
package com.ixrovio.tmxq.ui

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.pelridor.erban.libcommon.ActivityProvider
import com.pelridor.xchat_core.user.bean.MedalBean
import com.ixrovio.tmxq.binding.MedalLayoutBinding
import com.ixrovio.tmxq.ui.user.dialog.MedalDialog
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.playSvpOrImgFromUrl
import com.ixrovio.tmxq.utils.ext.visible
import kotlin.LazyThreadSafetyMode

class MedalOtherHelper {
    /**
     * Created on the first render from the view's context and then reused; loadMedalImage
     * dereferences it with !!, so it must be set before that call.
     */
    private var svgaParser: SVGAParser? = null
    private var medalList: List<MedalBean>? = null

    companion object {
        private val medalHelper: MedalOtherHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MedalOtherHelper()
        }
    }

    private fun loadMedalImage(url: String, imageView: SVGAImageView, index: Int) {
        url.playSvpOrImgFromUrl(imageView, 0, null, 22, 22, svgaParser!!, null)

        // If there is no medal list, no click handler is attached. Slots filled from medalImgList
        // have indices past the end of the list, so getOrNull returns null and a click on them
        // does nothing.
        medalList ?: return
        imageView.clickSkip {
            val mAct = ActivityProvider.instance.getCurrentActivity() ?: return@clickSkip

            MedalDialog.show(mAct, medalList?.getOrNull(index) ?: return@clickSkip)
        }
    }

    fun showMedals(medalList: List<MedalBean>?, medalImgList: List<String>?, view: View) {
        // Any exception from parser creation or rendering is printed and dropped, so the slots
        // stay as far as rendering got.
        try {
            if (isNull(svgaParser)) {
                svgaParser = SVGAParser(view.context)
            }

            renderMedals(medalList, medalImgList, view, 0, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun renderMedals(
        medalList: List<MedalBean>?,
        medalImgList: List<String>?,
        view: View,
        height: Int,
        width: Int
    ) {
        if (isNull(svgaParser)) {
            svgaParser = SVGAParser(view.context)
        }
        // Keeps exactly the medals the loop below takes URLs from, in the same order, so stored
        // index i matches slot i for medal-backed slots.
        this.medalList = medalList?.filter { !it.svgUrl.isNullOrEmpty() || !it.alias.isNullOrEmpty() }

        val urlList: MutableList<String> = mutableListOf()
        medalList?.forEach {
            if (!it.svgUrl.isNullOrEmpty()) {
                urlList.add(it.svgUrl)
            } else if (!it.alias.isNullOrEmpty()) {
                urlList.add(it.alias)
            }
        }
        if (!medalImgList.isNullOrEmpty()) {
            urlList.addAll(medalImgList)
        }
        // Example: two medals plus the image list ["a", ""] give [m1, m2, "a", ""], which filters
        // to three URLs, so slots 1 to 3 are filled.
        val validUrlList: List<String> = urlList.filter { it.isNotEmpty() }
        val count = validUrlList.size

        val binding = MedalLayoutBinding.bind(view)

        // Only indices 0 to 6 have slots, so URLs past the seventh are skipped;
        // updateVisibleMedals also stops at seven.
        for (index in 0 until count) {
            when (index) {
                0 -> {
                    loadMedalImage(validUrlList[index], binding.svMedal1, index)
                }
                1 -> {
                    loadMedalImage(validUrlList[index], binding.svMedal2, index)
                }
                2 -> {
                    loadMedalImage(validUrlList[index], binding.svMedal3, index)
                }
                3 -> {
                    loadMedalImage(validUrlList[index], binding.svMedal4, index)
                }
                4 -> {
                    loadMedalImage(validUrlList[index], binding.svMedal5, index)
                }
                5 -> {
                    loadMedalImage(validUrlList[index], binding.svMedal6, index)
                }
                6 -> {
                    loadMedalImage(validUrlList[index], binding.svMedal7, index)
                }
            }
        }

        updateVisibleMedals(count, binding)

        // showMedals passes 0 for both sizes, so it never resizes.
        if (height > 0 && width > 0) {
            resizeMedalViews(height, width, binding)
        }
    }

    fun resizeMedalViews(height: Int, width: Int, binding: MedalLayoutBinding) {
        // Sets every child of the root to the size, not only the seven medal views, converting dp
        // to pixels.
        for (j in 0 until binding.root.childCount) {
            val layoutParams = binding.root.getChildAt(j).layoutParams
            layoutParams.width = dp2px(width)
            layoutParams.height = dp2px(height)
        }
    }

    private fun updateVisibleMedals(count: Int, binding: MedalLayoutBinding) {
        // Hiding all seven first clears slots left visible by an earlier render that had more
        // medals.
        binding.svMedal1.gone()
        binding.svMedal2.gone()
        binding.svMedal3.gone()
        binding.svMedal4.gone()
        binding.svMedal5.gone()
        binding.svMedal6.gone()
        binding.svMedal7.gone()

        for (j in 0 until count) {
            when (j) {
                0 -> {
                    binding.svMedal1.visible()
                }
                1 -> {
                    binding.svMedal2.visible()
                }
                2 -> {
                    binding.svMedal3.visible()
                }
                3 -> {
                    binding.svMedal4.visible()
                }
                4 -> {
                    binding.svMedal5.visible()
                }
                5 -> {
                    binding.svMedal6.visible()
                }
                6 -> {
                    binding.svMedal7.visible()
                }
            }
        }
    }
}
