/*
 * Listens to the accelerometer and opens TestListDialog over the topmost activity when any axis
 * reading reaches threshold. register starts IMMessageWatcherTest and subscribes the listener, and
 * unregister unsubscribes it and dismisses any open dialog. Both return at once unless
 * BoolConstants.falseValue is true.
 */
package com.ixrovio.tmxq.test

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.fragment.app.FragmentActivity
import com.pelridor.erban.libcommon.ActivityStack
import com.pelridor.erban.libcommon.BoolConstants
import com.ixrovio.tmxq.utils.ext.isNull
import kotlin.math.abs

class ShakeDetector(private val mActivity: FragmentActivity) : SensorEventListener {

    /**
     * threshold is shared by every instance and compared with each axis's absolute value in m/s²;
     * with 13, a y reading of -13.2 opens the dialog.
     */
    companion object {
        // Acceleration on any axis at or above which a shake is detected
        var threshold: Int = 13
    }

    private var sensorManager: SensorManager? = null

    private var dialog: TestListDialog? = null

    private fun showTestDialog() {
        // Stops repeated shake events from stacking dialogs while one is showing.
        if (dialog?.isShow() == true) return
        val activity = ActivityStack.getInstance().topAppCompatActivity
        if (activity.isNull()) {
            return
        }
        // Showing a popup on a destroyed or finishing activity would fail, so the dialog is
        // skipped then.
        if (activity!!.isDestroyed || activity.isFinishing) {
            return
        }
        dialog = TestListDialog.show(activity)
    }


    fun register() {
        if (BoolConstants.falseValue.not())
            return
        IMMessageWatcherTest.startWatch(mActivity)

        sensorManager = (mActivity.getSystemService(Context.SENSOR_SERVICE) as SensorManager).apply {
            registerListener(this@ShakeDetector, getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    fun unregister() {
        if (BoolConstants.falseValue.not())
            return
        // Both calls are null-safe, so calling this without a prior successful register does
        // nothing harmful.
        sensorManager?.unregisterListener(this@ShakeDetector)
        dialog?.dismiss()
        dialog = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        val sensor = event.sensor.type
        val values = event.values
        if (sensor == Sensor.TYPE_ACCELEROMETER) {
            val value = threshold.toFloat()
            // Gravity of about 9.8 m/s² on a still axis stays below 13, so only a sharp movement
            // passes.
            if (abs(values[0]) >= value || abs(values[1]) >= value || abs(values[2]) >= value) {
                showTestDialog()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }
}
