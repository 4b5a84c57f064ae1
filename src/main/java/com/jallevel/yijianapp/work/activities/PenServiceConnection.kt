/*
 * Connects the upload activity to the bound BluetoothLEService and turns pen events into screen
 * updates. On connection it stores the service in activity.mService and initializes it. If an
 * earlier pen address is set, it connects to the pen and obtains the PenCommAgent as bleManager.
 * It then registers one listener whose callbacks post to the UI thread. The offline flow runs in
 * this order: a data count above zero requests the transfer, progress updates the status text, and
 * the finished callback shows the export control and calls gettingThePath.
 */
package com.jallevel.yijianapp.work.activities

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jallevel.yijianapp.R
import com.jallevel.yijianapp.bluetooth.services.BluetoothLEService
import com.midera.tqlpencomm.Dot
import com.midera.tqlpencomm.PenCommAgent
import pl.droidsonroids.gif.GifImageView

internal class PenServiceConnection(private val activity: DataUploadBluePenActivity) : ServiceConnection {
    override fun onServiceConnected(
        componentName: ComponentName,
        service: IBinder
    ) {
        // The binder is cast to BluetoothLEService.LocalBinder, so a binder of any other type
        // throws ClassCastException.
        activity.mService = (service as BluetoothLEService.LocalBinder).service
        // finish only requests closing, so the setup below is skipped after a failed initialize.
        if (!activity.mService!!.initialize()) {
            activity.finish()
            return
        }
        //如果前面笔地址存在，则进行连接
        if (activity.oldenAddress != "") {
            activity.mService!!.connect(activity.penAddress)
            // bleManager is assigned only in this branch, and the positive-count path in
            // onOfflineDataNum force-unwraps it.
            activity.bleManager=PenCommAgent.GetInstance(
                activity.application
            )
        }

        // Each callback that changes views posts its work through runOnUiThread, because Android
        // views may only be changed on the main thread.
        activity.mService!!.setOnDataReceiveListener(object : BluetoothLEService.OnDataReceiveListener {
            override fun onDataReceive(dot: Dot) {
                activity.runOnUiThread {
                    // Live dots and offline dots both go to addDot, so the activity gets one
                    // stream of dots for both.
                    activity.addDot(dot)
                }
            }

            override fun onOfflineDataReceive(dot: Dot) {
                activity.runOnUiThread {
                    activity.addDot(dot)
                }
            }

            override fun onFinishedOfflineDown(success: Boolean) {
                activity.runOnUiThread {
                    // This runs for either value of success: the export view appears, the upload
                    // button is hidden, and the collected path is processed.
                    activity.workExport!!.visibility =
                        View.VISIBLE
                    activity.findViewById<Button>(R.id.bluetooth_data_upload_btn)!!.visibility =
                        View.GONE
                    activity.gettingThePath()
                }
            }

            override fun onOfflineDataNum(num: Int) {
                activity.runOnUiThread {
                    // With a positive count, the upload layout is shown and the offline transfer
                    // is requested. With zero or a negative count, an error icon and a no-new-data
                    // message appear, and the button comes back as a return-to-home button.
                    if (num > 0) {
                        activity.uploadlayout!!.visibility =
                            View.VISIBLE
                        activity.findViewById<Button>(R.id.bluetooth_data_upload_btn)!!.visibility =
                            View.GONE
                        activity.bleManager!!.ReqOfflineDataTransfer(true)
                    } else {
                        activity.uploadlayout!!.visibility =
                            View.VISIBLE
                        activity.findViewById<GifImageView>(R.id.iv_upload_icon)!!.setImageResource(
                            R.drawable.ic_home_wrong
                        )
                        activity.findViewById<TextView>(R.id.txt_ProgressBar)!!.text =
                            "未检测到有新数据可以上传"
                        activity.findViewById<Button>(R.id.bluetooth_data_upload_btn)!!.visibility =
                            View.VISIBLE
                        activity.findViewById<Button>(R.id.bluetooth_data_upload_btn)!!.text =
                            "返回首页"
                    }
                }
            }

            // Pen type and LED colour reports are received but ignored.
            override fun onReceivePenType(type: String) {}
            override fun onReceivePenLED(color: Int) {}

            // The hint is posted to the UI thread and skipped once the activity is finishing.
            override fun onWriteCmdResult(code: Int) {
                // Only result code 96 triggers hint 2; all other codes are dropped.
                if (code == 96) {
                    activity.runOnUiThread {
                        if (!activity.isFinishing) {
                            activity.showHint(2)
                        }
                    }
                }
            }

            override fun onReceiveOfflineProgress(progress: Int) {
                activity.runOnUiThread {
                    // The raw progress value is shown as a percentage, for example 40 becomes
                    // "(40%)".
                    activity.findViewById<TextView>(R.id.txt_ProgressBar)!!.text =
                        "数据正在上传中($progress%)"
                }
            }
        })
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        // Clearing the reference lets other code see that the service is gone.
        activity.mService = null
    }
}
