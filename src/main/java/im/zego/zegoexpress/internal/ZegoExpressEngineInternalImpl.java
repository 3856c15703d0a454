/*
 * Connects the public engine API to native code through ZegoExpressEngineJniAPI. createEngine
 * initializes the native side and publishes one process-wide instance in a static field. The
 * instance methods then mostly convert their arguments, filling in defaults for null enums,
 * configs and channels, and call the matching JNI function. Most of them pass the returned code to
 * printDebugInfo, which gets a message from native code, may show a debug box in a test
 * environment and posts failures to the event handler on the main thread. Calls that report
 * results asynchronously instead store the caller's callback in a static map, keyed by the integer
 * the native call returned. State lives in static fields: creation, destruction, handler changes
 * and map writes take the class lock, and destroyEngine's release step clears state before the
 * asynchronous native teardown starts.
 */
package im.zego.zegoexpress.internal;

import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoAudioDataHandler;
import im.zego.zegoexpress.callback.IZegoAudioMixingHandler;
import im.zego.zegoexpress.callback.IZegoCustomAudioProcessHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler;
import im.zego.zegoexpress.callback.IZegoDataRecordEventHandler;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendBarrageMessageCallback;
import im.zego.zegoexpress.callback.IZegoIMSendBroadcastMessageCallback;
import im.zego.zegoexpress.callback.IZegoIMSendCustomCommandCallback;
import im.zego.zegoexpress.callback.IZegoMixerStartCallback;
import im.zego.zegoexpress.callback.IZegoMixerStopCallback;
import im.zego.zegoexpress.callback.IZegoPublisherSetStreamExtraInfoCallback;
import im.zego.zegoexpress.callback.IZegoPublisherUpdateCdnUrlCallback;
import im.zego.zegoexpress.callback.IZegoRoomGetReliableMessageCallback;
import im.zego.zegoexpress.callback.IZegoRoomSendReliableMessageCallback;
import im.zego.zegoexpress.callback.IZegoRoomSetRoomExtraInfoCallback;
import im.zego.zegoexpress.constants.ZegoAECMode;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoAudioCaptureStereoMode;
import im.zego.zegoexpress.constants.ZegoCapturePipelineScaleMode;
import im.zego.zegoexpress.constants.ZegoLanguage;
import im.zego.zegoexpress.constants.ZegoOrientation;
import im.zego.zegoexpress.constants.ZegoPlayerVideoLayer;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoTrafficControlMinVideoBitrateMode;
import im.zego.zegoexpress.constants.ZegoVideoCodecID;
import im.zego.zegoexpress.constants.ZegoVideoFlipMode;
import im.zego.zegoexpress.constants.ZegoVideoMirrorMode;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.constants.ZegoVolumeType;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoBeautifyOption;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoCustomAudioConfig;
import im.zego.zegoexpress.entity.ZegoCustomAudioProcessConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoRenderConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoLogConfig;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoReverbParam;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;
import im.zego.zegoexpress.entity.ZegoVideoEncodedFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;
import im.zego.zegoexpress.entity.ZegoVoiceChangerParam;
import im.zego.zegoexpress.entity.ZegoWatermark;
import im.zego.zegoexpress.utils.ZegoDebugLevel;
import im.zego.zegoexpress.utils.ZegoLibraryLoadUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Instances are created in createEngine. Every handler, flag and pending-callback map is static,
 * so each method acts on the one native engine no matter which reference it is called through.
 */
public class ZegoExpressEngineInternalImpl extends ZegoExpressEngine {

    /**
     * Codes below are built as ERRCODE_OFFSET times a group number plus an index. For example,
     * 1000 * 1001 + 27 = 1001027 and 1000 * 1001 = 1001000.
     */
    private static final int ERRCODE_OFFSET = 1000;
    private static final int MAX_EVENT_HANDLE_COUNT = 16;
    private static final int RESERVE_SEGMENT = 1000000;

    private final static int ZEGO_ERRCODE_ENGINE_EVENT_HANDLER_NULL = ERRCODE_OFFSET * 1001 + 27;
    private final static int ZEGO_ERRCODE_ENGINE_EVENT_HANDLER_COUNT_EXCEED = ERRCODE_OFFSET * 1001 + 28;
    private final static int ZEGO_ERRCODE_ENGINE_APPID_ZERO = ERRCODE_OFFSET * 1001;
    private final static int ZEGO_ERRCODE_ENGINE_APPSIGN_INVALID_LENGTH = ERRCODE_OFFSET * 1001 + 1;
    private final static int ZEGO_ERRCODE_ENGINE_APPSIGN_INVALID_CHARACTER = ERRCODE_OFFSET * 1001 + 2;
    private final static int ZEGO_ERRCODE_ENGINE_APPSIGN_NULL = ERRCODE_OFFSET * 1001 + 3;
    /**
     * Works out to 1000 * 1000 + 1 = 1000001, in a different group from the 1001xxx codes above.
     */
    private final static int ZEGO_ERRCODE_COMMON_ENGINE_NOT_CREATED = ERRCODE_OFFSET * 1000 + 1;
    /**
     * Zero is the only result treated as success. The printDebugInfo calls below choose INFO for
     * it and ERROR for any other value.
     */
    private static final int ZEGO_ERRCODE_SUCCESS = 0;

    private static final int	ZEGO_EXPRESS_MODULE_JNI	= 12;

    /**
     * Application passed to createEngine. It is stored only after native init succeeds, and
     * release sets it back to null.
     */
    private static Application context;
    // 测试环境默认打开toast
    private static boolean enableToastOnTestEnv = true;
    /**
     * When true, printDebugInfoEx forwards even zero codes to onDebugError. It is set from the
     * "enable_debug_error_always" advanced config key and, like enableToastOnTestEnv, is not reset
     * by release.
     */
    private static boolean enableDebugErrorAlways = false;
    /**
     * Starts true and is reset to true by release. As a result, the test-environment branch of
     * printDebugInfoEx applies whenever no engine has been created with isTestEnv false.
     */
    private static boolean mIsTestEnv = true;
    /**
     * Holds the callback given to destroyEngine while the native uninit started by
     * engineUninitAsyncJni runs. When an engine exists, destroyEngine does not invoke it itself.
     */
    public static IZegoDestroyCompletionCallback iZegoDestroyCompletionCallback;
    /**
     * Main-thread handler created in createEngine and set to null by release. onDebugError and
     * printDebugInfoEx return early while it is null, so debug errors raised with no engine are
     * dropped.
     */
    public static Handler mUIHandler;
    /**
     * Last config given to setEngineConfig, or a fresh default when that was null. release does
     * not clear it.
     */
    private static ZegoEngineConfig mEngineConfig;
    /**
     * Written only under the class lock. It is volatile so that getEngine, which reads it without
     * the lock, sees the latest value.
     */
    private static volatile ZegoExpressEngine engine;
    /**
     * Chooses the message of the null-context exception in createEngine and is passed to the
     * native debug box. release resets it to ENGLISH.
     */
    private static ZegoLanguage language = ZegoLanguage.ENGLISH;
    /**
     * Holds at most one receiver. setEventHandler refuses to replace a non-null handler with
     * another non-null one, and release sets it to null.
     */
    public static IZegoEventHandler eventHandler = null;
    /**
     * Set by setAudioMixingHandler and cleared by release.
     */
    public static IZegoAudioMixingHandler iZegoAudioMixingHandler;
    /**
     * Set by setAudioDataHandler and cleared by release.
     */
    public static IZegoAudioDataHandler iZegoAudioDataHandler;
    /**
     * Declared as Object but assigned here only from setCustomVideoRenderHandler, so it holds an
     * IZegoCustomVideoRenderHandler or null.
     */
    public static Object mCustomVideoRenderHandler;
    /**
     * Assigned here only from setCustomVideoCaptureHandler, so it holds an
     * IZegoCustomVideoCaptureHandler or null.
     */
    public static Object mCustomVideoCaptureHandler;
    public static IZegoDataRecordEventHandler iZegoDataRecordEventHandler;
    /**
     * release clears it by calling setCustomAudioProcessHandler(null), not by assigning it
     * directly.
     */
    public static IZegoCustomAudioProcessHandler iZegoCustomAudioProcessHandler = null;
    /**
     * Pending-callback maps. Each async request stores its callback under the int its JNI call
     * returned. If two calls return the same int, the later put replaces the earlier callback.
     * Writes in this class happen under the class lock.
     */
    public static HashMap<Integer, IZegoRoomSetRoomExtraInfoCallback> sRoomSetExtraInfoHandler = new HashMap<>();
    public static HashMap<Integer, IZegoPublisherUpdateCdnUrlCallback> sPublisherUpdateCDNURLHandler = new HashMap<>();
    public static HashMap<Integer, IZegoPublisherSetStreamExtraInfoCallback> sPublisherUpdateStreamExtraInfoHandler = new HashMap<>();
    public static HashMap<Integer, IZegoIMSendBarrageMessageCallback> sIMSendBarragetMssageHandler = new HashMap<>();
    public static HashMap<Integer, IZegoMixerStartCallback> sMixerStartResultHandler = new HashMap<>();
    public static HashMap<Integer, IZegoMixerStopCallback> sMixerStopResultHandler = new HashMap<>();
    public static HashMap<Integer, IZegoIMSendBroadcastMessageCallback> sIMSendBoradcastMssageHandler = new HashMap<>();
    public static HashMap<Integer, IZegoIMSendCustomCommandCallback> sIMSendCustomCommandHandler = new HashMap<>();
    public static HashMap<Integer, IZegoRoomSendReliableMessageCallback> sRoomSendReliableMessageResultHandler = new HashMap<>();
    public static HashMap<Integer, IZegoRoomGetReliableMessageCallback> sRoomGetReliableMessageResultHandler = new HashMap<>();
    /**
     * Set by the static initializer and by ensureSoLoaded. It is volatile because loading can
     * happen on a different thread from the readers.
     */
    private static volatile boolean hasSoLoaded;
    public static boolean isCustomVideoCapturing = false;

    /**
     * Tries the default native library as soon as the class loads. If that throws
     * UnsatisfiedLinkError, the flag stays false so that ensureSoLoaded can load it by another
     * route later.
     */
    static
    {
        try
        {
            System.loadLibrary("ZegoExpressEngine");
            hasSoLoaded = true;
        }
        catch (UnsatisfiedLinkError e)
        {
            hasSoLoaded = false;
        }
    }
    /**
     * Creates the single engine or returns the one that already exists. On a repeated call, every
     * argument, including eventHandler, is ignored and the first engine comes back unchanged.
     * Returns null when native initialization fails, and in that case no static state is touched,
     * so a later call can try again. scenario must be non-null because its value() is read.
     */
    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv, final ZegoScenario scenario, final Application context, IZegoEventHandler eventHandler) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            // This check runs under the class lock, so two threads racing into createEngine cannot
            // both initialize the native engine.
            if (engine != null) {
                return engine;
            }

            // The exception text follows the static language field. With any language other than
            // the two handled here, the switch falls through and init proceeds with a null
            // context.
            if (context == null) {
                switch (language) {
                    case CHINESE:
                        throw new RuntimeException("输入application参数异常");
                    case ENGLISH:
                        throw new RuntimeException("Input application parameter abnormal");
                    default:
                        break;
                }
            }

            // Native init runs before any Java state changes. A failure therefore leaves engine
            // null and mUIHandler unchanged.
            int errCode = ZegoExpressEngineJniAPI.engineInitJni(appID, appSign, isTestEnv, scenario.value(), context);
            // Module 0 is ZegoInnerModule.COMMON. On failure, mUIHandler may still be null at this
            // point, and printDebugInfoEx then skips the event-handler post.
            printDebugInfo(errCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 0, "createEngine", errCode);
            if (errCode != ZEGO_ERRCODE_SUCCESS) {

                return null;
            }

            // The main-thread handler must exist before the engine is published, because
            // setEventHandler and every later printDebugInfo may post through it.
            mUIHandler = new Handler(Looper.getMainLooper());
            ZegoExpressEngineInternalImpl.context = context;
            mIsTestEnv = isTestEnv;

            // engine must be assigned before setEventHandler runs. That method stores the handler
            // only while engine is non-null and would otherwise drop it silently.
            engine = new ZegoExpressEngineInternalImpl();
            if (eventHandler != null) {
                engine.setEventHandler(eventHandler);
            }
            return engine;
        }
    }

    /**
     * Tears down the engine under the class lock. release() clears Java-side state and sets engine
     * to null first, then native teardown starts asynchronously. A createEngine call that arrives
     * afterwards therefore builds a new engine rather than getting the old one back.
     */
    public static void destroyEngine( final IZegoDestroyCompletionCallback destroyCompletionCallback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            if (engine != null) {
                // Stored before release and the async uninit, so the callback is already in place
                // when that work completes.
                iZegoDestroyCompletionCallback = destroyCompletionCallback;
                ((ZegoExpressEngineInternalImpl) engine).release();
                ZegoExpressEngineJniAPI.engineUninitAsyncJni();
            } else {
                // With no engine, the callback passed to this call runs right away.
                if (destroyCompletionCallback != null) {
                    destroyCompletionCallback.onDestroyCompletion();
                }
            }
        }
    }

    /**
     * Makes sure the native library is loaded and returns whether it is. First, a non-empty soName
     * is tried through ZegoLibraryLoadUtil.loadSpecialLibrary. If nothing is loaded after that,
     * libZegoExpressSDK.so is tried through loadSoFile. Returns true at once when the library is
     * already loaded.
     */
    static boolean ensureSoLoaded(final Context context, String soName)
    {
        // An empty or null soName skips this step. For example, ensureSoLoaded(ctx, "") after a
        // failed static load goes straight to the fallback below.
        if (!hasSoLoaded && !TextUtils.isEmpty(soName)) {
            try {
                // An exception here returns false straight away and does not reach the fallback
                // load. A plain false return does continue to it.
                hasSoLoaded = ZegoLibraryLoadUtil.loadSpecialLibrary(soName, context);
            } catch (UnsatisfiedLinkError e1) {
                Log.e("ZEGO", String.format("Load library %s failed", soName), e1);
                return false;
            } catch (Exception e2) {
                Log.e("ZEGO", String.format("Load library %s failed", soName), e2);
                return false;
            }
        }

        // 检测是否已加载 so, 未加载 load libZegoExpressSDK.so
        if (!hasSoLoaded) {
            try {
                // Reached both when no soName was given and when loadSpecialLibrary returned false
                // without throwing. Only UnsatisfiedLinkError is caught at this step.
                hasSoLoaded = ZegoLibraryLoadUtil.loadSoFile("libZegoExpressSDK.so", context);
                return hasSoLoaded;
            } catch (UnsatisfiedLinkError e) {
                Log.e("ZEGO", "Load library libZegoExpressSDK.so failed", e);
                return false;
            }
        }

        return true;
    }

    /**
     * Reads the volatile field without the lock. It can return null before createEngine succeeds
     * and after destroyEngine has run release.
     */
    public static ZegoExpressEngine getEngine() {
        return engine;
    }

    public static String getVersion() {
        return ZegoExpressEngineJniAPI.getVersionJni();
    }

    /**
     * Reports an error to the app's event handler on the main thread. It is a no-op when no
     * main-thread handler exists, that is, before createEngine or after release.
     */
    public static void onDebugError(final int errorCode, final String funcName, final String info) {
        if (mUIHandler == null) {
            return;
        }
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // eventHandler is read when the Runnable runs, not when it is posted. A handler
                // cleared in between, for example by destroyEngine, is skipped.
                IZegoEventHandler handler = eventHandler;
                if (handler != null) {
                    handler.onDebugError(errorCode, funcName, info);
                }
            }
        });
    }

    /**
     * Shorthand for printDebugInfoEx with isShowToast true. The debug box then depends only on a
     * non-zero code and a test environment.
     */
    public static void printDebugInfo(ZegoDebugLevel level, int module, String funcName, int errorCode, Object ... args)
    {
        printDebugInfoEx(level, module, funcName, errorCode, true, args);
    }

    /**
     * Asks native code to format and log the call result. In a test environment it may show a
     * message box for a non-zero code, and it forwards non-zero codes, or every code when
     * enableDebugErrorAlways is set, to onDebugError.
     */
    public static void printDebugInfoEx(ZegoDebugLevel level, int module, String funcName, int errorCode, boolean isShowToast, Object ... args)
    {
        // module is one of the ZegoInnerModule values. args goes to native code unchanged, and
        // every call in this class passes none.
        String errorInfo = ZegoExpressEngineJniAPI.printDebugInfoJni(level.value(), module, funcName, errorCode, args);
        // An empty string from native code means there is nothing to report, so neither the box
        // nor the callback fires.
        if (errorInfo.equals(""))
            return;
        // Example: the frame-sending methods pass isShowToast false, so a failed frame shows a box
        // only while enableToastOnTestEnv is true. A printDebugInfo call with a non-zero code
        // shows one whenever mIsTestEnv is true.
        if (errorCode != 0 && (mIsTestEnv && (enableToastOnTestEnv || isShowToast))) {
            ZegoExpressEngineJniAPI.showDebugMessageBoxJni(language.value(), errorCode, funcName, errorInfo);
        }
        // Success codes reach the event handler only when enableDebugErrorAlways is set.
        if (errorCode != 0 || ZegoExpressEngineInternalImpl.enableDebugErrorAlways) {
            if (mUIHandler == null) {
                return;
            }
            ZegoExpressEngineInternalImpl.onDebugError(errorCode, funcName, errorInfo);
        }
    }

    /**
     * Clears the Java-side engine state so that a later createEngine starts fresh. It is called
     * only from destroyEngine, under the class lock and before native uninit. It resets the
     * handlers, the pending-callback maps cleared here, context, engine and the UI handler, and
     * then destroys every media player.
     */
    private void release() {
        // Cleared first so that any onDebugError Runnable still queued finds no handler.
        eventHandler = null;
        if (sRoomSetExtraInfoHandler != null)
        {
            sRoomSetExtraInfoHandler.clear();
        }
        if (sPublisherUpdateCDNURLHandler != null)
        {
            sPublisherUpdateCDNURLHandler.clear();
        }
        if (sPublisherUpdateStreamExtraInfoHandler != null)
        {
            sPublisherUpdateStreamExtraInfoHandler.clear();
        }
        if (sMixerStartResultHandler != null)
        {
            sMixerStartResultHandler.clear();
        }
        if (sMixerStopResultHandler != null)
        {
            sMixerStopResultHandler.clear();
        }
        if (sIMSendBoradcastMssageHandler != null)
        {
            sIMSendBoradcastMssageHandler.clear();
        }
        if (sIMSendCustomCommandHandler != null)
        {
            sIMSendCustomCommandHandler.clear();
        }
        if (sIMSendBarragetMssageHandler != null)
        {
            sIMSendBarragetMssageHandler.clear();
        }
        iZegoAudioMixingHandler = null;
        iZegoAudioDataHandler = null;
        mCustomVideoRenderHandler = null;
        mCustomVideoCaptureHandler = null;
        iZegoDataRecordEventHandler = null;
        context = null;
        // Setting engine to null here makes getEngine return null and lets createEngine build a
        // new instance.
        engine = null;
        mIsTestEnv = true;
        // After this, onDebugError and printDebugInfoEx stop posting to the main thread.
        mUIHandler = null;
        language = ZegoLanguage.ENGLISH;
        // Media players are destroyed after the engine reference is cleared but before the native
        // uninit call made by destroyEngine.
        ZegoMediaPlayerInternalImpl.destroyAllMediaPlayer();
        // These calls go through the instance setters. setCustomAudioProcessHandler(null) is the
        // only step here that clears iZegoCustomAudioProcessHandler.
        setCustomVideoCaptureHandler(null);
        setCustomVideoRenderHandler(null);
        setCustomAudioProcessHandler(null);
    }

    /**
     * Stores the init config and pushes it to native code as flat arguments. Any other value than
     * exactly "false" turns the two Java-side debug flags on; for example, "0" or "no" enables
     * them. A null config is replaced with a default ZegoEngineConfig, whose logConfig is read
     * below.
     */
    public static void setEngineConfig(ZegoEngineConfig engineConfig) {

        if (engineConfig != null) {
            if (engineConfig.advancedConfig != null) {
                if (engineConfig.advancedConfig.containsKey("enable_toast_on_test_env")) {
                    String enableToast = engineConfig.advancedConfig.get("enable_toast_on_test_env");
                    if (enableToast != null) {
                        // A key that is present with a null value leaves the current flag as it
                        // was.
                        enableToastOnTestEnv = !enableToast.equals("false");
                    }
                }
                if (engineConfig.advancedConfig.containsKey("enable_debug_error_always")) {
                    String enableDebugError = engineConfig.advancedConfig.get("enable_debug_error_always");
                    if (enableDebugError != null) {
                        enableDebugErrorAlways = !enableDebugError.equals("false");
                    }
                }
            }

            mEngineConfig = engineConfig;
        }
        else
        {
            mEngineConfig = new ZegoEngineConfig();
        }

        // Joins the advanced map into "key=value;" pairs in the map's iteration order. For
        // example, {a=1, b=x} gives "a=1;b=x;" in some order, and an empty map gives "".
        String advancedConfigStr = "";
        if (mEngineConfig.advancedConfig != null) {
            for (String key : mEngineConfig.advancedConfig.keySet()) {
                advancedConfigStr = advancedConfigStr + key + "=" + mEngineConfig.advancedConfig.get(key) + ";";
            }
        }

        // For each optional sub-config, -1 values and a false include flag tell native code that
        // the config is absent. The enums are read only when it is present.
        int renderFormat = -1;
        boolean enableRender = false;
        int bufType = -1;
        boolean includeRen = false;
        if (mEngineConfig.customVideoRenderConfig != null)
        {
            renderFormat = mEngineConfig.customVideoRenderConfig.frameFormatSeries.value();
            enableRender = mEngineConfig.customVideoRenderConfig.enableEngineRender;
            bufType = mEngineConfig.customVideoRenderConfig.bufferType.value();
            includeRen = true;
        }

        int CaptureMainBufType = -1;
        boolean includeCaptureMain = false;
        if (mEngineConfig.customVideoCaptureMainConfig != null)
        {
            CaptureMainBufType = mEngineConfig.customVideoCaptureMainConfig.bufferType.value();
            includeCaptureMain = true;
        }

        int CaptureAuxBufType = -1;
        boolean includeCaptureAux = false;
        if (mEngineConfig.customVideoCaptureAuxConfig != null)
        {
            CaptureAuxBufType = mEngineConfig.customVideoCaptureAuxConfig.bufferType.value();
            includeCaptureAux = true;
        }

        // logPath and logSize are read without a null check, so logConfig must be set on any
        // config that reaches this point.
        ZegoLogConfig logConfig = mEngineConfig.logConfig;
        ZegoExpressEngineJniAPI.setEngineInitConfigToJni(mEngineConfig, includeRen, renderFormat, enableRender, bufType,
                 includeCaptureMain, CaptureMainBufType, includeCaptureAux, CaptureAuxBufType, logConfig.logPath, logConfig.logSize, advancedConfigStr);
    }

    /**
     * Shows a long Toast on the main thread, posting through mUIHandler when called from another
     * thread. A null context does nothing, and any exception, for example from a null mUIHandler,
     * is swallowed.
     */
    public static void showToastMsg(final String msg, final Context context) {
        try {
            if (context != null) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                } else {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The player is created by ZegoMediaPlayerInternalImpl. release later destroys all of them
     * through destroyAllMediaPlayer.
     */
    public ZegoMediaPlayer createMediaplayer() {
        return ZegoMediaPlayerInternalImpl.createMediaPlayer();
    }

    @Override
    public void startPreview() {
        startPreview(null, ZegoPublishChannel.MAIN);
    }

    @Override
    public void startPreview(ZegoCanvas canvas) {
        startPreview(canvas, ZegoPublishChannel.MAIN);
    }

    /**
     * A null canvas starts preview with no view, ASPECT_FILL and background 0. A canvas without a
     * viewMode also falls back to ASPECT_FILL. channel must be non-null because its value() is
     * read.
     */
    @Override
    public void startPreview(ZegoCanvas canvas, ZegoPublishChannel channel) {
        int errorCode = -1;
        if (canvas == null) {
            errorCode = ZegoExpressEngineJniAPI.startPreviewJni(null, ZegoViewMode.ASPECT_FILL.value(), 0, channel.value());
        } else {
            if (canvas.viewMode == null) {
                errorCode = ZegoExpressEngineJniAPI.startPreviewJni(canvas.view, ZegoViewMode.ASPECT_FILL.value(), canvas.backgroundColor, channel.value());
            } else {
                errorCode = ZegoExpressEngineJniAPI.startPreviewJni(canvas.view, canvas.viewMode.value(), canvas.backgroundColor, channel.value());
            }
        }
        // Module 3 equals ZegoInnerModule.PUBLISHER. The other printDebugInfo calls use the
        // matching literals, for example 2 for ROOM and 4 for PLAYER.
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "startPreview", errorCode);
    }

    @Override
    public void stopPreview() {
        stopPreview(ZegoPublishChannel.MAIN);
    }

    @Override
    public void stopPreview(ZegoPublishChannel channel) {
        int errorCode = ZegoExpressEngineJniAPI.stopPreviewJni(channel.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "stopPreview", errorCode);
    }

    @Override
    public void setVideoConfig(ZegoVideoConfig config) {
        setVideoConfig(config, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setVideoConfig(ZegoVideoConfig config, ZegoPublishChannel channel) {
        // The codec defaults to DEFAULT when either the config or its codecID is null. The config
        // itself is still passed to native code even when null.
        ZegoVideoCodecID id = ZegoVideoCodecID.DEFAULT;
        if (config != null && config.codecID != null) {
            id = config.codecID;
        }
        int errorCode = ZegoExpressEngineJniAPI.setVideoConfigJni(config, channel.value(), id.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "setVideoConfig", errorCode);
    }

    @Override
    public ZegoVideoConfig getVideoConfig() {
        return getVideoConfig(ZegoPublishChannel.MAIN);
    }

    @Override
    public ZegoVideoConfig getVideoConfig(ZegoPublishChannel channel) {
        return ZegoExpressEngineJniAPI.getVideoConfigJni(channel.value());
    }

    @Override
    public void setAppOrientation(ZegoOrientation orientation) {
        setAppOrientation(orientation, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setAppOrientation(ZegoOrientation orientation, ZegoPublishChannel channel) {
        int errorCode = -1;
        // A null orientation is sent as ORIENTATION_0.
        if (orientation == null) {
            errorCode = ZegoExpressEngineJniAPI.setAppOrientationJni(ZegoOrientation.ORIENTATION_0.value(), channel.value());
        } else {
            errorCode = ZegoExpressEngineJniAPI.setAppOrientationJni(orientation.value(), channel.value());
        }
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "setAppOrientation", errorCode);
    }

    @Override
    public void useFrontCamera(boolean enable) {
        useFrontCamera(enable, ZegoPublishChannel.MAIN);
    }

    @Override
    public void useFrontCamera(boolean enable, ZegoPublishChannel channel) {
        int errorCode = ZegoExpressEngineJniAPI.useFrontCameraJni(enable, channel.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "useFrontCamera", errorCode);
    }

    @Override
    public void enableCamera(boolean isEnable) {
        enableCamera(isEnable, ZegoPublishChannel.MAIN);
    }

    @Override
    public void enableCamera(boolean isEnable, ZegoPublishChannel channel) {
        int errorCode = ZegoExpressEngineJniAPI.enableCameraJni(isEnable, channel.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "enableCamera", errorCode);
    }

    @Override
    public void setVideoMirrorMode(ZegoVideoMirrorMode mode) {
        setVideoMirrorMode(mode, ZegoPublishChannel.MAIN);

    }

    @Override
    public void setVideoMirrorMode(ZegoVideoMirrorMode mode, ZegoPublishChannel channel) {
        int errorCode = -1;
        // A null mode is sent as ONLY_PREVIEW_MIRROR.
        if (mode == null) {
            errorCode = ZegoExpressEngineJniAPI.ZegoVideoMirrorModeJni(ZegoVideoMirrorMode.ONLY_PREVIEW_MIRROR.value(), channel.value());
        } else {
            errorCode = ZegoExpressEngineJniAPI.ZegoVideoMirrorModeJni(mode.value(), channel.value());
        }
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "setVideoMirrorMode", errorCode);

    }

    @Override
    public void setCapturePipelineScaleMode(ZegoCapturePipelineScaleMode scaleMode) {
        // Has no channel overload and no null fallback, so scaleMode must be non-null.
        int errorCode = ZegoExpressEngineJniAPI.setCapturePipelineScaleModeJni(scaleMode.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "setCapturePipelineScaleMode", errorCode);
    }

    @Override
    public void setAudioConfig(ZegoAudioConfig config) {
        int errorCode;
        // A non-null config must have non-null channel and codecID, since both are dereferenced.
        if (config != null) {
            errorCode = ZegoExpressEngineJniAPI.setAudioConfigJni(config.bitrate, config.channel.value(), config.codecID.value());
        } else {
            // A null config sends -1 for bitrate, channel and codec.
            errorCode = ZegoExpressEngineJniAPI.setAudioConfigJni(-1, -1, -1);
        }
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "setAudioConfig", errorCode);
    }

    @Override
    public ZegoAudioConfig getAudioConfig() {
        return ZegoExpressEngineJniAPI.getAudioConfigJni();
    }

    @Override
    public void startPublishingStream(String streamID) {
        startPublishingStream(streamID, ZegoPublishChannel.MAIN);
    }

    @Override
    public void startPublishingStream(String streamID, ZegoPublishChannel channel) {
        int errorCode = ZegoExpressEngineJniAPI.startPublishingStreamJni(streamID, channel.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "startPublish", errorCode);
    }

    @Override
    public void stopPublishingStream() {
        stopPublishingStream(ZegoPublishChannel.MAIN);
    }

    @Override
    public void stopPublishingStream(ZegoPublishChannel channel) {
        int errorCode = ZegoExpressEngineJniAPI.stopPublishingStreamJni(channel.value());
        // The label given to native code differs from the method name. printDebugInfoEx sends the
        // label as the function name.
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "stopPublishJni", errorCode);
    }

    @Override
    public void startPlayingStream(String streamID) {
        startPlayingStream(streamID, null, null);
    }

    @Override
    public void startPlayingStream(String streamID, ZegoPlayerConfig config) {
        startPlayingStream(streamID, null, config);
    }

    @Override
    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        startPlayingStream(streamID, canvas, null);
    }

    /**
     * Resolves defaults and starts playback. videoLayer falls back to AUTO, the CDN config is null
     * unless config supplies one, and a canvas without a viewMode plays with ASPECT_FIT rather
     * than the ASPECT_FILL used by startPreview.
     */
    @Override
    public void startPlayingStream(String streamID, ZegoCanvas canvas, ZegoPlayerConfig config) {
        int errorCode = 0;
        int videoLayer = ZegoPlayerVideoLayer.AUTO.value();
        if(config != null && config.videoLayer != null) {
            videoLayer = config.videoLayer.value();
        }

        ZegoCDNConfig cdnConfig = null;
        // Equivalent to taking config.cdnConfig when config is non-null. A null result makes the
        // native side play without a CDN config.
        if(config == null || config.cdnConfig == null){
            cdnConfig = null;
        } else {
            cdnConfig = config.cdnConfig;
        }

        if (canvas == null) {
            // With no canvas, the view is null and both the view-mode and background arguments are
            // 0.
            errorCode = ZegoExpressEngineJniAPI.startPlayingStreamJni(streamID, null, 0, 0, cdnConfig, videoLayer);
        } else {
            errorCode = ZegoExpressEngineJniAPI.startPlayingStreamJni(streamID, canvas.view, (canvas.viewMode == null ? ZegoViewMode.ASPECT_FIT.value() : canvas.viewMode.value()), canvas.backgroundColor, cdnConfig, videoLayer);
        }
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 4, "startPlayingStream", errorCode);
    }

    @Override
    public void stopPlayingStream(String streamID) {
        int errorCode = ZegoExpressEngineJniAPI.stopPlayingStreamJni(streamID);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 4, "stopPlayingStream", errorCode);
    }

    @Override
    public void loginRoom(String roomID, ZegoUser user) {
        loginRoom(roomID, user, null);
    }

    @Override
    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        // A null roomID is sent as an empty string, so the native call is made even without a room
        // and the failure comes back as a code.
        int errorCode = ZegoExpressEngineJniAPI.loginRoomJni(user, roomID == null ? "" : roomID, config);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 2, "loginRoom", errorCode);
    }

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config, String token) {
        int errorCode = ZegoExpressEngineJniAPI.loginRoomJni(user, roomID, config, token);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 2, "loginRoom", errorCode);
    }

    @Override
    public void switchRoom(String fromRoomID, String toRoomID) {
        switchRoom(fromRoomID, toRoomID, null);
    }

    @Override
    public void switchRoom(String fromRoomID, String toRoomID, ZegoRoomConfig config) {
        // The code is logged under the label "switchRoomJni".
        int errorCode = ZegoExpressEngineJniAPI.switchRoomJni(fromRoomID, toRoomID, config);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 2, "switchRoomJni", errorCode);
    }

    @Override
    public void logoutRoom(String roomID) {
        int errorCode = ZegoExpressEngineJniAPI.logoutRoomJni(roomID);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 2, "logoutRoom", errorCode);
    }

    @Override
    public void setRoomExtraInfo(String roomID, String key, String value, IZegoRoomSetRoomExtraInfoCallback cb) {
        // The result is not logged here. The returned int only keys the callback for the
        // asynchronous reply.
        int errorCode = ZegoExpressEngineJniAPI.setRoomExtraInfoJni(roomID, key, value);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sRoomSetExtraInfoHandler.put(errorCode, cb);
        }
    }

    @Override
    public void enableHardwareEncoder(boolean enable) {
        int errorCode = ZegoExpressEngineJniAPI.enableHardwareEncoderJni(enable);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "enableHardwareEncoder", errorCode);
    }

    @Override
    public void enableHardwareDecoder(boolean enable) {
        int errorCode = ZegoExpressEngineJniAPI.enableHardwareDecoderJni(enable);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 4, "enableHardwareDecoder", errorCode);
    }

    @Override
    public void enableTrafficControl(boolean enable, int property) {
        int errorCode = ZegoExpressEngineJniAPI.enableTrafficControlJni(enable, property);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "enableTrafficControl", errorCode);
    }

    @Override
    public void setMinVideoBitrateForTrafficControl(int bitrate, ZegoTrafficControlMinVideoBitrateMode mode)
    {
        // The returned code is discarded and not logged, and mode must be non-null.
        ZegoExpressEngineJniAPI.setMinVideoBitrateForTrafficControlJni(bitrate, mode.value());
    }

    @Override
    public void setStreamExtraInfo(String streamID, IZegoPublisherSetStreamExtraInfoCallback cb) {
        setStreamExtraInfo(streamID, ZegoPublishChannel.MAIN, cb);
    }

    @Override
    public void setStreamExtraInfo(String streamID, ZegoPublishChannel channel, IZegoPublisherSetStreamExtraInfoCallback cb) {
        // The callback is stored under the returned int. The main-channel overload above routes
        // here with ZegoPublishChannel.MAIN.
        int errorCode = ZegoExpressEngineJniAPI.setStreamExtraInfoJni(streamID, channel.value());
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sPublisherUpdateStreamExtraInfoHandler.put(new Integer(errorCode), cb);
        }
    }

    @Override
    public void muteMicrophone(boolean mute) {
        int errorCode = ZegoExpressEngineJniAPI.muteMicrophoneJni(mute);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "muteMicrophone", errorCode);
    }

    @Override
    public boolean isMicrophoneMuted() {
        return ZegoExpressEngineJniAPI.isMicrophoneMutedJni();
    }

    @Override
    public void muteSpeaker(boolean mute) {
        int errorCode = ZegoExpressEngineJniAPI.muteSpeakerJni(mute);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "muteSpeaker", errorCode);

    }

    @Override
    public boolean isSpeakerMuted() {
        return ZegoExpressEngineJniAPI.isSpeakerMutedJni();
    }

    @Override
    public void setAudioCaptureStereoMode(ZegoAudioCaptureStereoMode mode) {
        int errorCode = ZegoExpressEngineJniAPI.setAudioCaptureStereoModeJni(mode.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "setAudioCaptureStereoMode", errorCode);

    }

    @Override
    public void enableHeadphoneAEC(boolean enable) {
        int errorCode = ZegoExpressEngineJniAPI.enableHeadphoneAECJni(enable);
        // Module 7 is ZegoInnerModule.PREPROCESS, unlike the publisher module 3 used by the
        // neighbouring AEC calls.
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 7, "enableAECWhenHeadsetDetected", errorCode);
    }

    @Override
    public void enableAEC(boolean enable) {
        int errorCode = ZegoExpressEngineJniAPI.enableAECJni(enable);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "enableAEC", errorCode);
    }

    @Override
    public void setAECMode(ZegoAECMode mode) {
        int errorCode = ZegoExpressEngineJniAPI.setAECModeJni(mode.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "setAECMode", errorCode);
    }

    @Override
    public void enableAGC(boolean enable) {
        int errorCode = ZegoExpressEngineJniAPI.enableAGCJni(enable);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "enableAGC", errorCode);
    }

    @Override
    public void enableANS(boolean enable) {
        int errorCode = ZegoExpressEngineJniAPI.enableANSJni(enable);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "enableANS", errorCode);
    }

    @Override
    public void setANSMode(ZegoANSMode mode) {
        int errorCode =  ZegoExpressEngineJniAPI.setANSModeJni(mode.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 7, "setANSMode", errorCode);
    }

    public void enableDTX(boolean enable) {
        int errorCode =  ZegoExpressEngineJniAPI.enableDTXJni(enable);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "enableDTX", errorCode);
    }

    public void enableVAD(boolean enable) {
        int errorCode = ZegoExpressEngineJniAPI.enableVADJni(enable);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "enableVAD", errorCode);
    }

    @Override
    public void setReverbParam(ZegoReverbParam param) {
        // 1007006 is the code logged when param is null. The native call is then skipped and,
        // since the code is non-zero, the result is reported as an ERROR.
        int errorCode = 1007006;
        if (param != null) {
            errorCode = ZegoExpressEngineJniAPI.setReverbParamJni(param.damping, param.dryWetRatio, param.reverberance, param.roomSize);
        }
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 7, "setVoiceChangerParam", errorCode);
    }

    @Override
    public void setVoiceChangerParam(ZegoVoiceChangerParam param) {
        // 1007007 is logged when param is null, with the same skip-and-report path as
        // setReverbParam.
        int errorCode = 1007007;
        if (param != null) {
            errorCode = ZegoExpressEngineJniAPI.setVoiceChangerParamJni(param.pitch);
        }
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 7, "setVoiceChangerParam", errorCode);
    }

    @Override
    public void setBuiltInSpeakerOn(boolean enable) {
        int errorCode = ZegoExpressEngineJniAPI.setBuiltInSpeakerOnJni(enable);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 6, "setBuiltInSpeakerOn", errorCode);
    }

    @Override
    public void enableAudioDataCallback(boolean enable, int callbackBitMask, ZegoAudioFrameParam audioParam) {
        // A null audioParam is replaced with a default ZegoAudioFrameParam. Its sampleRate and
        // channel are read, so both must be set on any param passed in.
        audioParam = audioParam != null ? audioParam : new ZegoAudioFrameParam();
        int errorCode = ZegoExpressEngineJniAPI.enableAudioDataCallbackJni(enable, callbackBitMask, audioParam.sampleRate.value(), audioParam.channel.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 12, "enablePlaybackAudioData", errorCode);
    }

    @Override
    public void setAudioDataHandler(IZegoAudioDataHandler handler) {
        // Handlers set here are cleared by release.
        iZegoAudioDataHandler = handler;
    }

    @Override
    public void mutePublishStreamVideo(boolean mute) {
        mutePublishStreamVideo(mute, ZegoPublishChannel.MAIN);
    }

    @Override
    public void mutePublishStreamVideo(boolean mute, ZegoPublishChannel channel) {
        int errorCode = ZegoExpressEngineJniAPI.mutePublishStreamVideoJni(mute, channel.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "mutePublishStreamVideo", errorCode);

    }

    @Override
    public void mutePublishStreamAudio(boolean mute) {
        mutePublishStreamAudio(mute, ZegoPublishChannel.MAIN);
    }

    @Override
    public void mutePublishStreamAudio(boolean mute, ZegoPublishChannel channel) {
        int errorCode = ZegoExpressEngineJniAPI.mutePublishStreamAudioJni(mute, channel.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "mutePublishStreamAudio", errorCode);
    }

    @Override
    public void mutePlayStreamVideo(String streamID, boolean mute) {
        int errorCode = ZegoExpressEngineJniAPI.mutePlayStreamVideoJni(streamID, mute);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 4, "mutePlayStreamVideo", errorCode);
    }

    @Override
    public void mutePlayStreamAudio(String streamID, boolean mute) {
        int errorCode = ZegoExpressEngineJniAPI.mutePlayStreamAudioJni(streamID, mute);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 4, "mutePlayStreamAudio", errorCode);
    }

    @Override
    public void setPlayVolume(String streamID, int volume) {
        int errorCode = ZegoExpressEngineJniAPI.setPlayVolumeJni(streamID, volume);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 4, "setPlayVolume", errorCode);
    }

    @Override
    public void setHeadphoneMonitorVolume(int volume) {
        int errorCode = ZegoExpressEngineJniAPI.setHeadphoneMonitorVolumeJni(volume);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 6, "setHeadphoneMonitorVolume", errorCode);
    }

    @Override
    public void startSoundLevelMonitor() {
        // The no-argument form uses a fixed 100 ms interval. startAudioSpectrumMonitor() reaches
        // the same 100 ms by delegating to its overload.
        int errorCode = ZegoExpressEngineJniAPI.startSoundLevelMonitorJni(100);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "startSoundLevelMonitor", errorCode);
    }

    @Override
    public void startSoundLevelMonitor(int millisecond) {
        int errorCode = ZegoExpressEngineJniAPI.startSoundLevelMonitorJni(millisecond);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "startSoundLevelMonitor", errorCode);
    }

    @Override
    public void stopSoundLevelMonitor() {
        int errorCode = ZegoExpressEngineJniAPI.stopSoundLevelMonitorJni();
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "stopSoundLevelMonitor", errorCode);
    }

    @Override
    public void startAudioSpectrumMonitor() {
        startAudioSpectrumMonitor(100);
    }

    @Override
    public void startAudioSpectrumMonitor(int millisecond) {
        int errorCode = ZegoExpressEngineJniAPI.startFrequencySpectrumMonitorJni(millisecond);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "startFrequencySpectrumMonitor", errorCode);
    }

    @Override
    public void stopAudioSpectrumMonitor() {
        int errorCode = ZegoExpressEngineJniAPI.stopFrequencySpectrumMonitorJni();
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "stopFrequencySpectrumMonitor", errorCode);
    }

    @Override
    public void startMixerTask(ZegoMixerTask task, IZegoMixerStartCallback callback) {
        // The returned int keys the start callback. The log below always uses code 0 at INFO,
        // whatever the native call returned.
        int errorCode = ZegoExpressEngineJniAPI.startMixerJni(task);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sMixerStartResultHandler.put(new Integer(errorCode), callback);
        }
        // Module 5 equals ZegoInnerModule.MIXER.
        printDebugInfo(ZegoDebugLevel.INFO, 5, "startMixerTask", 0);
    }

    @Override
    public void stopMixerTask(ZegoMixerTask task, IZegoMixerStopCallback callback) {
        // Start and stop callbacks go into separate maps, so the same int can appear in both
        // without collision.
        int errorCode = ZegoExpressEngineJniAPI.stopMixerJni(task);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sMixerStopResultHandler.put(new Integer(errorCode), callback);
        }
        printDebugInfo(ZegoDebugLevel.INFO, 5, "stopMixerTask", 0);
    }

    @Override
    public SurfaceTexture getCustomVideoCaptureSurfaceTexture() {
        // Same as the channel overload with ZegoPublishChannel.MAIN.
        return ZegoExpressEngineJniAPI.getCustomVideoCaptureSurfaceTextureJni(ZegoPublishChannel.MAIN.value());
    }

    @Override
    public SurfaceTexture getCustomVideoCaptureSurfaceTexture(ZegoPublishChannel channel) {
        return ZegoExpressEngineJniAPI.getCustomVideoCaptureSurfaceTextureJni(channel.value());
    }

    @Override
    public void setCustomVideoCaptureHandler(IZegoCustomVideoCaptureHandler handler) {
        mCustomVideoCaptureHandler = handler;
    }

    @Override
    public void setCustomVideoRenderHandler(IZegoCustomVideoRenderHandler handler) {
        mCustomVideoRenderHandler = handler;
    }

    @Override
    public void addPublishCdnUrl(String streamID, String targetUrl, IZegoPublisherUpdateCdnUrlCallback cb) {
        // Add and remove both store into sPublisherUpdateCDNURLHandler. A remove that returns the
        // same int as a pending add replaces that callback.
        int errorCode = ZegoExpressEngineJniAPI.addPublishCdnUrlJni(streamID, targetUrl);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sPublisherUpdateCDNURLHandler.put(new Integer(errorCode), cb);
        }
    }

    @Override
    public void removePublishCdnUrl(String streamID, String targetUrl, IZegoPublisherUpdateCdnUrlCallback iZegoPublisherUpdateCdnUrlCallback) {
        int errorCode = ZegoExpressEngineJniAPI.removePublishCdnUrlJni(streamID, targetUrl);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sPublisherUpdateCDNURLHandler.put(new Integer(errorCode), iZegoPublisherUpdateCdnUrlCallback);
        }
    }

    @Override
    public void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config) {
        enablePublishDirectToCDN(enable, config, ZegoPublishChannel.MAIN);
    }

    @Override
    public void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config, ZegoPublishChannel channel) {
        // The native result is neither returned nor logged.
        ZegoExpressEngineJniAPI.enablePublishDirectToCDNJni(enable, config, channel.value());
    }

    @Override
    public void enableCustomVideoCapture(boolean enable, ZegoCustomVideoCaptureConfig config) {
        enableCustomVideoCapture(enable, config, ZegoPublishChannel.MAIN);
    }

    @Override
    public void enableCustomVideoCapture(boolean enable, ZegoCustomVideoCaptureConfig config, ZegoPublishChannel channel) {
        int errorCode = ZegoExpressEngineJniAPI.enableCustomVideoCaptureJni(enable, config, channel.value());
        // Module 1 equals ZegoInnerModule.ENGINE. The label passed to native code differs from
        // this method's name.
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 1, "enableHeadphoneMonitor", errorCode);
    }

    @Override
    public void sendCustomVideoCaptureRawData(ByteBuffer data, int dataSize, ZegoVideoFrameParam param, long referenceTimeMillisecond) {
        sendCustomVideoCaptureRawData(data, dataSize, param, referenceTimeMillisecond, ZegoPublishChannel.MAIN);
    }

    @Override
    public void sendCustomVideoCaptureRawData(ByteBuffer data, int dataSize, ZegoVideoFrameParam param, long referenceTimeMillisecond, ZegoPublishChannel channel) {
        // param and its format must be non-null. The strides array, size, rotation and channel are
        // passed straight through to native code for each frame.
        int errorCode = ZegoExpressEngineJniAPI.sendCustomVideoCaptureRawDataJni(data, dataSize, param.format.value(), param.strides,param.width,param.height, referenceTimeMillisecond, channel.value(),param.rotation);
        if (errorCode != ZEGO_ERRCODE_SUCCESS) {
            // Only failures are logged, so the level always resolves to ERROR here. isShowToast
            // false keeps per-frame failures from forcing a message box unless
            // enableToastOnTestEnv is true.
            printDebugInfoEx(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 11, "sendCustomVideoCaptureRawData", errorCode, false);
        }
    }

    @Override
    public void sendCustomVideoCaptureTextureData(int textureID, int width, int height, double referenceTimeMillisecond) {
        sendCustomVideoCaptureTextureData(textureID, width, height, referenceTimeMillisecond, ZegoPublishChannel.MAIN);
    }

    @Override
    public void sendCustomVideoCaptureTextureData(int textureID, int width, int height, double referenceTimeMillisecond, ZegoPublishChannel channel) {
        // Follows the same failure-only, no-forced-toast logging as the raw-data path, under
        // module 11 (ZegoInnerModule.CUSTOM_VIDEO_IO).
        int errorCode = ZegoExpressEngineJniAPI.sendCustomVideoCaptureTextureDataJni(textureID, width, height, referenceTimeMillisecond, channel.value());
        if (errorCode != ZEGO_ERRCODE_SUCCESS) {
            printDebugInfoEx(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 11, "sendCustomVideoCaptureTextureData", errorCode, false);
        }
    }

    @Override
    public void sendCustomVideoCaptureEncodedData(ByteBuffer data, int dataLen, ZegoVideoEncodedFrameParam params, long referenceTimeMillisecond) {
        sendCustomVideoCaptureEncodedData(data, dataLen, params, referenceTimeMillisecond, ZegoPublishChannel.MAIN);
    }

    @Override
    public void sendCustomVideoCaptureEncodedData(ByteBuffer data, int dataLen, ZegoVideoEncodedFrameParam params, long referenceTimeMillisecond, ZegoPublishChannel channel) {
        // params and its format must be non-null. The SEI buffer and its length are forwarded
        // separately from the frame data.
        int errorCode = ZegoExpressEngineJniAPI.sendCustomVideoCaptureEncodedDataJni(data, dataLen,  params.format.value(),params.isKeyFrame,params.width,params.height,params.SEIData,params.SEIDataLength,params.rotation,referenceTimeMillisecond, channel.value());
        if (errorCode != ZEGO_ERRCODE_SUCCESS) {
            printDebugInfoEx(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 11, "sendCustomVideoCaptureEncodedData", errorCode, false);
        }
    }

    @Override
    public void setDataRecordEventHandler(IZegoDataRecordEventHandler handler) {
        iZegoDataRecordEventHandler = handler;
    }

    @Override
    public void startRecordingCapturedData(ZegoDataRecordConfig config, ZegoPublishChannel channel) {
        // A null config becomes a default ZegoDataRecordConfig, and a null channel is sent as
        // MAIN. Module 10 equals ZegoInnerModule.RECODER.
        if (config == null) {
            config = new ZegoDataRecordConfig();
        }
        int errorCode = ZegoExpressEngineJniAPI.startRecordingCapturedDataJni(config.filePath, config.recordType.value(), channel==null?ZegoPublishChannel.MAIN.value():channel.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 10, "startRecordingCapturedData", errorCode);
    }

    @Override
    public void stopRecordingCapturedData(ZegoPublishChannel channel) {
        int errorCode = ZegoExpressEngineJniAPI.stopRecordingCapturedDataJni(channel==null? ZegoPublishChannel.MAIN.value():channel.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 10, "stopRecordingCapturedData", errorCode);
    }

    @Override
    public void sendReliableMessage(String roomID, String type, String content, int priority, IZegoRoomSendReliableMessageCallback cb) {
        // Send and get use separate maps, so each reply type looks up its own callback by the
        // returned int.
        int errorCode = ZegoExpressEngineJniAPI.sendReliableMessageJni(roomID, type, content, priority);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sRoomSendReliableMessageResultHandler.put(errorCode, cb);
        }
    }

    @Override
    public void getReliableMessage(String roomID, String type, IZegoRoomGetReliableMessageCallback cb) {
        int errorCode = ZegoExpressEngineJniAPI.getReliableMessageJni(roomID, type);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sRoomGetReliableMessageResultHandler.put(errorCode, cb);
        }
    }

    @Override
    public void enableCustomVideoRender(boolean enable, ZegoCustomVideoRenderConfig config) {
        int errorCode = ZegoExpressEngineJniAPI.enableCustomVideoRenderJni(enable, config);
        // Module 1 is ZegoInnerModule.ENGINE, the same module used for enableCustomVideoCapture.
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 1, "enableCustomVideoRender", errorCode);
    }

    @Override
    public void setAudioEqualizerGain(int bandIndex, float bandGain) {
        int errorCode = ZegoExpressEngineJniAPI.setAudioEqualizerGainJni(bandIndex, bandGain);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 7, "setAudioEqualizerGain", errorCode);
    }

    @Override
    public void setCaptureVolume(int volume) {
        int errorCode = ZegoExpressEngineJniAPI.setCaptureVolumeJni(volume);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "setCaptureVolume", errorCode);
    }

    /**
     * Mute publish audio signal
     * @param mute		Whether to mute the audio signal for publishing
     */
    @Override
    public void muteAudioOutput(boolean mute) {
        int errorCode = ZegoExpressEngineJniAPI.muteAudioOutputJni(mute);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "muteAudioOutput", errorCode);
    }

    @Override
    public void enableAudioCaptureDevice(boolean enable) {
        int errorCode = ZegoExpressEngineJniAPI.enableAudioCaptureDeviceJni(enable);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "enableCaptureDevice", errorCode);
    }

    @Override
    public void setAudioMixingHandler(IZegoAudioMixingHandler handler) {
        iZegoAudioMixingHandler = handler;
    }

    @Override
    public void enableAudioMixing(boolean enable) {
        int errorCode = ZegoExpressEngineJniAPI.enableAudioMixingJni(enable);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 1, "enableAudioMixing", errorCode);
    }

    @Override
    public void muteLocalAudioMixing(boolean mute) {
        int errorCode = ZegoExpressEngineJniAPI.muteLocalAudioMixingJni(mute);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 1, "muteLocalAudioMixing", errorCode);
    }

    @Override
    public void setAudioMixingVolume(int volume) {
        int errorCode = ZegoExpressEngineJniAPI.setAudioMixingVolumeJni(volume);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 1, "setAudioMixingVolume", errorCode);
    }

    @Override
    public void setAudioMixingVolume(int volume, ZegoVolumeType type) {
        // type must be non-null. The single-argument overload calls a separate native function
        // rather than passing a default type.
        int errorCode = ZegoExpressEngineJniAPI.setAudioMixingVolumeJniWithType(volume, type.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 1, "setAudioMixingVolume", errorCode);
    }

    @Override
    public void sendSEI(byte[] SEIData) {
        sendSEI(SEIData, ZegoPublishChannel.MAIN);
    }

    @Override
    public void sendSEI(byte[] SEIData, ZegoPublishChannel channel) {
        // channel must be non-null here, whereas the audio IO methods below substitute MAIN for a
        // null channel.
        int errorCode = ZegoExpressEngineJniAPI.sendSEIJni(SEIData, channel.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "sendSEI", errorCode);
    }

    @Override
    public void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config) {
        enableCustomAudioIO(enable, config, ZegoPublishChannel.MAIN);
    }

    @Override
    public void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config, ZegoPublishChannel channel) {
        // A null config becomes a default ZegoCustomAudioConfig, whose sourceType is read, and a
        // null channel is sent as MAIN.
        config = (config == null ? new ZegoCustomAudioConfig() : config);
        int errorCode = ZegoExpressEngineJniAPI.enableCustomAudioIOJni(enable, config.sourceType.value(), channel == null ? ZegoPublishChannel.MAIN.value() : channel.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 12, "enableCustomAudioIO", errorCode);
    }

    @Override
    public void sendCustomAudioCaptureAACData(ByteBuffer data, int dataLength, int configLength, long referenceTimeMillisecond, ZegoAudioFrameParam params) {
        sendCustomAudioCaptureAACData(data, dataLength, configLength, referenceTimeMillisecond, params, ZegoPublishChannel.MAIN);
    }

    @Override
    public void sendCustomAudioCaptureAACData(ByteBuffer data, int dataLength, int configLength, long referenceTimeMillisecond, ZegoAudioFrameParam params, ZegoPublishChannel channel) {
        // Null params and channel get the same defaults as enableCustomAudioIO. Failures are
        // logged without forcing a message box, as for video frames.
        params = (params == null ? new ZegoAudioFrameParam() : params);
        channel = (channel == null ? ZegoPublishChannel.MAIN : channel);
        int errorCode = ZegoExpressEngineJniAPI.sendCustomAudioCaptureAACDataJni(data, dataLength, configLength, referenceTimeMillisecond, params.sampleRate.value(), params.channel.value(), channel.value());
        if (errorCode != ZEGO_ERRCODE_SUCCESS) {
            printDebugInfoEx(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 12, "sendCustomAudioCaptureAACData", errorCode, false);
        }
    }

    @Override
    public void sendCustomAudioCapturePCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam params) {
        sendCustomAudioCapturePCMData(data, dataLength, params, ZegoPublishChannel.MAIN);
    }

    @Override
    public void sendCustomAudioCapturePCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam params, ZegoPublishChannel channel) {
        // The same defaults and failure-only logging as the AAC path apply, without the codec
        // config length.
        params = (params == null ? new ZegoAudioFrameParam() : params);
        channel = (channel == null ? ZegoPublishChannel.MAIN : channel);

        int errorCode = ZegoExpressEngineJniAPI.sendCustomAudioCapturePCMDataJni(data, dataLength, params.sampleRate.value(), params.channel.value(), channel.value());
        if (errorCode != ZEGO_ERRCODE_SUCCESS) {
            printDebugInfoEx(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 12, "sendCustomAudioCapturePCMData", errorCode, false);
        }
    }

    @Override
    public void fetchCustomAudioRenderPCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam params) {
        // Has no channel argument. A null params falls back to a default ZegoAudioFrameParam, and
        // only failures are logged.
        params = (params == null ? new ZegoAudioFrameParam() : params);

        int errorCode = ZegoExpressEngineJniAPI.fetchCustomAudioRenderPCMDataJni(data, dataLength, params.sampleRate.value(), params.channel.value());
        if (errorCode != ZEGO_ERRCODE_SUCCESS) {
            printDebugInfoEx(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 12, "fetchCustomAudioRenderPCMData", errorCode, false);
        }
    }

    @Override
    public void setCustomAudioProcessHandler(IZegoCustomAudioProcessHandler handler)
    {
        // Cleared by release, which calls this setter with null.
        iZegoCustomAudioProcessHandler = handler;
    }

    @Override
    public void enableCustomAudioCaptureProcessing(boolean enable, ZegoCustomAudioProcessConfig config)
    {
        // A null config sends zero for sample count, channels and sample rate. The native result
        // is discarded.
        int sampleRate = 0;
        int sampleCount = 0;
        int channelCount = 0;
        if (config != null) {
            sampleCount = config.samples;
            channelCount = config.channel.value();
            sampleRate = config.sampleRate.value();
        }
        ZegoExpressEngineJniAPI.enableCustomAudioCaptureProcessingJni(enable, sampleCount, channelCount, sampleRate);
    }

    @Override
    public void enableCustomAudioRemoteProcessing(boolean enable, ZegoCustomAudioProcessConfig config)
    {
        // Same zero defaults for a null config as the capture variant; only the JNI function
        // differs.
        int sampleRate = 0;
        int sampleCount = 0;
        int channelCount = 0;
        if (config != null) {
            sampleCount = config.samples;
            channelCount = config.channel.value();
            sampleRate = config.sampleRate.value();
        }
        ZegoExpressEngineJniAPI.enableCustomAudioRemoteProcessingJni(enable, sampleCount, channelCount, sampleRate);
    }

    /**
     * Set the fill mode of the video
     *
     * @param viewMode View mode
     */
    @Override
    public void setCustomVideoCaptureFillMode(ZegoViewMode viewMode) {
        setCustomVideoCaptureFillMode(viewMode, ZegoPublishChannel.MAIN);
    }

    /**
     * Set the fill mode of the video
     *
     * @param viewMode View mode
     * @param channel publish channel
     */
    @Override
    public void setCustomVideoCaptureFillMode(ZegoViewMode viewMode, ZegoPublishChannel channel) {
        // viewMode must be non-null. Only failures are logged, but through printDebugInfo, so the
        // debug box is not suppressed as it is for frame sends.
        int errorCode = ZegoExpressEngineJniAPI.setCustomVideoCaptureFillModeJni(viewMode.value(), channel.value());
        if (errorCode != ZEGO_ERRCODE_SUCCESS) {
            printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 11, "setCustomVideoCaptureFillMode", errorCode);
        }
    }

    @Override
    public void setCustomVideoCaptureFlipMode(ZegoVideoFlipMode viewMode) {
        setCustomVideoCaptureFlipMode(viewMode, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setCustomVideoCaptureFlipMode(ZegoVideoFlipMode viewMode, ZegoPublishChannel channel) {
        // The native result is discarded, and viewMode must be non-null.
        ZegoExpressEngineJniAPI.setCustomVideoCaptureFlipModeJni(viewMode.value(), channel.value());
    }

    @Override
    public void loginMultiRoom(String roomID, ZegoRoomConfig config) {
        // A null roomID is sent as an empty string, as in the three-argument loginRoom.
        int errorCode = ZegoExpressEngineJniAPI.loginMultiRoomJni(roomID == null ? "" : roomID, config);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 2, "loginMultiRoom", errorCode);
    }

    @Override
    public void sendBroadcastMessage(String roomID, String message, IZegoIMSendBroadcastMessageCallback cb) {
        // The callback is keyed by the returned int. The log always reports code 0 at INFO under
        // module 9, ZegoInnerModule.IM.
        int errorCode = ZegoExpressEngineJniAPI.sendBroadcastMessageJni(roomID, message);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sIMSendBoradcastMssageHandler.put(errorCode, cb);
        }
        printDebugInfo(ZegoDebugLevel.INFO, 9, "sendBroadcastMessage", 0);
    }

    @Override
    public void sendBarrageMessage(String roomID, String message, IZegoIMSendBarrageMessageCallback cb) {
        // Unlike broadcast and custom commands, this path writes no log.
        int errorCode = ZegoExpressEngineJniAPI.sendBarrageMessageJni(roomID, message);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sIMSendBarragetMssageHandler.put(errorCode, cb);
        }
    }

    @Override
    public void sendCustomCommand(String roomID, String command, ArrayList<ZegoUser> toUserList, IZegoIMSendCustomCommandCallback  callback) {
        // toUserList must be non-null. It is copied into an array, so an empty list sends an empty
        // array. roomID is passed last to the native call.
        int errorCode = ZegoExpressEngineJniAPI.sendCustomerMessageJni(command, toUserList.toArray(new ZegoUser[toUserList.size()]), roomID);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sIMSendCustomCommandHandler.put(errorCode, callback);
        }
        printDebugInfo(ZegoDebugLevel.INFO, 9, "sendCustomCommand", 0);
    }

    @Override
    public void enableBeautify(int feature) {
        enableBeautify(feature, ZegoPublishChannel.MAIN);
    }

    @Override
    public void enableBeautify(int feature, ZegoPublishChannel channel) {
        int errorCode = ZegoExpressEngineJniAPI.enableBeautifyJni(feature, channel.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "enableBeautify", errorCode);
    }

    @Override
    public void setBeautifyOption(ZegoBeautifyOption option) {
        setBeautifyOption(option, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setBeautifyOption(ZegoBeautifyOption option, ZegoPublishChannel channel) {
        int errorCode = ZegoExpressEngineJniAPI.setBeautifyOptionJni(option, channel.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "setBeautifyOption", errorCode);
    }

    @Override
    public void setPublishWatermark(ZegoWatermark watermark, boolean isPreviewVisible) {
        setPublishWatermark(watermark, isPreviewVisible, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setPublishWatermark(ZegoWatermark watermark, boolean isPreviewVisible, ZegoPublishChannel channel) {
        int errorCode = ZegoExpressEngineJniAPI.setPublishWatermarkJni(watermark,isPreviewVisible, channel.value());
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "setPublishWatermark", errorCode);
    }

    @Override
    public void uploadLog() {
        // The native call returns nothing here, and the log always reports success.
        ZegoExpressEngineJniAPI.uploadLogJni();
        printDebugInfo(ZegoDebugLevel.INFO, 1, "uploadLog", 0);
    }

    @Override
    public void setDebugVerbose(boolean enable, ZegoLanguage language)
    {
        // The language parameter shadows the static field. It goes only to native code, and the
        // static field used by printDebugInfoEx and createEngine stays unchanged.
        ZegoExpressEngineJniAPI.setDebugVerboseJni(enable, language.value());
        printDebugInfo(ZegoDebugLevel.INFO, 1, "setDebugVerbose", 0);
    }

    /**
     * Stores the handler only while an engine exists, under the class lock. Replacing one non-null
     * handler with another is refused and logged as an ERROR with code 1000008, but null is always
     * accepted. To switch handlers, call setEventHandler(null) and then
     * setEventHandler(newHandler).
     */
    @Override
    public void setEventHandler(IZegoEventHandler handler) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            if (engine != null) {
                if (eventHandler != null && handler != null) {
                    printDebugInfo(ZegoDebugLevel.ERROR, 1, "setEventHandler", 1000008);
                    return;
                }
                eventHandler = handler;
            }
        }

    }

    @Override
    public void enableCheckPoc(boolean enable)
    {
        int errorCode = ZegoExpressEngineJniAPI.enableCheckPocJni(enable);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 3, "enableCheckPoc", errorCode);
    }

    @Override
    public void enableHeadphoneMonitor(boolean enable)
    {
        // Module 6 equals ZegoInnerModule.DEVICE, the same module used by setBuiltInSpeakerOn and
        // setHeadphoneMonitorVolume.
        int errorCode = ZegoExpressEngineJniAPI.enableHeadphoneMonitorJni(enable);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 6, "enableHeadphoneMonitor", errorCode);
    }

    @Override
    public void enableVirtualStereo(boolean enable, int angle)
    {
        int errorCode = ZegoExpressEngineJniAPI.enableVirtualStereoJni(enable, angle);
        printDebugInfo(errorCode == ZEGO_ERRCODE_SUCCESS ? ZegoDebugLevel.INFO : ZegoDebugLevel.ERROR, 7, "enableVirtualStereo", errorCode);
    }

    /**
     * Names the module numbers that the methods above pass as literals to printDebugInfo. For
     * example, 11 for CUSTOM_VIDEO_IO and 12 for CUSTOM_AUDIO_IO.
     */
    public static final class ZegoInnerModule {
        public static final int COMMON = 0;
        public static final int ENGINE = 1;
        public static final int ROOM = 2;
        public static final int PUBLISHER = 3;
        public static final int PLAYER = 4;
        public static final int MIXER = 5;
        public static final int DEVICE = 6;
        public static final int PREPROCESS = 7;
        public static final int MEDIAPLAYER = 8;
        public static final int IM = 9;
        public static final int RECODER = 10;
        public static final int CUSTOM_VIDEO_IO = 11;
        public static final int CUSTOM_AUDIO_IO = 12;
    }
}
