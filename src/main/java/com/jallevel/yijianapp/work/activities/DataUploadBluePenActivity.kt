/*
 * Turns handwriting captured by a smart pen into homework results: it gathers pen dots live
 * through a bound Bluetooth service or reads them from a JSON file, groups them by page and
 * question, redraws each page for snapshot images, uploads those images, and sends strokes for
 * recognition and grading. Control moves through MyHandler messages keyed by arg1: 6 starts
 * matching, 3 and 7 take snapshots per page, 4 and 1 chain the two image uploads, 5 hands
 * class-note strokes to another screen, and 2 fetches question backgrounds once every recognition
 * reply is in. SellTicket jobs run on a ThreadPoolManager for blocking image loads and stroke
 * backup. Most state lives in shared mutable fields such as list, listDots, listPath and
 * numberOfAllQuestions, which worker threads, network callbacks and the main-thread handler all
 * touch.
 */
package com.jallevel.yijianapp.work.activities

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jallevel.core.common.activity.DialogActivity
import com.jallevel.core.common.callback.Callback
import com.jallevel.core.common.net.HTTPAction
import com.jallevel.core.common.net.NewOnActionListener
import com.jallevel.core.common.net.OnActionListener
import com.jallevel.core.common.net.OnPostListener
import com.jallevel.core.common.tasks.HttpConnectionAsyncTask
import com.jallevel.core.common.utils.DateUtil
import com.jallevel.core.common.utils.FileUtil
import com.jallevel.core.common.utils.JSONUtil
import com.jallevel.core.common.utils.MsgUtil
import com.jallevel.core.common.utils.Session
import com.jallevel.core.common.utils.StringUtil
import com.jallevel.yijianapp.R
import com.jallevel.yijianapp.api.DataUploadApi
import com.jallevel.yijianapp.api.WorkApi
import com.jallevel.yijianapp.bluetooth.activities.SelectedDeviceActivity
import com.jallevel.yijianapp.bluetooth.model.Dots
import com.jallevel.yijianapp.bluetooth.services.BluetoothLEService
import com.jallevel.yijianapp.bluetooth.views.PenDrawView
import com.jallevel.yijianapp.listen.utils.SPUtils
import com.jallevel.yijianapp.notes.activities.ClassNoteDataUploadActivity
import com.jallevel.yijianapp.work.utils.ThreadPoolManager
import com.midera.tqlpencomm.Dot
import com.midera.tqlpencomm.PenCommAgent

import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStreamWriter
import java.util.Collections
import java.util.Hashtable
import java.util.concurrent.ExecutionException

import pl.droidsonroids.gif.GifImageView

@Suppress("MemberVisibilityCanBePrivate", "CanBeParameter", "RedundantSuppression")
class DataUploadBluePenActivity : DialogActivity() {

    /**
     * In milliseconds: 10 * 60 * 1000 = 600000. getBreakTime counts a gap between two consecutive
     * dots as a break only when it is strictly longer than this and strictly shorter than
     * BREAKTIMEEND.
     */
    private val BREAKTIMESTART = 10 * 60 * 1000//开始休息时间戳间隔
    private val BREAKTIMEEND = 30 * 60 * 1000//结束休息时间戳间隔

    private val REQUEST_SELECT_DEVICE = 1
    private val REQUEST_ENABLE_BT = 2
    private val REQUEST_LOCATION_CODE = 100
    private val GET_FILEPATH_SUCCESS_CODE = 1000

    private val XDIST_PERUNIT = 3.0
    private val YDIST_PERUNIT = 3.0

    private val B5_WIDTH = 116.0 //纸张宽度
    private val B5_HEIGHT = 164.0 //纸张高度

    /**
     * Both are set in initPenDrawView from the screen size. They size the drawing view, the
     * snapshot bitmaps and the scaling done in setDotsList.
     */
    private var BG_WIDTH = 0  //图片宽度
    private var BG_HEIGHT = 0  //图片高度
    private var A5_X_OFFSET = 0
    private var A5_Y_OFFSET = 0
    /**
     * Counts recognition replies still awaited. getQuestionDataList adds the number of questions
     * that have strokes, and each getPenText reply takes one away. Handler message 2 is sent when
     * it drops to zero or below.
     */
    private var numberOfAllQuestions = 0
    /**
     * Total number of pages over all type groups returned by the server. It is only used as the
     * denominator in the "drawing" progress text.
     */
    private var allListSize = 0

    internal var oldenAddress: String? = null
    internal var penAddress: String? = null

    var isConnected = false

    var mWidth: Int = 0
    var mHeight: Int = 0
    internal var bleManager: PenCommAgent? = null
    internal var mService: BluetoothLEService? = null

    private var penDrawView: PenDrawView? = null

    private var drawlayout: RelativeLayout? = null
    internal var uploadlayout: RelativeLayout? = null
    internal var workExport: TextView? = null

    private var dataObject: Any? = null

    /**
     * Assigned by writeTxtToFile or exportText. Reading it before either has run throws because
     * the property is lateinit.
     */
    internal lateinit var handwritingFileName: String

    private var pointX: Float = 0.toFloat()
    private var pointY: Float = 0.toFloat()
    private var pointZ: Int = 0

    private var mov_x: Float = 0.toFloat()
    private var mov_y: Float = 0.toFloat()

    /**
     * Dots scaled to view pixels by setDotsList. It is rebuilt for every page drawn, and runPlay
     * then filters it by book and page.
     */
    private val listDots = ArrayList<Dots>()
    /**
     * Local paths of page snapshots that include strokes (handler case 3). Their count is compared
     * with mapResult.size to decide when to upload.
     */
    internal val listPath = ArrayList<String>()
    /**
     * Break records built by getBreakTime, one list per subject. Each holds breakOffStartTime and
     * breakOffEndTime in minutes from the subject's first dot.
     */
    internal val chineseBreakRecord = ArrayList<Map<String, Any>>()
    internal val mathematicsBreakRecord = ArrayList<Map<String, Any>>()
    internal val englishBreakRecord = ArrayList<Map<String, Any>>()

    /**
     * Local paths of snapshots taken with a plain background (handler case 7), uploaded with type
     * 2 after the stroke images.
     */
    internal val listWhitePath = ArrayList<String>()

    internal var resource: Bitmap? = null
    private lateinit var threadPoolManager: ThreadPoolManager

    /**
     * The "data" list of the type group at index typeListSize in TypeResult, meaning one entry per
     * page with its questions.
     */
    private var mapResult: List<Map<*, *>>? = null

    /**
     * Collects every page's dots as getQuestionDataList walks the pages.
     */
    internal var workPathlist = ArrayList<Dot>()
    internal var work_list: MutableList<Map<*, *>> = ArrayList()
    internal var pathlist: MutableList<String> = ArrayList()
    internal var whitePathlist: MutableList<String>? = null

    /**
     * Index into TypeResult for the group being handled. In this file it is only read, so only
     * group 0 is processed here, and stroke backup in SellTicket type 2 happens only while it is
     * 0.
     */
    internal var typeListSize = 0

    /**
     * Captured while the activity is constructed, which for an Activity is the main thread.
     * MyHandler therefore runs its cases on the UI thread and may touch views.
     */
    private val looper: Looper = Looper.myLooper()!!
    internal var myHandler: MyHandler? = MyHandler(looper)


    /**
     * Incremented in saveOrTake before each base-map load and shown as the numerator of the
     * progress text.
     */
    internal var currentPage: Int = 0
    internal var chineseTimes = 0  //语文断点次数
    internal var mathematicsTimes = 0   //数学断点次数
    internal var englishTimes: Int = 0  //英语断点次数

    /**
     * Read by getBreakTime as minutes to subtract from break offsets. Nothing in this class
     * assigns them, so they stay 0 here.
     */
    internal var cnInterruptDuration = 0
    internal var maInterruptDuration = 0
    internal var enInterruptDuration = 0

    internal var cnoutageDuration = 0  // 	语文断线
    internal var maoutageDuration = 0//		数学断线
    internal var enoutageDuration: Int = 0  //	英语断线

    internal var TypeResult: List<Map<*, *>>? = null  //用于区分试题类型

    internal var questionsAllList: MutableList<List<Map<*, *>>> = ArrayList()   //参数
    internal var questionRequestList: MutableList<Map<*, *>> = ArrayList()    //取答案请求判断参数列表

    /**
     * Raw pen dots. addDot appends them in live mode, parseParameters replaces the list in file
     * mode, and matching, drawing and export all read it.
     */
    private var list: MutableList<Dot> = ArrayList()  //存放笔迹点集合列表

    /**
     * One entry per distinct book/owner/page, built by contrastAnswer. It is sent both for the
     * question lookup and for the background lookup in handler case 2. Entries are appended on
     * every contrastAnswer call and the list is never cleared here.
     */
    internal val requestList = ArrayList<Map<String, Int>>()

    private var independentdots: MutableList<Dot>? = ArrayList()
    /**
     * True when strokes came from a file passed as a parameter. In that mode no service is bound,
     * live dots are ignored, class-note hand-off is skipped, and an empty result just closes the
     * screen.
     */
    internal var ishaveData = false
    /**
     * Set when onResume has already unbound the service, so that onDestroy does not unbind a
     * second time.
     */
    private var serviceUnbound = false

    /**
     * A non-empty parameter is taken as a file name inside the app's external "MyDate" directory.
     * Any other value means live mode.
     */
    override fun parseParameters(data: Any?) {
        if (StringUtil.getString(data) != "") {
            //传入了笔迹文件，直接读取文件中的笔迹上传
            val layout = findViewById<RelativeLayout>(R.id.uploadlayout)
            layout!!.visibility = View.VISIBLE
            val txtProgressBar = findViewById<TextView>(R.id.txt_ProgressBar)
            txtProgressBar!!.text = "正在上传作业数据..."
            // The pen address is stored per user under "<userId>_penAddress". In file mode it is
            // only needed for the macAddress field of recognition requests.
            penAddress = StringUtil.getTrim(SPUtils.get(context, Session.getUserId() + "_penAddress", ""))
            // JSON parsing happens off the main thread. The result is passed back as message 6 so
            // that contrastAnswer runs on the handler thread after list has been replaced.
            Thread(Runnable {
                val gson = Gson()
                ishaveData = true
                val filepath: File? = context.getExternalFilesDir("MyDate")
                val file = File(filepath!!.absolutePath + "/" + StringUtil.getString(data))
                // Replaces list with the file's dots using the type token from DotListType. A
                // missing or malformed file throws inside this thread, and message 6 is then never
                // sent.
                list = gson.fromJson(
                    FileUtil.getFileContent(file),
                    DotListType().type
                )
                val msg = myHandler!!.obtainMessage()
                msg.arg1 = 6
                msg.sendToTarget()
            }).start()
        } else {
            // Binding happens only in live mode. onDestroy mirrors this by checking ishaveData
            // before unbinding.
            bindService(Intent(this, BluetoothLEService::class.java), mServiceConnection, Context.BIND_AUTO_CREATE)
            oldenAddress = StringUtil.getTrim(SPUtils.get(context, Session.getUserId() + "_penAddress", ""))
            // An empty stored address means no pen has been chosen yet, so the user is sent to
            // bind one through showHint(1).
            if (oldenAddress == "") {
                showHint(1)
            } else {
                penAddress = oldenAddress
                uploadlayout!!.visibility = View.VISIBLE
                val txtProgressBar = findViewById<TextView>(R.id.txt_ProgressBar)
                txtProgressBar!!.text = "正在连接智能笔..."
            }
        }
    }

    /**
     * Sends one question's strokes for recognition and grades the reply. jsonArray holds maps with
     * comma-joined "x" and "y" strings, as built in getQuestionDataList. Every reply delivered to
     * onSuccess adds exactly one entry to the questionRequestList field, even when parsing fails.
     */
    internal fun getPenText(
        jsonArray: List<*>,
        answer: String,
        question_bg_index: String,
        blank_question_bg: String,
        app_question_id: String,
        page_sort: String,
        question_type: String,
        validate_type: String,
        subject_type: String,
        is_trim: String
    ) {
        // Text, Math, Diagram and any unlisted validate_type use the general endpoint. The seven
        // listed special types use the special-script endpoint.
        var url = "http://hwrapi.pencloud.cn:8899/script"
        if (validate_type == "Text" || validate_type == "Math" || validate_type == "Diagram") {
            url = "http://hwrapi.pencloud.cn:8899/script"
        } else if (validate_type == "BY092" || validate_type == "BY091" || validate_type == "DATE"
            || validate_type == "ABCD" || validate_type == "XVXV" || validate_type == "Number"
            || validate_type == "Float"
        ) {
            url = "http://hwrapi.pencloud.cn:8899/specialscript"
        }
        val map: MutableMap<String, Any?> = Hashtable()
        map["viewSizeHeight"] = 1900
        map["viewSizeWidth"] = 2300
        map["applicationKey"] = "YOUR_APPLICATION_KEY"
        // BY092 and BY091 are sent as the scriptType values "Number" and "Float". Every other
        // validate_type is passed through unchanged.
        if (validate_type == "BY092") {
            map["scriptType"] = "Number"
        } else if (validate_type == "BY091") {
            map["scriptType"] = "Float"
        } else {
            map["scriptType"] = validate_type
        }
        map["languages"] = "zh_CN"
        map["macAddress"] = penAddress
        map["penData"] = jsonArray
        // Subject type "0" is sent with 300 dpi in both directions, and any other value with 48.
        if (subject_type == "0") {
            map["xdpi"] = "300"
            map["ydpi"] = "300"
        } else {
            map["xdpi"] = "48"
            map["ydpi"] = "48"
        }
        HTTPAction.post(this, url, map, false, object : OnPostListener {
            override fun onSuccess(json: Any?) {
                try {
                    // The counter is decremented before any parsing, so a reply that throws still
                    // counts as handled and the finally block can still fire message 2.
                    numberOfAllQuestions -= 1
                    var myAnswer = StringUtil.getString(
                        JSONUtil.parseJSONToMap(StringUtil.getString(json))["data"]
                    )
                    val resultMap = HashMap<String, Any>()
                    resultMap["question_id"] = app_question_id
                    resultMap["user_fill"] = myAnswer
                    resultMap["draw_question_bg"] = question_bg_index
                    resultMap["blank_question_bg"] = blank_question_bg
                    // Grading: "1" means a match. On a mismatch, "2" is used for question types
                    // containing 判断题, 单选题 or 选择题, and "3" for everything else. An empty reference
                    // answer always gives "3".
                    if (answer != "") {
                        // Only the recognized text is trimmed, and only when is_trim is exactly
                        // "是". The reference answer is compared as given.
                        if (is_trim == "是") {
                            myAnswer = myAnswer.trim { it <= ' ' }
                        }
                        // Each iteration overwrites answer_state with the mismatch value until an
                        // alternative matches and the loop breaks with "1". For answer "A/B", a
                        // recognized "B" sets "2" or "3" for A and then "1" for B, and stops.
                        if (answer.contains("/")) {
                            //多个参考答案，任意一个相同即为正确
                            val answers = answer.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            for (item in answers) {
                                if (item == myAnswer) {
                                    resultMap["answer_state"] = "1"
                                    break
                                }
                                if (question_type.contains("判断题") || question_type.contains("单选题")
                                    || question_type.contains("选择题")
                                ) {
                                    resultMap["answer_state"] = "2"
                                } else {
                                    resultMap["answer_state"] = "3"
                                }
                            }
                        } else if (myAnswer == answer) {
                            resultMap["answer_state"] = "1"
                        } else if (question_type.contains("判断题") || question_type.contains("单选题")
                            || question_type.contains("选择题")
                        ) {
                            resultMap["answer_state"] = "2"
                        } else {
                            resultMap["answer_state"] = "3"
                        }
                    } else {
                        resultMap["answer_state"] = "3"
                    }
                    questionRequestList.add(resultMap)
                } catch (e: Exception) {
                    val resultMap = HashMap<String, Any>()
                    resultMap["question_id"] = app_question_id
                    resultMap["user_fill"] = "笔识别异常"
                    resultMap["draw_question_bg"] = question_bg_index
                    resultMap["blank_question_bg"] = blank_question_bg
                    resultMap["answer_state"] = "3"
                    questionRequestList.add(resultMap)
                } finally {
                    // Replies can arrive in any order, so only the reply that brings the counter
                    // to zero starts the background lookup.
                    if (numberOfAllQuestions <= 0) {
                        val msg = myHandler!!.obtainMessage()
                        msg.arg1 = 2
                        msg.sendToTarget()
                    }
                }
            }
        })
    }

    //按页码、出版社、书本去重
    private fun removedup(list: List<Dot>): List<Dot> {
        // Keeps one dot per page|owner|book key. A later dot replaces the stored value, but
        // LinkedHashMap keeps the key's first insertion position. For dots on pages 3, 5, 3 the
        // result is [last page-3 dot, page-5 dot].
        val map = LinkedHashMap<String, Dot>()
        for (dot in list) {
            map[dot.PageID.toString() + "|" + dot.OwnerID + "|" + dot.BookID] = dot
        }
        val resultList = ArrayList<Dot>()
        for ((_, value) in map) {
            resultList.add(value)
        }
        return resultList
    }

    private fun contrastAnswer() {
        // The cast succeeds because removedup builds an ArrayList.
        independentdots = removedup(list) as MutableList<Dot>
        var count = 0
        for (dot in independentdots!!) {
            val hashtable = Hashtable<String, Int>()
            hashtable["press_id"] = dot.OwnerID
            hashtable["subject_id"] = dot.BookID
            hashtable["page_id"] = dot.PageID
            // Each distinct page becomes one request entry.
            requestList.add(hashtable)
            // Counts dots on the two fixed book/owner/page ranges that the file's own comment
            // calls class-note pages: book 100 owner 0 pages 0 to 63, or book 1 owner 81 pages 1
            // to 64.
            if (dot.BookID == 100 && dot.OwnerID == 0 && dot.PageID >= 0 && dot.PageID <= 63
                || dot.BookID == 1 && dot.OwnerID == 81 && dot.PageID >= 1 && dot.PageID <= 64
            ) {
                count++
            }
        }
        // File mode always goes straight to the question lookup, even if note pages exist. In live
        // mode, note pages take priority and the homework lookup is left to the class-note
        // hand-off.
        if (ishaveData) {
            getQuestionData(requestList)
        } else if (count > 0) {
            //有课堂笔记的笔迹，先保存成文件交给课堂笔记上传
            Thread(Runnable {
                // Only the class-note dots are written out. FileUtil.writeTxtToFile returns the
                // path, and message 5 passes that path to ClassNoteDataUploadActivity.
                val noteList = ArrayList<Dot>()
                for (dot in list) {
                    if (dot.BookID == 100 && dot.OwnerID == 0 && dot.PageID >= 0 && dot.PageID <= 63
                        || dot.BookID == 1 && dot.OwnerID == 81 && dot.PageID >= 1 && dot.PageID <= 64
                    ) {
                        noteList.add(dot)
                    }
                }
                val jsonString = Gson().toJson(noteList)
                val path = FileUtil.writeTxtToFile(context, jsonString)
                val msg = myHandler!!.obtainMessage()
                msg.arg1 = 5
                msg.obj = path
                msg.sendToTarget()
            }).start()
        } else {
            getQuestionData(requestList)
        }
    }

    /**
     * Asks the server which of the requested pages hold questions. The reply is a list of type
     * groups, and each group has a "data" list with one entry per page.
     */
    internal fun getQuestionData(requestList: ArrayList<Map<String, Int>>) {
        DataUploadApi.getQuestionData(context, requestList, object : OnActionListener {
            override fun onSuccess(error: String?, json: Any?) {
                try {
                    // An unchecked cast: a reply that is not a list lands in the catch below,
                    // which shows a failure toast and reveals the button.
                    TypeResult = json as List<Map<*, *>>
                    // No matching pages. File mode just closes. Live mode shows the "no homework
                    // data" state, relabels the button to return home, and clears the pen's
                    // offline data.
                    if (TypeResult!!.isEmpty()) {
                        if (ishaveData) {
                            closeActivity()
                            return
                        }
                        uploadlayout!!.visibility = View.VISIBLE
                        val uploadImage = findViewById<GifImageView>(R.id.iv_upload_icon)
                        uploadImage!!.setImageResource(R.drawable.ic_home_wrong)
                        val txtProgressBar = findViewById<TextView>(R.id.txt_ProgressBar)
                        txtProgressBar!!.text = "未检测到有作业数据上传"
                        val btnUpload = findViewById<Button>(R.id.bluetooth_data_upload_btn)
                        btnUpload!!.visibility = View.VISIBLE
                        findViewById<Button>(R.id.bluetooth_data_upload_btn)!!.text = "返回首页"

                        bleManager!!.RemoveOfflineData()//当作业量为0的时候清除笔端缓存
                        return
                    }

                    // Adds up the pages of every group for the progress total, although
                    // getQuestionDataList only processes group typeListSize.
                    for (map in TypeResult!!) {
                        allListSize += (map["data"] as List<*>?)!!.size
                    }
                    getQuestionDataList()
                } catch (e: Exception) {
                    Log.e("shuye", e.toString())
                    MsgUtil.showToastFailure(context, "操作失败")
                    findViewById<Button>(R.id.bluetooth_data_upload_btn)!!.visibility = View.VISIBLE
                }
            }
        })
    }

    internal fun getQuestionDataList() {
        // Works on one type group. A missing "data" key makes mapResult null, and the loop below
        // then throws.
        mapResult = TypeResult!![typeListSize]["data"] as List<Map<*, *>>?
        threadPoolManager = ThreadPoolManager.newInstance()
        // Queues a type-2 ticket first, which backs up the raw dots to a file while typeListSize
        // is 0.
        val sellTicket = SellTicket()
        sellTicket.setData(null, 0, 0, null, 2, 0, 0)
        threadPoolManager.addExecuteTask(sellTicket)
        // Each entry is one page. Its question boxes are tested against that page's dots only.
        for (question in this.mapResult!!) {
            var aryJubrik: List<Map<String, Any>>
            aryJubrik = question["question"] as List<Map<String, Any>>
            val question_bg = question["question_bg"] as Map<*, *>
            val questionThumb = StringUtil.getString(question_bg["thumb"])
            // page_id and subject_id must parse as integers, or this throws on the calling thread.
            val pageList = getPageList(
                Integer.parseInt(StringUtil.getString(question["page_id"])),
                Integer.parseInt(StringUtil.getString(question_bg["subject_id"])),
            )
            workPathlist.addAll(pageList)
            // Each page's base map is loaded through its own short thread, which only queues a
            // SellTicket. The actual image load and the handler message 3 happen later and
            // asynchronously.
            Thread(Runnable {
                drawABasemap(
                    questionThumb, Integer.parseInt(StringUtil.getString(question["page_id"])),
                    Integer.parseInt(StringUtil.getString(question_bg["subject_id"])),
                    StringUtil.getString(question["subject_type"]),
                    StringUtil.toInt(question_bg["code_width"]),
                    StringUtil.toInt(question_bg["code_height"])
                )
            }).start()
            // Local lists that shadow the field of the same name. This one holds questions whose
            // box received strokes, and questionRequestList1 holds questions without strokes that
            // are still reported.
            val questionRequestList = ArrayList<Map<String, Any>>()
            val questionRequestList1 = ArrayList<Map<String, Any>>()
            var hashmap: Hashtable<String, String>? = null
            // Each question's box comes from "coordinate_start" and "coordinate_end", each written
            // as "x,y" in pen units. For example, "10,20" to "60,40" gives mapX=10, mapY=20,
            // mapX1=60, mapY1=40.
            for (i in aryJubrik.indices) {
                val strFirstPoint = StringUtil.getString(aryJubrik[i]["coordinate_start"])
                val arrayStrFirstPoint = strFirstPoint.trim().split(",".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                val strLastPoint = StringUtil.getString(aryJubrik[i]["coordinate_end"])
                val ArrayStrLastPoint = strLastPoint.trim().split(",".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                // A box string without a comma, or with a non-integer value, throws here.
                val mapX = Integer.parseInt(arrayStrFirstPoint[0].trim { it <= ' ' }) //起点x
                val mapY = Integer.parseInt(arrayStrFirstPoint[1].trim { it <= ' ' })//起点y
                val mapX1 = Integer.parseInt(ArrayStrLastPoint[0].trim { it <= ' ' })//终点x
                val mapY1 = Integer.parseInt(ArrayStrLastPoint[1].trim { it <= ' ' })//终点y
                var ValueX = ""
                var ValueY = ""
                val jsonArray = ArrayList<Any>()
                // Rebuilds each stroke from PEN_DOWN to PEN_UP as two comma-joined strings, each
                // position being x + fx/100. For example, x=12 and fx=35 give 12.35.
                for (dots in pageList) {
                    // A new Hashtable is made for each stroke. A PEN_MOVE or PEN_UP that arrives
                    // before any PEN_DOWN would dereference a null table at the PEN_UP.
                    if (dots.type == Dot.DotType.PEN_DOWN) {
                        hashmap = Hashtable()
                        ValueX += (dots.x + dots.fx / 100.0).toString()
                        ValueY += (dots.y + dots.fy / 100.0).toString()
                    } else if (dots.type == Dot.DotType.PEN_MOVE) {
                        val x = dots.x + dots.fx / 100.0
                        ValueX = "$ValueX,$x"
                        val y = dots.y + dots.fy / 100.0
                        ValueY = "$ValueY,$y"
                    } else if (dots.type == Dot.DotType.PEN_UP) {
                        ValueX = "$ValueX,${dots.x + dots.fx / 100.0}"
                        ValueY = "$ValueY,${dots.y + dots.fy / 100.0}"
                        // Only strokes that lie mostly inside this question's box are kept. A
                        // stroke can match several overlapping boxes.
                        if (JudgingStrokes(ValueX, ValueY, mapX, mapY, mapX1, mapY1)) {
                            hashmap!!["x"] = ValueX
                            hashmap["y"] = ValueY
                            jsonArray.add(hashmap)
                        }
                        // Resets are needed because PEN_DOWN appends to ValueX rather than
                        // assigning it.
                        ValueX = ""
                        ValueY = ""
                    }
                }
                // Questions with at least one matching stroke become recognition requests. Their
                // field set matches the parameters getPenText takes.
                if (jsonArray.size > 0) {
                    val maps = HashMap<String, Any>()
                    maps["jsonArray"] = jsonArray
                    val answer = StringUtil.getString(aryJubrik[i]["answer"])
                    maps["answer"] = answer
                    val app_question_id = StringUtil.getString(aryJubrik[i]["app_question_id"])
                    maps["app_question_id"] = app_question_id
                    val page_sort = StringUtil.getString(aryJubrik[i]["page_sort"])
                    maps["page_sort"] = page_sort
                    val question_type = StringUtil.getString(aryJubrik[i]["question_type"])
                    maps["question_type"] = question_type
                    val validate_type = StringUtil.getString(aryJubrik[i]["validate_type"])
                    maps["validate_type"] = validate_type
                    val type = StringUtil.getString(aryJubrik[i]["type"])
                    maps["subject_type"] = type
                    val is_trim = StringUtil.getString(aryJubrik[i]["is_trim"])
                    maps["is_trim"] = is_trim
                    questionRequestList.add(maps)
                } else if (TypeResult!![typeListSize]["type"] == "0") {
                    // A question without strokes is still reported, but only when the group's type
                    // is "0".
                    val map = HashMap<String, Any>()
                    val answer = StringUtil.getString(aryJubrik[i]["answer"])
                    map["answer"] = answer
                    val app_question_id = StringUtil.getString(aryJubrik[i]["app_question_id"])
                    map["app_question_id"] = app_question_id
                    val page_sort = StringUtil.getString(aryJubrik[i]["page_sort"])
                    map["page_sort"] = page_sort
                    val question_type = StringUtil.getString(aryJubrik[i]["question_type"])
                    map["question_type"] = question_type
                    val validate_type = StringUtil.getString(aryJubrik[i]["validate_type"])
                    map["validate_type"] = validate_type
                    val type = StringUtil.getString(aryJubrik[i]["type"])
                    map["subject_type"] = type
                    questionRequestList1.add(map)
                }
            }
            //type为2时，把第一道与最后一道有笔迹的题目之间没有笔迹的题目补进列表
            if (TypeResult!![typeListSize]["type"] == "2" && questionRequestList.size > 1) {
                // For type "2" with at least two stroked questions, f is turned on at the first
                // stroked question and off at the last one, walking questions in their listed
                // order. Every question in between without strokes is added. For questions A, B,
                // C, D with strokes on A and C, B is added.
                var f = 0
                for (questions in aryJubrik) {
                    if (StringUtil.getTrim(questions["app_question_id"]) == StringUtil.getTrim(
                            questionRequestList[0]["app_question_id"]
                        )
                    ) {
                        f = 1
                    }
                    if (f == 1) {
                        //判断该题是否已经有笔迹
                        var b = false
                        for (map in questionRequestList) {
                            if (StringUtil.getString(questions["app_question_id"])
                                == StringUtil.getString(map["app_question_id"])
                            ) {
                                b = true
                                break
                            }
                        }
                        if (!b) {
                            val map = HashMap<String, Any>()
                            val answer = StringUtil.getString(questions["answer"])
                            map["answer"] = answer
                            val app_question_id = StringUtil.getString(questions["app_question_id"])
                            map["app_question_id"] = app_question_id
                            val page_sort = StringUtil.getString(questions["page_sort"])
                            map["page_sort"] = page_sort
                            val question_type = StringUtil.getString(questions["question_type"])
                            map["question_type"] = question_type
                            val validate_type = StringUtil.getString(questions["validate_type"])
                            map["validate_type"] = validate_type
                            val type = StringUtil.getString(questions["type"])
                            map["subject_type"] = type
                            questionRequestList1.add(map)
                        }
                        if (StringUtil.getString(questions["app_question_id"])
                            == StringUtil.getString(questionRequestList[questionRequestList.size - 1]["app_question_id"])
                        ) {
                            f = 0
                        }
                    }
                }
            }
            // Only stroked questions are counted as awaiting recognition. The unstroked ones are
            // appended afterwards, so each page list has the stroked questions first.
            numberOfAllQuestions += questionRequestList.size
            questionRequestList.addAll(questionRequestList1)
            questionsAllList.add(questionRequestList)
        }
    }

    //判断一笔是否落在题目的坐标框内

    private fun JudgingStrokes(
        xvalue: String,
        yvalue: String,
        leftX: Int,
        leftY: Int,
        rightX: Int,
        rightY: Int
    ): Boolean {
        // Votes per axis: each point inside [left, right] adds one and each point outside takes
        // one away. The stroke counts only if neither tally is negative. For x values 10.5, 12.3,
        // 40.0 against 10..30, truncation gives 10, 12, 40, so the tally is 1 and the stroke
        // passes. A tie also passes.
        val xValue = xvalue.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val yValue = yvalue.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var xcount = 0
        var ycount = 0

        //此处判断是否在坐标框范围中
        for (x in xValue) {
            // Coordinates are truncated toward zero before comparison, so 30.9 counts as 30 and is
            // still inside a box ending at 30.
            val xint = x.toDouble().toInt()
            if (leftX <= xint && rightX >= xint) {
                xcount++
            } else {
                xcount--
            }
        }
        for (y in yValue) {
            val yint = y.toDouble().toInt()
            if (leftY <= yint && rightY >= yint) {
                ycount++
            } else {
                ycount--
            }
        }
        return xcount >= 0 && ycount >= 0
    }

    /**
     * Live dots are dropped in file mode so that they do not mix with strokes loaded from the
     * file.
     */
    internal fun addDot(dot: Dot) {
        if (!ishaveData) {
            list.add(dot)
        }
    }

    /**
     * Converts every raw dot, across all pages, to view pixels: (x + fx/100) * BG_WIDTH / mwidth,
     * and likewise for y. With BG_WIDTH 864 and mwidth 116, x=58 and fx=0 gives 432. runPlay later
     * picks out one page.
     */
    private fun setDotsList(mwidth: Int, mhight: Int) {

        listDots.clear()
        var reverse1 = 0
        for (dot in list) {
            pointZ = dot.force
            val counter = dot.Counter
            // Dots with negative force are skipped completely.
            if (pointZ < 0) continue
            pointX = dot.x.toFloat()
            pointX += dot.fx.toFloat() / 100f
            pointY = dot.y.toFloat()
            pointY += dot.fy.toFloat() / 100f
            pointX *= BG_WIDTH.toFloat()
            pointX /= mwidth.toFloat()
            pointY *= BG_HEIGHT.toFloat()
            pointY /= mhight.toFloat()
            // Dots with positive force are drawn. The stroke type sent to the view is 0 for
            // PEN_DOWN and 1 for PEN_MOVE, and any other type with force is also sent as 0.
            if (pointZ > 0) {
                reverse1 = (if (dot.type == Dot.DotType.PEN_DOWN) {
                    0
                } else if (dot.type == Dot.DotType.PEN_MOVE) {
                    1
                } else {
                    0
                })
                //画线
                mov_x = pointX
                mov_y = pointY
                //把画线点保存在数组列表中
                saveData(
                    dot.BookID,
                    dot.PageID,
                    pointX,
                    pointY,
                    pointZ,
                    reverse1,
                    1,
                    Color.BLACK,
                    dot.Counter,
                    dot.angle
                )
            }
            else if (dot.type == Dot.DotType.PEN_UP) {
                // A zero-force PEN_UP with a zero coordinate reuses the last drawn point, so the
                // stroke ends where it was drawn. Zero-force dots of other types are dropped.
                if (dot.x == 0 || dot.y == 0) {
                    pointX = mov_x
                    pointY = mov_y
                }
                saveData(
                    dot.BookID,
                    dot.PageID,
                    pointX,
                    pointY,
                    pointZ,
                    2,
                    1,
                    0xFF0000,
                    dot.Counter,
                    dot.angle
                )
                // Cleared after each pen-up so the next stroke does not start from the previous
                // position.
                pointX = 0F
                pointY = 0F
            }
        }
    }
    private fun saveData(
        bookID: Int,
        pageID: Int,
        pointX: Float,
        pointY: Float,
        force: Int,
        ntype: Int,
        penWidth: Int,
        color: Int,
        counter: Int,
        angle: Int
    ) {
        val dots = Dots(bookID, pageID, pointX, pointY, force, ntype, penWidth, color, counter, angle)
        try {
            listDots.add(dots)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * When the activity is finishing, the service is released here, and serviceUnbound is set so
     * that onDestroy skips its own unbind.
     */
    override fun onResume() {
        super.onResume()
        if (isFinishing && mService != null) {
            unbindService(mServiceConnection)
            serviceUnbound = true
            mService!!.disconnect()
            mService!!.close()
            mService!!.stopSelf()
            mService = null
        }
        // Re-reads the pen status on each resume. Without a service it is false, which lets
        // showHint prompt the user.
        isConnected = if (mService != null) {
            mService!!.getPenStatus()
        } else false
    }

    override fun onBackPressed() {
        onBack(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (bleManager != null) {
            bleManager!!.disconnect(penAddress)
        }

        // bindService ran only in live mode, and the unbind may already have happened in onResume.
        // Both conditions are needed to avoid unbinding a connection that is not bound.
        if (!ishaveData && !serviceUnbound) {//只有未传入笔迹文件时才绑定了服务
            unbindService(mServiceConnection)
        }
        // Drops pending messages, such as draw or upload steps, so they do not run against a
        // destroyed screen.
        if (myHandler != null) {
            myHandler!!.removeCallbacksAndMessages(null)
        }

        if (mService != null) mService!!.stopSelf()
        mService = null
        listDots.clear()

        // drawlayout is set to null, which makes any late case 3 or 7 message return early.
        penDrawView?.destroy()
        drawlayout = null
        System.gc()
    }

    /**
     * Filters raw dots by page and book only. The owner is ignored here, unlike in removedup.
     */
    private fun getPageList(page: Int, bookID: Int): List<Dot> {
        val localList = ArrayList<Dot>()
        for (dots in this.list    //原始笔迹点数据集合
        ) {
            if (dots.PageID == page && dots.BookID == bookID) {
                localList.add(dots)
            }
        }
        return localList
    }

    //加载数组列表中的数据数组
    private fun getBookAndPageList(page: Int, bookID: Int): List<Dots> {
        // The scaled counterpart of getPageList, reading listDots after setDotsList has filled it.
        val localList = ArrayList<Dots>()
        for (dots in listDots) {
            if (dots.pageID == page && dots.bookID == bookID) {
                localList.add(dots)
            }
        }
        return localList
    }

    //用于加载PLAY方法，画笔迹
    fun runPlay(page: Int, bookId: Int) {
        // Hands the page's scaled points to the drawing view and renders them, so the layout can
        // be snapshotted right after.
        val resList = getBookAndPageList(page, bookId)
        penDrawView!!.setListDots(resList)
        penDrawView!!.play()
    }

    /**
     * 获取工作区截图
     *
     * @param v
     * @return
     */
    fun createBitmap(v: ViewGroup, width: Int, height: Int): Bitmap {
        // Forces an exact measure and layout so the view can be drawn off screen at the given
        // size, even if it has not been laid out yet.
        val w = View.MeasureSpec.makeMeasureSpec(
            width,
            View.MeasureSpec.EXACTLY
        )
        val h = View.MeasureSpec.makeMeasureSpec(
            height,
            View.MeasureSpec.EXACTLY
        )
        v.measure(w, h)
        val width1 = v.measuredWidth
        val height1 = v.measuredHeight
        v.layout(0, 0, width1, height1)
        val childCount = v.childCount
        for (i in 0 until childCount) {
            val child = v.getChildAt(i)
            child.height
        }

        // The bitmap width is the view's width after layout and the height is the requested
        // height. RGB_565 has no alpha, which is why the canvas is filled white before drawing.
        val bmp = Bitmap.createBitmap(v.width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.WHITE)
        v.draw(canvas)
        return bmp
    }

    /**
     * 保存图片
     *
     * @param bmp
     * @return
     */
    fun saveImageToGallery(bmp: Bitmap): String? {
        // Writes only into the app-specific external "MyDate" directory as Screen_<millis>.jpg at
        // JPEG quality 100. It returns null on any write or compression failure, and callers treat
        // null as a failed step.
        val filepath: File? = context.getExternalFilesDir("MyDate")

        val path = filepath!!.absolutePath

        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }

        val fileName = "Screen_" + System.currentTimeMillis() + ".jpg"
        val imageFile = File(file, fileName)
        try {
            // The use block closes the stream even when compression fails and returns null early.
            FileOutputStream(imageFile).use { fos ->
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) return null
                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }

        return imageFile.absolutePath
    }

    //将json格式对象保存成文件
    @Synchronized
    fun writeTxtToFile(strcontent: String) {
        // Backs up stroke JSON to "<userId>_text_<datetime>.txt" under "MyDate" and records the
        // name in handwritingFileName. Errors are only logged.
        var filePath: String
        val filepath: File? = context.getExternalFilesDir("MyDate")
        filePath = filepath!!.absolutePath + "/"
        // Two calls in the same datetime string would reuse the name and overwrite the earlier
        // file. @Synchronized keeps concurrent pool jobs from interleaving writes.
        handwritingFileName = "${Session.getUserId()}_text_${DateUtil.getDatetimeString()}.txt"
        filePath += handwritingFileName
        try {
            val file = File(filePath)
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            val raf = FileOutputStream(file)
            val writer = OutputStreamWriter(raf, "utf-8")
            val bfw = BufferedWriter(writer)

            bfw.write(strcontent)
            bfw.flush()
            bfw.close()
        } catch (e: Exception) {
            Log.e("error:", e.toString() + "")
        }

    }

    //将json格式对象保存成文件
    internal fun exportText() {
        // Same write as writeTxtToFile, but for the full raw dot list with an export prefix in the
        // name. It toasts through runOnUiThread, so it may be called from any thread.
        val jsonString = Gson().toJson(list)
        var filePath: String
        val filepath: File? = context.getExternalFilesDir("MyDate")

        filePath = filepath!!.absolutePath + "/"
        handwritingFileName = "导出数据${Session.getUserId()}_text_${DateUtil.getDatetimeString()}.txt"
        filePath += handwritingFileName
        try {
            val file = File(filePath)
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            val raf = FileOutputStream(file)
            val writer = OutputStreamWriter(raf, "utf-8")
            val bfw = BufferedWriter(writer)

            bfw.write(jsonString)
            bfw.flush()
            bfw.close()
            runOnUiThread { Toast.makeText(context, "导出成功！", Toast.LENGTH_SHORT).show() }
        } catch (e: Exception) {
            Log.e("error:", e.toString() + "")
        }

    }

    /*		绘制一个基础底图*/
    private fun drawABasemap(
        url: String,
        page: Int,
        bookID: Int,
        subject_type: String,
        mwidth: Int,
        mhight: Int
    ) {
        // Falls back to 116 x 164, the same values as B5_WIDTH and B5_HEIGHT, when the server
        // gives no code size. These become the divisors in setDotsList.
        val http = StringUtil.getHttp(url, "upload/")
        val sellTicket = SellTicket()
        if (mwidth != 0 && mhight != 0) {
            sellTicket.setData(http, page, bookID, subject_type, 1, mwidth, mhight)
        } else {
            sellTicket.setData(http, page, bookID, subject_type, 1, 116, 164)
        }
        threadPoolManager.addExecuteTask(sellTicket)
    }

    //加载底图后交给handler绘制笔迹
    @Synchronized
    fun saveOrTake(url: String, page: Int, bookID: Int, subject_type: String, mwidth: Int, mhight: Int) {
        // Blocks on Glide's get(), so it must run off the main thread. It is reached only through
        // a type-1 SellTicket on the pool. @Synchronized makes page loads, and their message-3
        // posts, happen one at a time.
        try {
            // Counted before the load, so a failed load still advances the progress numerator.
            currentPage++
            resource = Glide.with(context)
                .asBitmap()
                .load(url)
                .submit()
                .get()
            // The drawable and the page's sizes travel to handler case 3 in a map, because views
            // may only be changed on the handler's thread.
            val drawable: Drawable = BitmapDrawable(resources, resource)
            val msg = myHandler!!.obtainMessage()

            val map = HashMap<String, Any>()
            map["page"] = page
            map["subject_type"] = subject_type
            map["drawable"] = drawable
            map["bookId"] = bookID
            map["mwidth"] = mwidth
            map["mhight"] = mhight
            // Other exception types, such as a runtime error from Glide, are not caught here and
            // propagate to the pool thread.
            msg.arg1 = 3
            msg.obj = map
            msg.sendToTarget()
        } catch (e: InterruptedException) {
            e.printStackTrace()
            runOnUiThread {
                MsgUtil.showToastFailure(context, "操作失败")
                findViewById<Button>(R.id.bluetooth_data_upload_btn)!!.visibility = View.VISIBLE
            }
        } catch (e: ExecutionException) {
            e.printStackTrace()
            runOnUiThread {
                MsgUtil.showToastFailure(context, "操作失败")
                findViewById<Button>(R.id.bluetooth_data_upload_btn)!!.visibility = View.VISIBLE
            }
        }

    }

    //用于上传批量图片，进异步上传
    private fun uploadBaseMap(listPath: List<String>, type: Int) {
        // Uploads a batch of local images. Type 1 (stroke snapshots) stores the returned relPaths
        // in pathlist and sends message 4. Type 2 (plain snapshots) stores them in whitePathlist
        // and sends message 1. Any other type does nothing on success.
        try {
            HttpConnectionAsyncTask().uploadFiles("app", listPath, object : HttpConnectionAsyncTask.OnProgressListener {
            override fun onSuccess(json: String) {
                val list = JSONUtil.parseJSONToList(json) as List<Map<String, String>>
                // Server paths are kept in reply order. Entries without relPath become the string
                // "null".
                if (type == 1) {
                    pathlist = ArrayList()
                    for (map in list) {
                        pathlist.add((map["relPath"] as String?).toString() + "")
                    }
                    val msg = myHandler!!.obtainMessage()
                    msg.arg1 = 4
                    msg.sendToTarget()
                } else if (type == 2) {
                    whitePathlist = ArrayList()
                    for (map in list) {
                        whitePathlist!!.add((map["relPath"] as String?).toString() + "")
                    }
                    val msg = myHandler!!.obtainMessage()
                    msg.arg1 = 1
                    msg.sendToTarget()
                }
            }

                override fun onIndexProgress(index: Int?, size: Int?, progress: Int?) {}

                override fun onProgress(length: Int?) {}

                // On upload failure the chain stops, and the user gets the toast and the button to
                // leave.
                override fun onError(e: String) {
                    runOnUiThread {
                        MsgUtil.showToastFailure(context, "操作失败")
                        findViewById<Button>(R.id.bluetooth_data_upload_btn)!!.visibility = View.VISIBLE
                    }
                }
            })
        } catch (e: Exception) {
            MsgUtil.showToastFailure(context, "操作失败")
        }

    }

    //获取总时长和开始时间

    internal fun getTotalTime(i: Int, subjectList: ArrayList<Dot>): Map<String, Any> {
        // Runs break detection first. That call sorts subjectList in place with DotTimeComparator,
        // so the first and last elements below are read after that sort.
        getBreakTime(i, subjectList)//  获取休息时长列表
        val result = Hashtable<String, Any>()
        // An empty list gives a duration of 0 and an empty start time.
        if (subjectList.size != 0) {
            // Duration in whole minutes, using integer division. 150000 ms gives 2, and anything
            // under a minute gives 0, which is then reported as 1. A negative span is reported by
            // its absolute value.
            val timeInterval = (subjectList[subjectList.size - 1].timelong - subjectList[0].timelong) / 1000 / 60
            if (timeInterval == 0L) {
                result["totalDuration"] = 1L
            } else if (timeInterval < 0) {
                result["totalDuration"] = -timeInterval
            } else {
                result["totalDuration"] = timeInterval
            }
            // A fixed offset is added to the dot timestamp before DateUtil formats it.
            result["startTime"] = DateUtil.stampToDate(subjectList[0].timelong + 1262275200000L)
        } else {
            result["totalDuration"] = 0L
            result["startTime"] = ""
        }
        return result
    }

    //获取休息时长函数
    private fun getBreakTime(subjectType: Int, list: List<Dot>) {
        // Sorts the caller's list in place, so later reads of it by the caller see the new order.
        Collections.sort(list, DotTimeComparator)

        // lastTime starts at the first dot's time, so the first iteration's gap is 0 and can never
        // count as a break.
        var lastTime: Long? = null//上一个点的时间
        for (dots in list) {
            if (lastTime == null) {
                lastTime = dots.timelong
            }
            // A gap that is strictly between 10 and 30 minutes is a break. For dots at t0+20min
            // then t0+35min, the gap is 15 minutes, the count rises by one, the outage total gains
            // 15, and the record is start 20, end 35 when the interrupt offset is 0.
            if (dots.timelong - lastTime > BREAKTIMESTART && dots.timelong - lastTime < BREAKTIMEEND) {
                //按科目记录断点：0语文，1数学，2英语
                if (subjectType == 0) {  //语文
                    chineseTimes++
                    cnoutageDuration += ((dots.timelong - lastTime) / 1000 / 60).toInt()
                    // Offsets are minutes from the first dot, reduced by the interrupt duration
                    // only when the reduced start stays positive. The same rule repeats for the
                    // other two subjects.
                    val record = Hashtable<String, Any>()
                    // 计算断线
                    if ((lastTime - list[0].timelong) / 1000 / 60 - cnInterruptDuration > 0) {
                        record["breakOffStartTime"] =
                            (lastTime - list[0].timelong) / 1000 / 60 - cnInterruptDuration
                        record["breakOffEndTime"] =
                            (dots.timelong - list[0].timelong) / 1000 / 60 - cnInterruptDuration
                    } else {
                        record["breakOffStartTime"] =
                            (lastTime - list[0].timelong) / 1000 / 60
                        record["breakOffEndTime"] =
                            (dots.timelong - list[0].timelong) / 1000 / 60
                    }
                    chineseBreakRecord.add(record)
                } else if (subjectType == 1) {//数学
                    mathematicsTimes++
                    maoutageDuration += ((dots.timelong - lastTime) / 1000 / 60).toInt()
                    val record = Hashtable<String, Any>()

                    if ((lastTime - list[0].timelong) / 1000 / 60 - maInterruptDuration > 0) {
                        record["breakOffStartTime"] =
                            (lastTime - list[0].timelong) / 1000 / 60 - maInterruptDuration
                        record["breakOffEndTime"] =
                            (dots.timelong - list[0].timelong) / 1000 / 60 - maInterruptDuration
                    } else {
                        record["breakOffStartTime"] =
                            (lastTime - list[0].timelong) / 1000 / 60
                        record["breakOffEndTime"] =
                            (dots.timelong - list[0].timelong) / 1000 / 60
                    }
                    mathematicsBreakRecord.add(record)
                } else if (subjectType == 2) {//英语
                    englishTimes++
                    enoutageDuration += ((dots.timelong - lastTime) / 1000 / 60).toInt()
                    val record = Hashtable<String, Any>()
                    if ((lastTime - list[0].timelong) / 1000 / 60 - enInterruptDuration > 0) {
                        record["breakOffStartTime"] =
                            (lastTime - list[0].timelong) / 1000 / 60 - enInterruptDuration
                        record["breakOffEndTime"] =
                            (dots.timelong - list[0].timelong) / 1000 / 60 - enInterruptDuration
                    } else {
                        record["breakOffStartTime"] =
                            (lastTime - list[0].timelong) / 1000 / 60
                        record["breakOffEndTime"] =
                            (dots.timelong - list[0].timelong) / 1000 / 60
                    }
                    englishBreakRecord.add(record)
                }
            }
            // Advances on every dot, so each gap is measured between neighbours in the sorted
            // order, not from the last break.
            lastTime = dots.timelong
        }
    }

    /**
     * Offers a retry that simply calls saveWork again with the same work_list.
     */
    internal fun showError() {
        MsgUtil.conform(context, "上传超时，服务器暂无回应，是否重新提交？", Callback {
                saveWork()
        })
    }

    //提交作业数据
    internal fun saveWork() {
        // Submits whatever work_list holds at that moment. SaveWorkListener handles the reply.
        DataUploadApi.saveWork(context, work_list, SaveWorkListener(this))
    }

    //通过序列化深度克隆
    fun deepClone(obj: HashMap<String, Any>): HashMap<String, Any> {
        // Copies by Java serialization, so every nested value must be Serializable. On failure the
        // exception is printed, cloneObj stays null, and the cast on return throws.
        var cloneObj: Any? = null
        try {
            val baos = ByteArrayOutputStream()
            val oos = ObjectOutputStream(baos)
            oos.writeObject(obj)
            oos.close()
            val bais = ByteArrayInputStream(baos.toByteArray())
            val ois = ObjectInputStream(bais)
            cloneObj = ois.readObject()
            ois.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return cloneObj as HashMap<String, Any>
    }

    private fun compareEquals(pageID: Int, nextID: Int): Boolean {
        return pageID == nextID
    }

    /**
     * A pool job with two modes chosen by type: 1 loads a page's base map through saveOrTake, and
     * 2 backs up raw dots. Fields must be set through setData before the job is queued.
     */
    inner class SellTicket : Runnable {
        var url: String? = null
        var page: Int = 0
        var bookId: Int = 0
        var type: Int = 0  //1绘制底图，2暂存笔迹
        var mwidth: Int = 0   //底图宽度
        var mhight: Int = 0  //底图高度
        var subject_type: String? = null

        fun setData(
            url: String?,
            page: Int,
            bookID: Int,
            subject_type: String?,
            type: Int,
            width: Int,
            hight: Int
        ) {
            this.url = url
            this.page = page
            this.bookId = bookID
            this.subject_type = subject_type
            this.type = type
            this.mwidth = width
            this.mhight = hight
        }

        override fun run() {
            when {
                // Type 1 requires url and subject_type to be non-null, which drawABasemap always
                // supplies.
                type == 1 -> saveOrTake(url!!, page, bookId, subject_type!!, mwidth, mhight)
                // Type 2 serializes list at the time it runs, so dots added later are not in the
                // backup.
                type == 2 -> {
                    val jsonString = Gson().toJson(list)
                    if (typeListSize == 0) {
                        writeTxtToFile(jsonString)//暂存笔迹数据
                    }
                }
            }
        }
    }

    /**
     * Dispatches on msg.arg1 rather than msg.what. Every step of the upload pipeline is one case
     * here, so they run one at a time on the looper captured at construction.
     */
    inner class MyHandler(looper: Looper) : Handler(looper) {
        /**
         * Lets the tasks and listeners built with this handler reach the activity's fields.
         */
        val activity: DataUploadBluePenActivity get() = this@DataUploadBluePenActivity
        override fun handleMessage(msg: Message) {
            when (msg.arg1) {
                1 -> {
                    // When no recognition requests are outstanding, no getPenText reply would ever
                    // send message 2. The task therefore runs inline and message 2 is sent
                    // directly. Otherwise the task runs on its own thread.
                    if (numberOfAllQuestions <= 0) {
                        RecognizeAnswersTask(this).run()
                        val msg1 = myHandler!!.obtainMessage()
                        msg1.arg1 = 2
                        msg1.sendToTarget()
                    } else {
                        Thread(RecognizeAnswersTask(this)).start()
                    }
                }
                // Reached once all recognition replies are in, or directly when none were needed.
                // It looks up question backgrounds for every page in requestList.
                2 -> WorkApi.getQuestionBg(context, requestList, QuestionBgListener(this))
                // Draws one page: base map as background, all dots rescaled with this page's code
                // size, then only this page's strokes replayed, then a snapshot of the layout
                // saved to a file.
                3 -> {
                    // drawlayout is null after onDestroy, so late messages stop here.
                    if (drawlayout == null) return
                    val txtProgressBar = findViewById<TextView>(R.id.txt_ProgressBar)
                    txtProgressBar!!.text = "绘制中，请稍后($currentPage/$allListSize)"
                    val map1 = msg.obj as Map<*, *>
                    penDrawView!!.background = null
                    penDrawView!!.background = map1["drawable"] as Drawable
                    // Rebuilds listDots for every page because the scale depends on each page's
                    // own code width and height.
                    setDotsList(map1["mwidth"] as Int, map1["mhight"] as Int)
                    runPlay(
                        Integer.parseInt(StringUtil.getString(map1["page"])),
                        Integer.parseInt(StringUtil.getString(map1["bookId"]))
                    )
                    val bitmap = createBitmap(drawlayout!!, BG_WIDTH, BG_HEIGHT)
                    val path = saveImageToGallery(bitmap)
                    if (path == null) {
                        MsgUtil.showToastFailure(context, "操作失败")
                        findViewById<Button>(R.id.bluetooth_data_upload_btn)!!.visibility = View.VISIBLE
                        return
                    }
                    listPath.add(path)
                    // Uploads once the number of snapshots reaches the number of pages in the
                    // current group. Because the page loads are serialized, the last page to
                    // finish triggers it.
                    if (listPath.size == mapResult!!.size) {
                        uploadBaseMap(listPath, 1)
                    }
                    // A plain-background snapshot is queued after every stroke snapshot, so both
                    // image lists grow one per page.
                    val msg1 = myHandler!!.obtainMessage()
                    msg1.arg1 = 7
                    msg1.sendToTarget()
                }
                // Starts only after the stroke images have uploaded, so the two uploads never
                // overlap.
                4 -> uploadBaseMap(listWhitePath, 2)
                // Hands the class-note file path to the note upload screen.
                // ReloadQuestionsCallback receives this handler when that screen returns.
                5 -> openActivity(
                    ClassNoteDataUploadActivity::class.java,
                    StringUtil.getString(msg.obj),
                    ReloadQuestionsCallback(this))
                // Sent in file mode once the dots have been parsed.
                6 -> contrastAnswer()
                // Clears the page background to the common colour and snapshots the layout again
                // at the same size. The drawn strokes are not cleared here.
                7 -> {
                    if (drawlayout == null) return
                    penDrawView!!.background = null
                    penDrawView!!.setBackgroundColor(getResources().getColor(R.color.common_backgroud))
                    val bitmap = createBitmap(drawlayout!!, BG_WIDTH, BG_HEIGHT)
                    val path = saveImageToGallery(bitmap)
                    if (path == null) {
                        MsgUtil.showToastFailure(context, "操作失败")
                        findViewById<Button>(R.id.bluetooth_data_upload_btn)!!.visibility = View.VISIBLE
                        return
                    }
                    listWhitePath.add(path)
                }
            }
        }
    }


    /**
     * Prompts only while no pen is connected. Type 1 means no pen is bound, and any other type
     * means the saved pen appears to be off. The callback opens device selection with DATA_UPLOAD
     * and finishes this screen.
     */
    internal fun showHint(type: Int) {
        if (!isConnected) {
            var message = ""
            var positiveMessage = "取消"
            var negativeMessage = "去绑定"
            when (type) {
                1 -> message = "请先选择您的智能笔绑定"
                else -> {
                    message = "检测到默认智能笔$penAddress" + "暂未开启，请确认智能笔是否打开？"
                    positiveMessage = "去开启"
                    negativeMessage = "切换笔"
                }

            }
            MsgUtil.conform(context, "提示", message,
                positiveMessage, negativeMessage, Callback {
                    openActivity(
                        SelectedDeviceActivity::class.java,
                        SelectedDeviceActivity.DATA_UPLOAD
                    )
                    finish()
                })
        }

    }

    override fun getActivityStringTitle(): String? {
        return "数据上传"
    }

    /**
     * Takes the full display size, including system bars where getRealSize is available (API 19
     * and up). initPenDrawView bases the drawing size on it.
     */
    override fun createContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.work_data_upload_activity)
        val wm = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(size)
        } else {
            display.getSize(size)
        }
        mWidth = size.x
        mHeight = size.y
        initPenDrawView()
    }

    /**
     * Builds a fresh drawing view and the layout references each time it runs. Any earlier view
     * reference is dropped, but nothing is removed from drawlayout here.
     */
    private fun initPenDrawView() {

        if (penDrawView != null) {
            penDrawView = null
            drawlayout = null
            uploadlayout = null
        }
        penDrawView = PenDrawView(this)
        drawlayout = findViewById<View>(R.id.drawlayout) as RelativeLayout
        uploadlayout = findViewById<View>(R.id.uploadlayout) as RelativeLayout
        workExport = findViewById<View>(R.id.work_export) as TextView
        workExport!!.setOnClickListener(ExportTextClickListener(this))
        findViewById<View>(R.id.bluetooth_data_upload_btn)!!.setOnClickListener(this)
        // Sizes the drawing area at a fixed 1206:1728 ratio, using 80% of the screen width. If
        // that is too tall for the screen minus 100 px, it uses 70% of the height instead. For a
        // 1080 x 2340 screen, xrate is about 0.716, which gives 864 x 1238.
        var xrate = mWidth * 0.8f / 1206
        BG_HEIGHT = (1728 * xrate).toInt()
        if (BG_HEIGHT > mHeight - 100) {
            xrate = mHeight * 0.7f / 1728
            BG_HEIGHT = (1728 * xrate).toInt()
        }
        BG_WIDTH = (1206 * xrate).toInt()
        val rlp = RelativeLayout.LayoutParams(BG_WIDTH, BG_HEIGHT)
        rlp.addRule(RelativeLayout.ALIGN_PARENT_START)
        penDrawView!!.setBitmapSize(BG_WIDTH, BG_HEIGHT)
        penDrawView!!.initDraw()
        drawlayout!!.addView(penDrawView, rlp)
    }

    /**
     * The back view and the upload button both close the screen. The delete button clears the
     * pen's offline data and needs bleManager to be set.
     */
    override fun onClick(v: View?) {
        when (if (v == null) null else v.id) {
            R.id.backView, R.id.bluetooth_data_upload_btn -> closeActivity()
            R.id.bluetooth_data_delete_btn -> bleManager!!.RemoveOfflineData()
        }
    }

    internal fun gettingThePath() {
        contrastAnswer()
    }

    /**
     * Created during construction, before parseParameters can call bindService with it.
     */
    private val mServiceConnection: ServiceConnection = PenServiceConnection(this)

}
