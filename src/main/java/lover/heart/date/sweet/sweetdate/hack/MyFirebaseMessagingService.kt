/*
 * Receives push data messages and turns them into a custom notification that opens
 * HomePageActivity with the message's deep link passed as extras. onMessageReceived shows
 * notifications only when the current process is not the main one. showNotification reads the uri,
 * id, title, desc and image fields and builds the click intent and three RemoteViews layouts. If
 * an image URL is present, the image is downloaded on an IO thread. On the main thread the code
 * then posts either a thumbnail layout or a default layout. onNewToken saves each new push token
 * and sends it to the server along with the session token.
 */
package lover.heart.date.sweet.sweetdate.hack

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.NotificationCompat
import com.example.config.PreferenceStore
import com.example.config.TimeFormatter
import com.example.config.UserSession
import com.example.config.config.PrefStore
import com.example.config.RemoteDataSource
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.social.livechat.videocall.text.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.home.HomeFragment
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.utils.AppLogger
import lover.heart.date.sweet.sweetdate.utils.DeepLinkTracker
import okhttp3.OkHttpClient
import okhttp3.Request

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Used when the message has no notifyId or it is not an integer. It also feeds the channel id
     * and the PendingIntent request code, so all such messages share one notification slot and
     * replace each other.
     */
    private var defaultNotificationId = 2223

    /**
     * Does nothing when the data has no "uri" entry, since every path needs the uri for the click
     * intent.
     */
    private fun showNotification(data: Map<String, String>) {
        val dataUri = data["uri"]
        if (dataUri == null) {
            return
        }
        val uri = Uri.parse(dataUri)
        val notifyIdStr = data.get(PrefStore.notifyId)
        var notifyId = defaultNotificationId
        // For example, "7" gives id 7 and a channel of channelIdDateKey plus "7". "abc" throws
        // NumberFormatException, which is printed, and the id stays 2223.
        if (!notifyIdStr.isNullOrEmpty()) {
            try {
                notifyId = notifyIdStr.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
        val notifyChannelId = PrefStore.channelIdDateKey + notifyId
        var logContext = "notifyChannelId:" + notifyChannelId
        val mNotifyMgr = NotificationManagerCompat.from(
            applicationContext
        ) ?: return
        // The receipt is reported once for every message that carries a uri, before any
        // notification is built.
        DeepLinkTracker.reportReceive(uri)
        var deepLinkIntent = Intent(Intent.ACTION_VIEW, uri)
        // Both branches send HomePageActivity the same extras, except that the non-main-process
        // branch also adds BACK_START "1".
        if (App.getInstance().isMainProcess()) {
            // For example, ".../x?authorId=42" yields "42". A uri without that query parameter
            // yields "-1".
            val authorId = uri.getQueryParameter("authorId") ?: "-1"
            deepLinkIntent = Intent(App.getInstance(), HomePageActivity::class.java).apply {
                var b1 = Bundle().apply {
                    putString(HomeFragment.TERMINATE_PATH, uri.path)
                    putString(HomeFragment.AUTHOR_ID, authorId)
                    putString(HomeFragment.NOTIFICATION, "1")
                    putString("uri_data", uri.toString())
                    putString(HomeFragment.NOTIFY_CHANNEL_ID, notifyChannelId)

                }
                putExtras(b1)
            }

        } else {
            val authorId = uri.getQueryParameter("authorId") ?: "-1"

            deepLinkIntent = Intent(App.getInstance(), HomePageActivity::class.java).apply {
                var b1 = Bundle().apply {
                    putString(HomeFragment.TERMINATE_PATH, uri.path)
                    putString(HomeFragment.AUTHOR_ID, authorId)
                    putString(HomeFragment.BACK_START, "1")
                    putString(HomeFragment.NOTIFICATION, "1")
                    putString("uri_data", uri.toString())
                    putString(HomeFragment.NOTIFY_CHANNEL_ID, notifyChannelId)

                }
                putExtras(b1)
            }
        }
        // The request code is notifyId. Messages with different ids get separate PendingIntents,
        // while a repeated id reuses one, and FLAG_UPDATE_CURRENT swaps in the newest extras.
        val pendingDeepLinkIntent = PendingIntent.getActivity(
            this,
            notifyId, deepLinkIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // From Android O onward, a notification needs a channel. The id returned by
        // AppLogger.createChannel is asserted non-null.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = AppLogger.createChannel(
                this,
                notifyChannelId,
            )
            NotificationCompat.Builder(App.getInstance().applicationContext, notificationChannel!!)
        } else {
            NotificationCompat.Builder(this, notifyChannelId)
        }
        // The small and big layouts are used only when the thumbnail loads. big2 serves as both
        // the collapsed and expanded view otherwise. All three share the click intent, title, desc
        // and icon set below.
        val small = RemoteViews(
            App.getInstance().packageName, R.layout.custom_notification_small
        )
        val big = RemoteViews(
            App.getInstance().packageName, R.layout.custom_notification
        )
        val big2 = RemoteViews(
            App.getInstance().packageName, R.layout.custom_notification_new
        )
        small.setOnClickPendingIntent(R.id.layout, pendingDeepLinkIntent);
        big.setOnClickPendingIntent(R.id.layout, pendingDeepLinkIntent);
        big2.setOnClickPendingIntent(R.id.layout, pendingDeepLinkIntent);

        small.setTextViewText(R.id.title, data["title"])
        big.setTextViewText(R.id.title, data["title"])
        big2.setTextViewText(R.id.title, data["title"])

        small.setTextViewText(R.id.desc, data["desc"])
        big.setTextViewText(R.id.desc, data["desc"])
        big2.setTextViewText(R.id.desc, data["desc"])

        var notiAppIcon = R.mipmap.icon_online_live_chat
        small.setImageViewResource(R.id.icon, notiAppIcon)
        big.setImageViewResource(R.id.icon, notiAppIcon)
        big2.setImageViewResource(R.id.icon, notiAppIcon)
        var thumbUrl = data["image"]
        if (thumbUrl != null) {
            // Download the thumbnail first; fall back to the default layout if that fails
            Observable.create<Bitmap?> {
                try {
                    var client = OkHttpClient()
                    var request =
                        Request.Builder().url(thumbUrl)
                            .build()
                    val execute = client.newCall(request).execute()
                    // A non-2xx response goes to the error callback, so it gets the default layout
                    // rather than a broken image.
                    if (!execute.isSuccessful) {
                        // An unsuccessful response is reported to the error callback below.
                        it.onError(IllegalStateException("Unsuccessful response"))
                        return@create
                    }
                    // If the bytes can't be decoded, decodeStream returns null. RxJava's create
                    // emitter turns onNext(null) into an error, which also ends in the default
                    // layout.
                    val bitmap = BitmapFactory.decodeStream(execute.body()!!.byteStream())

                    it.onNext(bitmap)
                } catch (e: Exception) {

                    it.onError(e)
                }

            }.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The thumbnail is set only in the expanded layout; the collapsed one keeps
                    // just the icon and text.
                    big.setImageViewBitmap(R.id.thumb, it)
                    builder.setContentIntent(pendingDeepLinkIntent)
                    builder.setCustomContentView(small)
                    builder.setCustomBigContentView(big)
                    builder.setContentTitle(data["title"])
                    builder.setAutoCancel(true)
                    builder.setOnlyAlertOnce(true)
                    builder.setContentText(data["desc"])

                    builder.setSmallIcon(notiAppIcon)
                    val n = builder.build()
                    mNotifyMgr.notify(notifyId, n)
                }, {

                    // Runs for any download, HTTP or decode failure, and shows the default
                    // thumbnail with the app name and current short time.
                    big2.setImageViewResource(R.id.thumb, R.drawable.noti_icon)
                    big2.setTextViewText(
                        R.id.app_name, resources.getString(R.string.app_name) + " " +
                                TimeFormatter.formatShort(
                                    System.currentTimeMillis()
                                )
                    )


                    builder.setContentIntent(pendingDeepLinkIntent)
                    builder.setCustomContentView(big2)
                    builder.setCustomBigContentView(big2)
                    builder.setContentTitle(data["title"])
                    builder.setAutoCancel(true)
                    builder.setOnlyAlertOnce(true)
                    builder.setContentText(data["desc"])

                    builder.setSmallIcon(notiAppIcon)
                    val n = builder.build()
                    mNotifyMgr.notify(notifyId, n)
                })


        } else {

            // With no image URL, the same default layout as the download-failure path is built.
            // Here the time is appended directly after the app name.
            big2.setImageViewResource(R.id.thumb, R.drawable.noti_icon)
            big2.setTextViewText(
                R.id.app_name, resources.getString(R.string.app_name) +
                        TimeFormatter.formatShort(
                            System.currentTimeMillis()
                        )
            )
            builder.setContentIntent(pendingDeepLinkIntent)
            builder.setCustomContentView(big2)
            builder.setCustomBigContentView(big2)
            builder.setContentTitle(data["title"])
            builder.setAutoCancel(true)
            builder.setOnlyAlertOnce(true)
            builder.setContentText(data["desc"])

            builder.setSmallIcon(notiAppIcon)
            val n = builder.build()
            mNotifyMgr.notify(notifyId, n)
        }

    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    /**
     * Data is logged for every message, but a notification is shown only when this process is not
     * the main one. Messages received in the main process produce no notification here.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        var from = "onMessageReceived: " + remoteMessage.data
        com.example.config.AppLogger.log("fcm " + remoteMessage.data)
        remoteMessage.data?.run {
            if (!App.getInstance().isMainProcess()) {
                showNotification(this)
            }
        }
    }

    override fun onMessageSent(s: String) {
        super.onMessageSent(s)
        var from = "onMessageSent: " + s
    }

    override fun onNewToken(s: String) {
        super.onNewToken(s)
        // Blank tokens are ignored. Otherwise, the token is stored locally first and then sent to
        // the server.
        if (s.isNotBlank()) {
            PreferenceStore.getInstance().putString(
                PrefStore.UserPrefKeys.fcmTokenKey,
                s
            )
            // The response is ignored. The empty error handler swallows failures instead of
            // leaving them unhandled, so a failed upload is not retried here.
            RemoteDataSource.getApi().refreshToken(s, UserSession.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    var from = "" + it.msg
                }, {})
        }
        var from = "onNewToken: " + s
    }

    override fun onSendError(s: String, e: Exception) {
        super.onSendError(s, e)
    }
}
