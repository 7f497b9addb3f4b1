/*
 * Copies eight bundled sound effects from raw resources into a soundEffect folder under the app's
 * external cache directory, and lists the paths those copies receive. saveLocalMusic checks that
 * folder first and copies nothing if it already holds any file. Otherwise it runs the eight copies
 * one after another in a single coroutine on the IO dispatcher, launched in the activity's
 * lifecycleScope.
 */
package com.ixrovio.tmxq.ui.liveroom.soundeffect

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.erban.libcommon.utils.file.FileUtil
import com.ixrovio.tmxq.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

object CopyMusicToSD {
    /**
     * Computed once, when the object is first accessed.
     */
    val soundEffectDir = BasicConfig.INSTANCE.appContext.externalCacheDir?.path + "/soundEffect"

    /**
     * Each name matches a file written by saveLocalMusic; the list only builds paths and does not
     * check that the files exist.
     */
    val soundFiles = listOf(
        "$soundEffectDir/whistle.mp3",
        "$soundEffectDir/hurrah.wav",
        "$soundEffectDir/crow_fly.mp3",
        "$soundEffectDir/laughter.mp3",
        "$soundEffectDir/embarrassed.mp3",
        "$soundEffectDir/applause.wav",
        "$soundEffectDir/surprised.mp3",
        "$soundEffectDir/knock.mp3",
    )

    /**
     * 存储本地文件
     */
    @JvmStatic
    fun saveLocalMusic(lifecycleOwner: FragmentActivity){
        val localLrc = File(soundEffectDir)
        if (localLrc.exists()) {
            val listFiles = localLrc.listFiles()
            // Any existing file skips the whole copy, so only a missing or empty folder leads to
            // copying.
            if (!listFiles.isNullOrEmpty()) return
        }
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Each call gets the target folder, the file name to write and the raw resource id;
            // the next call starts only after this one returns.
            FileUtil.copyRawResourceToFile(
                lifecycleOwner.applicationContext, soundEffectDir, "whistle.mp3", R.raw.whistle
            )
            FileUtil.copyRawResourceToFile(
                lifecycleOwner.applicationContext, soundEffectDir, "hurrah.wav", R.raw.hurrah
            )
            FileUtil.copyRawResourceToFile(
                lifecycleOwner.applicationContext, soundEffectDir, "crow_fly.mp3", R.raw.crow_fly
            )
            FileUtil.copyRawResourceToFile(
                lifecycleOwner.applicationContext, soundEffectDir, "laughter.mp3", R.raw.laughter
            )
            FileUtil.copyRawResourceToFile(
                lifecycleOwner.applicationContext,
                soundEffectDir,
                "embarrassed.mp3",
                R.raw.embarrassed
            )
            FileUtil.copyRawResourceToFile(
                lifecycleOwner.applicationContext, soundEffectDir, "applause.wav", R.raw.applause
            )
            FileUtil.copyRawResourceToFile(
                lifecycleOwner.applicationContext, soundEffectDir, "surprised.mp3", R.raw.surprised
            )
            FileUtil.copyRawResourceToFile(
                lifecycleOwner.applicationContext, soundEffectDir, "knock.mp3", R.raw.knock
            )
        }
    }

}
