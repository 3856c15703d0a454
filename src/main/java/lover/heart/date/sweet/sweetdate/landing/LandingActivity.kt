package lover.heart.date.sweet.sweetdate.landing

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.RemoteDataSource
import com.example.config.StatusBarHelper
import com.example.config.UserSession
import com.example.config.clickWithTrigger
import com.example.config.config.PrefStore
import com.example.config.model.CommonResponseT
import com.example.config.model.LoginModel
import com.social.livechat.videocall.text.R
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import lover.heart.date.sweet.sweetdate.HomeActivity
import lover.heart.date.sweet.sweetdate.guide.GuideStartActivity

/**
 * The launcher, also what CrashHandler restarts: registers this device with the server (or logs it in
 * again) and keeps the user id and session token it answers, loads the server's config, then sends a
 * user who has not been through the guide into it and a known user home. The guide's last step keeps
 * the picked gender under hasShowFreshGuide, which marks a known user.
 */
class LandingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTransparent(this)
        setContentView(R.layout.activity_landing)
        // Retry runs the same login, which hides this button again as it starts.
        findViewById<View>(R.id.landing_retry).clickWithTrigger { login() }
        login()
    }

    private fun login() {
        findViewById<View>(R.id.landing_retry).visibility = View.GONE
        // A missing device id is still sent, as an empty string, rather than skipping the request.
        RemoteDataSource.getApi().login(UserSession.getDeviceId() ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CommonResponseT<LoginModel>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(response: CommonResponseT<LoginModel>) {
                    val user = response.data
                    // Success needs both code 0 and a non-empty udid; anything else goes to failed
                    // with the server's msg.
                    if (response.code == 0 && !user?.udid.isNullOrEmpty()) {
                        // The check above guarantees user and udid are non-null here.
                        PreferenceStore.getInstance().putString(PrefStore.UserPrefKeys.userIdKey, user!!.udid!!)
                        // A missing token is stored as an empty string, so the value from an
                        // earlier login is overwritten.
                        PreferenceStore.getInstance().putString(PrefStore.TokenPair.second, user.token ?: "")
                        CommonConfig.getInstance().fetchConfig()
                        goOn()
                    } else {
                        failed(response.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    // Network and parse errors take the same path as a rejected login.
                    failed(e.toString())
                }

                override fun onComplete() {}
            })
    }

    /** A user logged in before goes on with the id kept; a new one can only retry. */
    private fun failed(reason: String?) {
        AppLogger.log("login failed: $reason")
        if (UserSession.getUserId().isNotEmpty()) {
            goOn()
        } else {
            findViewById<TextView>(R.id.landing_retry).visibility = View.VISIBLE
        }
    }

    private fun goOn() {
        // Only emptiness is checked; the gender kept there is never read here.
        val known = !PreferenceStore.getInstance().getString(PrefStore.hasShowFreshGuide, "").isNullOrEmpty()
        startActivity(Intent(this, if (known) HomeActivity::class.java else GuideStartActivity::class.java))
        // Finishing drops the launcher from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }
}
