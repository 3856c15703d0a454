/*
 * Shows a web payment page in a WebView loaded from the "url" intent extra, with a spinner and a
 * security overlay covering it until progress passes 10 or the page finishes. When a navigation
 * URL contains the success path, it refreshes the balance through CommonConfig. It also starts a
 * five-second countdown that finishes the activity and shows a success popup whose OK button
 * cancels the countdown and finishes at once. The back key walks web history first. onDestroy
 * destroys the WebView, disposes the disposable and cancels the timer.
 */
package com.example.config.coin

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatTextView
import com.example.config.R
import com.example.config.StatusBarHelper
import com.example.config.SystemUtil
import com.example.config.base.BaseActivity
import com.example.config.clickWithTrigger
import com.zyyoona7.popup.EasyPopup
import io.reactivex.disposables.Disposable
import com.example.config.CommonConfig
import com.wang.avi.AVLoadingIndicatorView
import me.jessyan.autosize.utils.AutoSizeUtils

class PayPalWebActivity : BaseActivity() {
    private var disposable: Disposable? = null
    private var timer: CountDownTimer? = null
    /**
     * These lookups are lazy, so they must not run before setContentView in onCreate.
     */
    private val loading by lazy { findViewById<AVLoadingIndicatorView>(R.id.loading) }
    private val security by lazy { findViewById<View>(R.id.security) }
    private val iv_back by lazy { findViewById<View>(R.id.iv_back) }
    private val webView by lazy { findViewById<WebView>(R.id.webView) }
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paypal_web)
        StatusBarHelper.setColor(this, Color.WHITE, 0)
        StatusBarHelper.setLightMode(this)
        // initViews runs after setContentView because the lazy lookups need the inflated layout.
        initViews()
        // When the extra is absent, url stays null and no page is loaded.
        url = intent.getStringExtra("url")
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        val webSettings = webView.getSettings()

        // JavaScript and DOM storage are enabled so that scripts on the payment page can run and
        // store data.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setJavaScriptEnabled(true)
        //不支持屏幕缩放
        webSettings.setSupportZoom(false)
        //不显示webview缩放按钮
        webSettings.setBuiltInZoomControls(false)
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setAppCacheEnabled(true)
        //开启本地DOM存储
        webSettings.setDomStorageEnabled(true)
        webSettings.setLoadsImagesAutomatically(true)
        webSettings.setMediaPlaybackRequiresUserGesture(false)
        // The app cache lives in the "webcache" folder under the app's cache directory.
        webSettings.setAppCachePath(applicationContext.cacheDir.absolutePath + "/webcache")
        url?.let {
            webView.loadUrl(it)
        }

    }

    private var url: String? = null
    override fun onDestroy() {
        super.onDestroy()
        webView.destroy()
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()

            }
        }
        // Cancelling here stops onFinish from calling finish on an already destroyed activity.
        timer?.cancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // While web history exists, back returns to the previous page. Otherwise normal key
        // handling applies.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {

                webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }



    fun initViews() {


        loading.setIndicator("BallScaleIndicator")
        loading.show()
        iv_back?.clickWithTrigger {
            finish()
        }
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {
        /**
         * 当加载的页面需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
         * 则返回true,不接管则返回false
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

            // The check is a substring match on the full URL, so query strings do not prevent it.
            // Returning super's result still lets the WebView load the success page.
            if (request?.url?.toString()?.contains("shop.example/success")!!) {
                setPaid(paid = true)
                startCloseTimer()
                showSuccessPopup("Congratulations for your purchase success!")

            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        /**
         * 在页面加载开始时调用
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }


        /**
         * 在页面加载结束时调用
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Both this callback and onProgressChanged hide the overlay, and the one that runs
            // second has no further effect.
            loading.setVisibility(View.GONE)
            loading.hide()
            security.setVisibility(View.GONE)
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }


    }


    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        // Confirms every JavaScript alert without showing a dialog, so page scripts continue.
        // Returning true tells the WebView the alert was handled.
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {

            result?.confirm()
            return true
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // For example, at 11% progress the spinner and overlay are hidden while the page is
            // still loading.
            if (newProgress > 10) {
                loading.setVisibility(View.GONE)
                loading.hide()
                security.setVisibility(View.GONE)
            }
        }
    }

    /** After PayPal's success page the server has credited the order: the balance and VIP are fetched again. */
    fun setPaid(paid: Boolean) {
        // A false argument does nothing.
        if (paid) {
            CommonConfig.getInstance().refreshBalance()
        }
    }

    fun showSuccessPopup(content: String) {
        // runOnUiThread runs the block at once on the UI thread and posts it from any other
        // thread.
        runOnUiThread {
            val popup = EasyPopup.create()
            // The width is the screen width minus 40dp; for example, a 1080px screen at density 3
            // gives 1080 − 120 = 960px.
            popup.setContentView(this, R.layout.paypal_popu_success, SystemUtil.getScreenWidth(applicationContext) - AutoSizeUtils.dp2px(applicationContext, 40f),
                ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply()
            val ok = popup.findViewById<View>(R.id.ok)
            popup.findViewById<AppCompatTextView>(R.id.buy_number_et)?.setText(content)
            if (ok != null) {
                ok.clickWithTrigger {
                    if (popup != null) {
                        popup.dismiss()
                    }
                    // Cancelling the countdown before finishing keeps onFinish from calling finish
                    // a second time.
                    getTimer()?.cancel()
                    finish()
                }

            }
            // The popup is shown only while the activity is alive, so it is not attached to a
            // window that is closing.
            if (!isFinishing && !isDestroyed && popup != null) {
                popup.showAtLocation(window?.decorView, Gravity.CENTER, 0, 0)
            }

        }
    }


    fun startCloseTimer() {
        // Cancelling any earlier countdown leaves only one running if the success redirect
        // repeats. It runs 5000 ms with 1000 ms ticks that do nothing, then finishes.
        timer?.cancel()
        timer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                finish()

            }
        }.apply {
            start()
        }
    }

    /**
     * Read by the popup's OK handler so it can cancel the pending auto-close.
     */
    fun getTimer(): CountDownTimer? {
        return timer
    }


}
