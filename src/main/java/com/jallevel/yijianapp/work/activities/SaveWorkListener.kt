/*
 * Reacts to a save request's outcome: on success it clears offline pen data and delays closing, or
 * closes at once; on failure it shows an error.
 */
package com.jallevel.yijianapp.work.activities

import android.os.Handler
import com.jallevel.core.common.net.NewOnActionListener

class SaveWorkListener(val activity: DataUploadBluePenActivity) : NewOnActionListener {

    override fun onSuccess(code: String, data: Any?) {

        if (!activity.ishaveData) {
            activity.bleManager!!.RemoveOfflineData()
            // The no-argument Handler uses the current thread's Looper, so the task runs there
            // after 2000 ms.
            Handler().postDelayed(CloseActivityTask(this), 2000)
        } else {
            activity.closeActivity()
        }

    }

    override fun onFail() {
        activity.showError()
    }


}
