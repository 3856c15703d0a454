/*
 * Catches every uncaught exception in the process once init installs it as the default handler,
 * keeping the previous handler. On a crash it records the crash time, pauses sound and sends the
 * page router value to the sensor log. It also gathers Build fields and reports the stack trace
 * with those details to Umeng. With write permission it also saves the report to a timestamped
 * file on external storage. It then schedules LandingActivity through AlarmManager about 100 ms
 * ahead and kills the process, which restarts the app. init must run before a crash, because
 * saveCrashLog needs the stored context for its permission check.
 */
package lover.heart.date.sweet.sweetdate.utils

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Process
import android.util.Log
import androidx.core.content.ContextCompat
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.UserSession
import com.example.config.base.SoundManager
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst
import com.umeng.analytics.MobclickAgent
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.landing.LandingActivity
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    /**
     * The handler that was installed before init; it receives the crash only in the branch where
     * handleException returns false.
     */
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * Set by init and used for the storage permission check in saveCrashLog.
     */
    private var context: Context? = null
    /**
     * Filled by collectDeviceInfo and appended to each crash report as key=value lines; later
     * calls overwrite entries by name, and the map is never cleared.
     */
    private val deviceInfo = HashMap<String, String>()
    /**
     * Formats the wall-clock part of crash file names, which look like
     * crash-<yyyy-MM-dd-HH-mm-ss>-<millis>.log.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")

    // 单例
    companion object {
        private val TAG = "CrashHandler"
        // Eagerly created single instance; the private constructor prevents any other instances.
        val instance = CrashHandler()
    }

    /**
     * 自定义错误处理，收集错误信息发送错误报告等操作均在此完成
     * @param ex Throwable
     * @return Boolean
     */
    private fun handleException(ex: Throwable?): Boolean {
        // Returns false only for null; any non-null throwable is processed and counted as handled.
        if (ex == null) {
            return false
        } else {
            val obj = JSONObject()
            try {
                // 添加错误的页面路由信息
                obj.put("page_router", CommonConfig.getInstance().currentChatMessage)
                SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.CRASH, obj)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Device details must be collected first because saveCrashLog appends the deviceInfo
            // map as it stands.
            collectDeviceInfo(context)
            saveCrashLog(ex)
            return true
        }

    }

    /**
     * 文件日志信息保存，针对 crash 产生后的问题保存
     * @param ex Throwable
     * @return String?
     */
    private fun saveCrashLog(ex: Throwable): String? {
        ex.printStackTrace()
        val buffer = StringBuffer()
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        // 循环遍历输出错误的异常信息，包括异常堆栈，异常原因等
        ex.printStackTrace(printWriter)
        // Walks the cause chain, printing each nested exception's trace after the top one, from
        // outer to inner.
        var cause = ex.cause
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }

        printWriter.close()
        val result = stringWriter.toString()
        buffer.append(result)
        for ((key, value) in deviceInfo) {
            buffer.append(key + "=" + value + "\n")
        }
        // 上传crash信息到友盟
        MobclickAgent.reportError(AppContextProvider.getContext(), buffer.toString())
        val context1 = context
        var sdCardWritePermission = ContextCompat.checkSelfPermission(context1!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // Without WRITE_EXTERNAL_STORAGE no file is written and null is returned.
        if (sdCardWritePermission == PackageManager.PERMISSION_GRANTED) {
            try {
                val timestamp = System.currentTimeMillis()
                val time = dateFormat.format(Date())
                val fileName = "crash-$time-$timestamp.log"
                // If storage is not mounted, the write is skipped but the file name is still
                // returned.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    val dir = File("/sdcard/crash/")
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    // 将日志存入到对应的路径文件进行保存
                    val fos = FileOutputStream("/sdcard/crash/$fileName")
                    fos.write(buffer.toString().toByteArray())
                    fos.close()
                }
                return fileName
            } catch (throwable: Exception) {
                // Any write error is logged, and the method then returns null.
                Log.e(TAG, "an error occured while writing file...", throwable)
            }

            return null
        } else {
            return null
        }
    }

    /**
     * 收集设备参数信息
     * @param context Context
     */
    fun collectDeviceInfo(context: Context?) {
        deviceInfo["versionName"] ="1.0.76"
        deviceInfo["versionCode"] ="76"
        deviceInfo["udid"] = UserSession.getUserId()
        // Each declared Build field is read statically through field.get(null) and stored under
        // its field name, such as MODEL; a field that fails to read is logged and skipped.
        val fields = Build::class.java.declaredFields
        val fieldCount = fields.size
        for (index in 0..fieldCount - 1) {
            val field = fields[index]

            try {
                field.isAccessible = true
                deviceInfo[field.name] = field.get(null).toString()
                val fieldInfo = field.name + " : " + field.get(null)
            } catch (e: Exception) {
                Log.e(TAG, "an error occured when collect crash info", e)
            }

        }
    }

    fun init(context: Context) {
        this.context = context
        // The previous default handler must be captured before it is replaced, or it could not be
        // reached again.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * 记录崩溃时间，处理崩溃信息后重新启动应用
     * @param thread Thread
     * @param ex Throwable
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // 记录崩溃时间
        PreferenceStore.getInstance().putLong(PrefStore.UserPrefKeys.crashTimeKey, System.currentTimeMillis())
        SoundManager.getInstance().pause()

        // Both branches schedule the same restart; only the first, taken when handleException
        // returns false and a previous handler exists, also passes the crash to that handler.
        if (!handleException(ex) && this.defaultHandler != null) {
            var intent = Intent(App.getInstance(), LandingActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            val pendingIntent = PendingIntent.getActivity(
                    App.getInstance(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
            //重新启动应用程序
            var mgr: AlarmManager = App.getInstance().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC with a zero-length window requests delivery about 100 ms from now, and the
            // PendingIntent outlives the process that is killed next, so LandingActivity starts
            // again.
            mgr.setWindow(
                    AlarmManager.RTC, System.currentTimeMillis() + 100,
                    0,
                    pendingIntent)
            defaultHandler!!.uncaughtException(thread, ex)
            Process.killProcess(Process.myPid())
        } else {
            var intent = Intent(App.getInstance(), LandingActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            var pendingIntent: PendingIntent = PendingIntent.getActivity(
                    App.getInstance(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
            //重新启动应用程序
            var mgr: AlarmManager = App.getInstance().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            mgr.setWindow(
                    AlarmManager.RTC, System.currentTimeMillis() + 100,
                    0,
                    pendingIntent)
            Process.killProcess(Process.myPid())
        }
    }
}
