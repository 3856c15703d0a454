/*
 * Runs the last onboarding step, where the user picks an avatar, a name and a gender before
 * entering HomeActivity. onCreate shows a round default avatar, fills the name field from the
 * session user id, checks the male button and then wires the click handlers. Tapping the avatar
 * asks for storage permissions and opens a single-image picker. The picker's result comes back
 * through onActivityResult with request code 188, where the image is saved to preferences and
 * shown. The skip and continue buttons each run saveNameAndGender, start HomeActivity, log a
 * REDIRECT click and then call GuideActivityStack.finishAll, in that order.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.example.config.AppLogger
import com.example.config.GlideRequestHelper
import com.example.config.PreferenceStore
import com.example.config.UriPathResolver
import com.example.config.UserSession
import com.example.config.clickWithTrigger
import com.example.config.CommonConfig
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import io.reactivex.functions.Consumer
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.HomeActivity
import lover.heart.date.sweet.sweetdate.R
import org.json.JSONObject

class GuideFiveActivity: GuideAbstractActivity() {

    /**
     * Left empty, unlike the other guide pages: nothing is added to checkViews here, and
     * onSelectionChanged is a no-op too.
     */
    override fun setupViews() {
    }

    override fun getLayoutId(): Int {
        return com.social.livechat.videocall.text.R.layout.activity_guide_five;
    }

    override fun getPageUrl(): String {
        return "Boot_page_6";
    }

    override fun onSelectionChanged() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Glide loads the bundled default icon with CircleCrop, so the placeholder has the same
        // round shape later used for the chosen photo.
        GlideRequestHelper.withContext(App.getInstance())
            .load(com.social.livechat.videocall.text.R.drawable.default_icon)
            .transform(CircleCrop())
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(findViewById<AppCompatImageView>(R.id.user_icon))
        // The choose_pic click is logged before permission is asked, so the event is sent even
        // when the user then denies access.
        findViewById<FrameLayout>(R.id.user_icon_layout).clickWithTrigger {
            val pm: String = getPageUrl()
            try {
                val jsonObject = JSONObject()
                jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                jsonObject.put(PropertyKeys.clickName, "lets_start")
                jsonObject.put(PropertyKeys.clickAction, "choose_pic")
                jsonObject.put("page_url", pm)
                SensorLogHandler.getInstance().trackClick(jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // RxPermissions emits one Boolean for the pair: true only when both storage
            // permissions are granted, otherwise the message branch runs.
            RxPermissions(this).request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                .subscribe(object : Consumer<Boolean?> {
                    override fun accept(aBoolean: Boolean?) {
                        if (aBoolean!!) {
                            // Open the picker for a single image; the result arrives with request code 188
                            Matisse.from(this@GuideFiveActivity)
                                .choose(
                                    MimeType.ofImage()
                                )
                                .countable(true)
                                .maxSelectable(1)
                                .restrictOrientation(-1)
                                .thumbnailScale(0.85f)
                                .imageEngine(GlideEngine())
                                .forResult(188)
                        } else {
                            AppLogger.show("We need Storage permission")
                        }
                    }
                })
        }
        // Skip does the same work as continue below, including saving the prefilled name and the
        // default gender, so those values are stored even if the user never edits the form.
        findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
            saveNameAndGender()
            val intent = Intent(this@GuideFiveActivity, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            // The REDIRECT event is sent after startActivity, and finishAll runs last, once
            // HomeActivity has been requested.
            val pm: String = getPageUrl()
            try {
                val jsonObject = JSONObject()
                jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                jsonObject.put(PropertyKeys.clickName, "lets_start")
                jsonObject.put(PropertyKeys.clickAction, "REDIRECT")
                jsonObject.put("page_url", pm)
                SensorLogHandler.getInstance().trackClick(jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            GuideActivityStack.finishAll()
        }
        // Looked up with a safe call, so a layout without tv_continue leaves skip as the only way
        // out.
        findViewById<Button>(R.id.tv_continue)?.let {
            it.clickWithTrigger {
                saveNameAndGender()
                val intent = Intent(this@GuideFiveActivity, HomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                val pm: String = getPageUrl()
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                    jsonObject.put(PropertyKeys.clickName, "lets_start")
                    jsonObject.put(PropertyKeys.clickAction, "REDIRECT")
                    jsonObject.put("page_url", pm)
                    SensorLogHandler.getInstance().trackClick(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                GuideActivityStack.finishAll()
            }
        }
        // The field is prefilled with Guest_ plus the first six characters of the user id in upper
        // case; for example, id a1b2c3d4 gives Guest_A1B2C3. The id must have at least six
        // characters, or substring throws.
        findViewById<EditText>(R.id.user_name)?.setText("Guest_" + UserSession.getUserId().substring(0, 6).uppercase())
        findViewById<EditText>(R.id.user_name)?.requestFocus()
        // Puts the cursor after the prefilled text, at index 12 for Guest_A1B2C3, so typing
        // appends to the name instead of inserting at the start.
        findViewById<EditText>(R.id.user_name)?.setSelection(findViewById<EditText>(R.id.user_name)?.text?.length ?: throw NullPointerException())
        // Male is the default, so saveNameAndGender stores Male unless the user taps female.
        findViewById<RadioButton>(R.id.btn_male)?.isChecked = true
        findViewById<RadioButton>(R.id.btn_male)?.let {
            // Each handler sets both buttons explicitly, which keeps exactly one of male and
            // female checked after any tap.
            it.clickWithTrigger {
                findViewById<RadioButton>(R.id.btn_male)?.isChecked = true
                findViewById<RadioButton>(R.id.btn_female)?.isChecked = false
            }
        }
        findViewById<RadioButton>(R.id.btn_female)?.let {
            it.clickWithTrigger {
                findViewById<RadioButton>(R.id.btn_male)?.isChecked = false
                findViewById<RadioButton>(R.id.btn_female)?.isChecked = true
            }
        }
    }

    /**
     * Copies the form into CommonConfig and PreferenceStore. Null text becomes an empty name, and
     * the gender is stored as the string Male or Female based only on whether the male button is
     * checked.
     */
    private fun saveNameAndGender() {
        val name: String? = findViewById<EditText>(R.id.user_name)?.text?.toString()
        CommonConfig.getInstance().nickname = name ?: ""
        PreferenceStore.getInstance().putString(PrefStore.UserPrefKeys.userNameKey, name ?: "")
        val male: Boolean = findViewById<RadioButton>(R.id.btn_male)?.isChecked!!
        if (male) {
            PreferenceStore.getInstance().putString(PrefStore.UserPrefKeys.genderKey, "Male")
        } else {
            PreferenceStore.getInstance().putString(PrefStore.UserPrefKeys.genderKey, "Female")
        }
    }

    /**
     * Only a picker result with request code 188 and RESULT_OK is handled; a cancelled pick leaves
     * the default icon and any stored avatar unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 188) {
            // maxSelectable(1) allows at most one Uri, so only index 0 is read.
            val obtainResult: List<Uri> = Matisse.obtainResult(data)
            val string: String = obtainResult[0].toString()
            // Two forms of the image are kept: the resolved file path under avatarPathKey, and the
            // raw Uri string under iconUriKey and in CommonConfig.
            val filePath = UriPathResolver.getPath(this, obtainResult[0])
            PreferenceStore.getInstance().putString(
                PrefStore.UserPrefKeys.avatarPathKey,
                filePath
            )
            PreferenceStore.getInstance().putString(
                PrefStore.UserPrefKeys.iconUriKey,
                string
            )
            CommonConfig.getInstance().saveAvatarUri(string)
            GlideRequestHelper.withContext(App.getInstance())
                .load("file://$filePath")
                .transform(CircleCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(findViewById<AppCompatImageView>(R.id.user_icon))
            // choose_pic_success is logged only after the image has been stored and handed to
            // Glide.
            val pm: String = getPageUrl()
            try {
                val jsonObject = JSONObject()
                jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                jsonObject.put(PropertyKeys.clickName, "lets_start")
                jsonObject.put(PropertyKeys.clickAction, "choose_pic_success")
                jsonObject.put("page_url", pm)
                SensorLogHandler.getInstance().trackClick(jsonObject)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
