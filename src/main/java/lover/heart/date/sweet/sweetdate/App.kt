/*
 * Sets up process-wide state when the application starts. onCreate stores the singleton instance,
 * installs crash handling and scheduled jobs, and starts a one-shot install-referrer query. It
 * then waits 500 ms on the UI thread before the heavier SDK setup in initSdks.
 * InstallReferrerListener saves the referrer once, so the first non-blank value is kept. The
 * memory callbacks clear the Glide image caches. getInstance and isMainProcess both read the
 * instance field, so neither may be called before onCreate assigns it.
 */
package lover.heart.date.sweet.sweetdate

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.bumptech.glide.Glide
import com.example.cache.VideoCacheManager
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.config.AlarmJobSchedule
import com.example.config.GlideRequestHelper
import com.example.config.PreferenceStore
import com.example.config.UserSession
import com.example.config.base.SoundManager
import com.example.config.config.PrefStore
import com.facebook.ads.AudienceNetworkAds
import com.facebook.stetho.Stetho
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import lover.heart.date.sweet.sweetdate.utils.CrashHandler
import lover.heart.date.sweet.sweetdate.utils.Initializer
import lover.heart.date.sweet.sweetdate.utils.ThreadUtils
import me.jessyan.autosize.AutoSizeConfig
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

class App : Application() {

    /**
     * Runs 500 ms after onCreate through ThreadUtils. The analytics init here completes the
     * preInit made in onCreate. The player and cache factories are set to the Exo2 manager and
     * VideoCacheManager here, so players built before this runs do not get them.
     */
    private fun initSdks() {
        UMConfigure.init(instance, 1, null)

        MobclickAgent.openActivityDurationTrack(true)

        Initializer.getInstance().init(applicationContext)

        PlayerFactory.setPlayerManager(Exo2PlayerManager::class.java)
        CacheFactory.setCacheManager(VideoCacheManager::class.java)


        AudienceNetworkAds.initialize(this)
    }

    companion object {
        /**
         * lateinit means any read before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: App

        fun getInstance(): App {
            return instance
        }

        private const val TAG = "App"
    }

    /**
     * Builds a client and hands it to the listener, which closes the connection after reading. A
     * SecurityException from startConnection is only printed, and no referrer is stored in that
     * case.
     */
    private fun initReferrer() {
        val referrerClient = InstallReferrerClient.newBuilder(this).build()
        try {
            referrerClient.startConnection(InstallReferrerListener(referrerClient))
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * Receives the result of the referrer connection and owns the client passed in. After an OK
     * response it ends that connection, whether the read succeeds or throws RemoteException.
     */
    class InstallReferrerListener(private val mReferrerClient: InstallReferrerClient) :
        InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {

            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> try {
                    val response: ReferrerDetails = mReferrerClient.getInstallReferrer()
                    response?.let {
                        val referrer = it.getInstallReferrer()
                        if (!referrer.isNullOrBlank()) {
                            val sharedPref =
                                PreferenceStore.getInstance()

                            // The empty default makes a missing key read as blank. So only the
                            // first non-blank referrer is written, and later launches never
                            // overwrite it.
                            val existing = sharedPref.getString(PrefStore.UserPrefKeys.utmReferrerKey, "")
                            if (existing.isNullOrBlank()) {
                                sharedPref.putString(PrefStore.UserPrefKeys.utmReferrerKey, it.getInstallReferrer())

                            }
                        }
                    }

                    mReferrerClient.endConnection()
                } catch (e: RemoteException) {
                    e.printStackTrace()
                    mReferrerClient.endConnection()
                }
                // When the feature is not supported or the service is unavailable, nothing is
                // stored and the connection is not ended in this branch.
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {

                }
                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {

                }
            }
        }

        override fun onInstallReferrerServiceDisconnected() {

        }
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

    }


    /**
     * Returns true when this app's own process is running in the foreground.
     */
    fun isMainProcess(): Boolean {
        // Scans every process ActivityManager reports. A null or empty list gives false. A process
        // counts only if its importance is exactly IMPORTANCE_FOREGROUND and its name equals the
        // package name.
        val am =
            instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfos = am.runningAppProcesses
        if (processInfos == null || processInfos.size == 0) {
            return false
        }
        for (info in processInfos) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (info.processName == instance.packageName) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * The order matters here. AppContextProvider is set before super.onCreate, and instance is
     * assigned before the crash handler, the referrer query and the delayed initSdks, all of which
     * use it.
     */
    override fun onCreate() {
        AppContextProvider.init(this)
        super.onCreate()
        instance = this
        CrashHandler.instance.init(this)
        AlarmJobSchedule.schedule(this)

        CommonConfig.getInstance().reportRoomLogin()


        val initMessage = "init1: " + UserSession.getUserId()

        initReferrer()

        val autoSizeConfig = AutoSizeConfig.getInstance()
        autoSizeConfig.setCustomFragment(true)


        Stetho.initializeWithDefaults(this)
        // This is only the pre-initialisation; the full UMConfigure.init call happens later in
        // initSdks.
        UMConfigure.preInit(instance, null, null)

        ThreadUtils.runOnUiThreadDelayed({
            initSdks()
        }, 500)

        GSYVideoType.setShowType(0)
        SoundManager.getInstance().initialize(this)
        initPostCreate()

    }

    /**
     * Clears only the memory cache of the Glide instance returned by GlideRequestHelper.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        GlideRequestHelper.getGlide(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Levels up to TRIM_MEMORY_UI_HIDDEN, which include the running-low levels, clear the
        // default Glide memory cache. Every level is then passed to the helper's instance, which
        // trims in proportion to the level.
        if (level <= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        GlideRequestHelper.getGlide(this).trimMemory(level)
    }


    private fun initPostCreate() {

    }
}
