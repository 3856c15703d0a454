/*
 * Final step of the guide flow: the user picks Male or Female, and the continue button saves that
 * choice, sends the profile to the server and opens HomeActivity. The gender field is the shared
 * state. The two gender views overwrite it and swap their backgrounds, and saveAndSubmit reads it
 * when continue is clicked. Nickname and avatar come from CommonConfig, where GuideSixActivity may
 * have set them. The server call runs on an IO thread and only logs its outcome, so navigation and
 * GuideActivityStack.finishAll go ahead without waiting for it.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.content.Intent
import android.os.Bundle
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.clickWithTrigger
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.model.CommonResponse
import com.example.config.RemoteDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import android.view.View
import lover.heart.date.sweet.sweetdate.HomeActivity
import lover.heart.date.sweet.sweetdate.R
import org.json.JSONObject

class GuideSevenActivity : GuideAbstractActivity() {
    /**
     * Starts as "Male", so that is what gets saved if neither gender view is clicked before
     * continue.
     */
    var gender: String = "Male"

    override fun getLayoutId(): Int {
        return R.layout.activity_guide_seven
    }

    override fun setupViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tv_continue = findViewById<View>(R.id.tv_continue)
        val male_fl = findViewById<View>(R.id.male_fl)
        val female_fl = findViewById<View>(R.id.female_fl)
        val back_iv = findViewById<View>(R.id.back_iv)

        // 继续按钮点击事件
        tv_continue?.let { continueView ->
            continueView.clickWithTrigger {
                // 保存用户资料到服务器
                saveAndSubmit()

                // 跳转到HomeActivity
                val intent = Intent(this@GuideSevenActivity, HomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)

                // Tracking runs after startActivity. A JSON error while building the extras is
                // caught and printed, so it cannot stop the finishAll call below.
                val extras = JSONObject()
                try {
                    // 点击区域
                    extras.put(PropertyKeys.clickElement, "BUTTON")
                    // 点击组件名称
                    extras.put(PropertyKeys.clickName, "lets_start")
                    // 点击动作
                    extras.put(PropertyKeys.clickAction, "REDIRECT")
                    // 页面地址
                    extras.put("page_url", getPageUrl())

                    SensorLogHandler.getInstance().trackClick(extras)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Called last in the handler, after the save has been started, HomeActivity
                // launched and the click tracked.
                GuideActivityStack.finishAll()
            }
        }

        // 设置男性选择事件
        male_fl?.clickWithTrigger {
            // 设置选择为Male
            gender = "Male"

            // 更新UI
            male_fl?.setBackgroundResource(R.drawable.gendar_gray_bg_selected)
            // The backgrounds change as a pair, so one option looks selected and it matches the
            // value now in gender.
            female_fl?.setBackgroundResource(R.drawable.gendar_gray_bg)
        }

        // 设置女性选择事件
        female_fl?.clickWithTrigger {
            // 设置选择为Female
            gender = "Female"

            // 更新UI
            male_fl?.setBackgroundResource(R.drawable.gendar_gray_bg)
            female_fl?.setBackgroundResource(R.drawable.gendar_gray_bg_selected)
        }

        back_iv?.let { backView ->
            backView.clickWithTrigger {
                // Back only closes this screen; no profile data is saved on this path.
                finish()
            }
        }
    }

    override fun onSelectionChanged() {
    }

    override fun getPageUrl(): String {
        // Sent as page_url in this screen's click-tracking extras.
        return "Boot_page_8"
    }

    companion object {

        val TAG = "GuideSevenActivity"

    }


    private fun saveAndSubmit() {
        val user = CommonConfig.getInstance()
        user.genderValue = gender
        PreferenceStore.getInstance()
            .putString(PrefStore.hasShowFreshGuide, gender)

        val userName = user.nickname
        val userIcon = user.avatarUrl

        val extraMsg = "avatar:$userIcon"

        var iconUrl = ""
        // Only a value starting with "http" (case ignored) is sent as the icon URL; any other
        // avatar goes as an empty string.
        if (userIcon.startsWith("http", true)) {
            iconUrl = userIcon
        }

        // 发送到服务器
        RemoteDataSource.getApi()
            .setProfile(iconUrl, userName, gender.lowercase())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SaveSuccessConsumer, SaveFailureConsumer)
    }

    /**
     * Only logs; no field of the response is read.
     */
    private object SaveSuccessConsumer : Consumer<CommonResponse> {
        override fun accept(response: CommonResponse) {
            AppLogger.log("guide save succeed")
        }
    }

    /**
     * Failures are only logged, with no retry and no message to the user.
     */
    private object SaveFailureConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            AppLogger.log("guide save failed")
            GuideSevenActivity.TAG
        }
    }

}
