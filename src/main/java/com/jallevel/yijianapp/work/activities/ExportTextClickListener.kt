/*
 * Click listener that starts a new thread for each click and runs the owner's exportText there,
 * off the UI thread.
 */
package com.jallevel.yijianapp.work.activities

import android.view.View

internal class ExportTextClickListener(private val owner: DataUploadBluePenActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        Thread{
            owner.exportText()
        }.start()
    }
}
