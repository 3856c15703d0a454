/*
 * Static helpers around one ZegoExpressEngine for room login, beauty filters and the local camera
 * preview. The engine is fetched lazily and cached, and engine calls are skipped while none is
 * available. Starting a preview first cancels any pending delayed stop, and stopping is either
 * immediate or scheduled 10 seconds later with an RxJava timer, so the engine and the timer's
 * Disposable are the state these calls share.
 */
package com.example.config

import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoBeautifyFeature
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset
import im.zego.zegoexpress.entity.ZegoBeautifyOption
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoVideoConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class ZegoPreviewManager {

    companion object EngineHelper {

        private var engine: ZegoExpressEngine? =
            null

        // 内部持有的 Disposable，便于在取消预览时及时释放计时资源
        private var previewDisposable: Disposable? = null

        val controller =
            DelegatingEventHandler()
        val tag = "ZegoEngine" // 日志标签

        // 懒加载方式持有引擎实例
        fun obtainEngine(): ZegoExpressEngine? {
            // getEngine() may give null, in which case nothing is cached and the next call tries
            // again.
            if (engine == null) {
                setEngine(ZegoExpressEngine.getEngine())
            }
            return engine
        }

        // 设置引擎实例
        fun setEngine(engine: ZegoExpressEngine?) {
            // Replaces the cached engine; null makes the next obtainEngine() fetch it afresh.
            EngineHelper.engine =
                engine
        }

        fun loginMultiRoom(roomId: String, config: ZegoRoomConfig?) {
            obtainEngine()?.loginMultiRoom(roomId, config)
        }

        fun enableBeautify() {
            // Bit flags OR-ed into one mask so polishing and skin whitening are both enabled at
            // once.
            val features: Int =
                ZegoBeautifyFeature.POLISH.value() or
                        ZegoBeautifyFeature.SKIN_WHITEN.value()

            obtainEngine()?.enableBeautify(features)

            val option = ZegoBeautifyOption()
            // ~\~ en: Polishing strength
            option.polishStep = 0.8
            // ~\~ en: Whitening strength
            option.whitenFactor = 0.7

            obtainEngine()?.setBeautifyOption(option)
        }

        // 启动预览，默认使用主推流通道和 270p 画质
        fun startPreview(canvas: ZegoCanvas?) {
            startPreview(
                canvas,
                ZegoPublishChannel.MAIN
            )
        }

        fun startPreview(
            canvas: ZegoCanvas?,
            channel: ZegoPublishChannel?
        ) {
            startPreviewWithPreset(
                canvas,
                channel,
                ZegoVideoConfigPreset.PRESET_270P
            )
        }

        // 先根据画质参数配置视频采集，再拉起预览画面
        fun startPreviewWithPreset(
            canvas: ZegoCanvas?,
            channel: ZegoPublishChannel?,
            preset: ZegoVideoConfigPreset?
        ) {
            // ~\~ en: Start the preview, and stop the timer first if it is still running.
            previewDisposable?.let { disposable ->
                disposable.dispose()
                // Cancelling here keeps a stop scheduled earlier by setPreviewEnabled(false) from
                // closing the new preview when its timer fires.
                previewDisposable = null
            }

            // 根据传入的 preset 设置输出分辨率、码率和帧率
            val videoConfig =
                ZegoVideoConfig(
                    preset
                )
            // The video config is set before the preview starts so the preview uses the chosen
            // preset.
            obtainEngine()?.setVideoConfig(videoConfig)
            // 真正启动预览
            obtainEngine()?.startPreview(
                canvas,
                channel
            )
        }

        // 停止预览：为 true 时立即停止，否则在 10 秒后停止
        fun setPreviewEnabled(enabled: Boolean) {
            if (enabled) {
                previewDisposable?.dispose()
                previewDisposable = null
                obtainEngine()?.stopPreview()
            } else {
                // A timer starts only when none is pending, so repeated false calls keep the first
                // deadline: calls at 0 s and 5 s still stop the preview at 10 s.
                if (previewDisposable == null) {
                    previewDisposable = Observable.timer(
                        10,
                        TimeUnit.SECONDS
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            PreviewStopConsumer,
                            IgnoreErrorConsumer
                        )
                }
            }
        }
        /**
         * Runs on the main thread when the timer ends; clearing the field lets a later false call
         * schedule a new timer.
         */
        object PreviewStopConsumer :
            Consumer<Long> {
            override fun accept(t: Long?) {
                obtainEngine()?.stopPreview()
                previewDisposable = null
            }
        }
        /**
         * Supplying an error consumer keeps a timer error from going to RxJava's global error
         * handler.
         */
        object IgnoreErrorConsumer :
            Consumer<Throwable> {
            override fun accept(t: Throwable?) {
                // 忽略计时器错误
            }
        }
    }
}
