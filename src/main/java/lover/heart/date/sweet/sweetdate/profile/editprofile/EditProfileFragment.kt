/*
 * Lets the user edit their profile: avatar, background image, nickname, age, gender and country.
 * Fields start from PreferenceStore values, populateViews shows them, and text watchers and
 * pickers keep the fields in step with the screen. Choosing an image runs through a permission
 * request, the Matisse picker, onActivityResult, Luban compression and an UploadManager upload,
 * after which the fields are updated and the image is reloaded on the main thread. A loading
 * dialog covers that chain and is dismissed when compression fails, the upload fails or the upload
 * finishes. saveProfile writes everything back to PreferenceStore and CommonConfig, sends
 * setProfile, and finishes the activity with result code 1111 whether or not the request succeeds.
 */
package lover.heart.date.sweet.sweetdate.profile.editprofile

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.sysavan.aliyunuploadsdk.MediaCacheDirs
import com.sysavan.aliyunuploadsdk.UploadManager
import com.example.config.AppContextProvider
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.ViewUtils
import com.example.config.GlideRequestHelper
import com.example.config.PreferenceStore
import com.example.config.ThreadUtils
import com.example.config.UriPathResolver
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BaseFragment
import com.example.config.config.PrefStore.UserPrefKeys
import com.example.config.RemoteDataSource
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Locale

import lover.heart.date.sweet.sweetdate.R

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class EditProfileFragment : BaseFragment() {

    /**
     * Images are tracked in pairs. The Uri fields hold the local Uri string of the picked image
     * and are what this screen displays. The Url fields hold the address returned by the upload.
     * saveProfile prefers the uploaded value and falls back to the local one. All of these are
     * read once, when the fragment is constructed.
     */
    var avatarUrl = PreferenceStore.getInstance().getString(UserPrefKeys.iconUriKey, "")
    var backgroundUrl = PreferenceStore.getInstance().getString(UserPrefKeys.bgUriKey, "")
    var uploadedAvatarUrl = PreferenceStore.getInstance().getString(UserPrefKeys.iconUrlKey, "")
    var uploadedBackgroundUrl = PreferenceStore.getInstance().getString(UserPrefKeys.bgUrlKey, "")

    /**
     * Text fields edited on this screen. The text watchers and pickers overwrite them, and
     * saveProfile writes them back. The nickname falls back to "tony" when nothing is stored.
     */
    var nickname = PreferenceStore.getInstance().getString(UserPrefKeys.userNameKey, "tony")
    var country = PreferenceStore.getInstance().getString(UserPrefKeys.countryKey, "")
    var gender = PreferenceStore.getInstance().getString(UserPrefKeys.genderKey, "")
    var age = PreferenceStore.getInstance().getString(UserPrefKeys.ageKey, "")

    /**
     * Request codes passed to Matisse.forResult and checked again in onActivityResult. In
     * startUpload, any code other than backgroundRequestCode is handled as an avatar.
     */
    val avatarRequestCode = 232
    val backgroundRequestCode = 2322

    /**
     * Created on the first showLoadingDialog call and reused after that, so there is at most one
     * loading dialog per fragment.
     */
    private var loadingDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.social.livechat.videocall.text.R.layout.edit_profile_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The height of gap_line1 is set directly from CommonConfig.subscribeCount. Layout param
        // heights are in pixels.
        val subscribeCount = CommonConfig.getInstance().subscribeCount
        val lp = requireView().findViewById<View>(R.id.gap_line1).layoutParams
        lp.height = subscribeCount


        // Tapping the avatar row asks for read permission first. pickAvatarImage then asks for
        // read and write permission again before opening the picker.
        requireView().findViewById<ConstraintLayout?>(R.id.avatar_layout)?.let {
            it.clickWithTrigger{
                val activity = requireActivity()
                RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe { granted ->
                    if (granted) {
                        pickAvatarImage()
                    } else {
                        AppLogger.error("We need storage permission～")
                    }
                }


            }
        }

        // Tapping the name view opens the background image picker, not the avatar picker.
        requireView().findViewById<TextView?>(R.id.name)?.let {
            it.clickWithTrigger {
                val activity = requireActivity()
                RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe{ granted ->
                    if (granted) {
                        pickBackgroundImage()
                    } else {
                        AppLogger.error("We need storage permission～")
                    }

                }
            }
        }

        requireView().findViewById<ImageView?>(R.id.bg)?.let {
            it.clickWithTrigger{  }
        }

        // The back arrow never leaves directly. It always goes through the save-or-discard dialog.
        requireView().findViewById<ImageView>(R.id.back)?.let {
            it.clickWithTrigger { confirmBack() }
        }

        // Needs the inflated view, so it runs here rather than in onCreateView. It fills the views
        // before the pickers can change them.
        populateViews()
        requireView().findViewById<ConstraintLayout?>(R.id.gender_layout)?.let {
            it.clickWithTrigger {
                showGenderPicker()
            }
        }

        requireView().findViewById<ConstraintLayout?>(R.id.country_layout)?.let {
            it.clickWithTrigger {
                showCountryPicker()
            }
        }

        requireView().findViewById<TextView>(R.id.save)?.let {
            it.clickWithTrigger {
                saveProfile()
            }
        }
    }

    /**
     * Built on first use and kept afterwards, so the option list and listener are created only
     * once per fragment.
     */
    private var genderPicker: OptionsPickerView<String>? = null

    private fun showGenderPicker() {
        if (genderPicker == null) {
            val dataList: ArrayList<String> = ArrayList()
            dataList.add("Male")
            dataList.add("Female")
            dataList.add("Other")
            // options1 is the index of the chosen entry in dataList. For example, index 1 gives
            // "Female", which is stored in gender and shown in et_gender. saveProfile sends it
            // lowercased as "female".
            genderPicker = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, options2, options3, v ->
                gender = dataList[options1]
                view?.findViewById<TextView>(R.id.et_gender)?.let { it.text = gender }
            }).build<String>()
            genderPicker?.let { it.setPicker(dataList) }
        }
        genderPicker?.let { it.show() }
    }

    private var countryPicker: OptionsPickerView<String>? = null
    private fun showCountryPicker() {
        if (countryPicker == null) {
            val dataList: ArrayList<String> = ArrayList()
            dataList.addAll(
                listOf(
                    "India",
                    "Saudi Arabia",
                    "Malaysia",
                    "USA",
                    "Ghana",
                    "UAE",
                    "Indonesia",
                    "Others"
                )
            )
            // Same lazy pattern as the gender picker. The chosen country is saved to preferences
            // only; it is not part of the setProfile request.
            countryPicker = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, options2, options3, v ->
                country = dataList[options1]
                view?.findViewById<TextView>(R.id.et_country)?.let { it.text = country }
            })
                .build<String>()
            countryPicker?.let { it.setPicker(dataList) }
        }
        countryPicker?.let { it.show() }
    }

    /**
     * "yes" saves the profile, and saveProfile itself finishes the activity. "cancel" finishes the
     * activity without writing preferences, so edits are dropped. Images already uploaded stay
     * uploaded, though.
     */
    private fun showSaveConfirmDialog() {
        val alertBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
        alertBuilder.setTitle("Hello")
        alertBuilder.setMessage("Save your profile ...")
        alertBuilder.setPositiveButton("yes", object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
                saveProfile()
                p0?.dismiss()
            }
        })
        alertBuilder.setNegativeButton("cancel", object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
                activity?.finish()
            }
        })
        alertBuilder.show()
    }

    private fun confirmBack() {
        showSaveConfirmDialog()
    }

    /**
     * Public entry point to the same save confirmation that the back arrow shows.
     */
    fun handleBack() {
        confirmBack()
    }

    /**
     * Both storage permissions must be granted. Matisse is limited to a single image, and the
     * result comes back to onActivityResult under backgroundRequestCode.
     */
    fun pickBackgroundImage() {
        RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe{ granted ->
            if (granted) {
                Matisse.from(this@EditProfileFragment).choose(MimeType.ofImage()).countable(true).maxSelectable(1).restrictOrientation(-1).thumbnailScale(0.85f).imageEngine(com.zhihu.matisse.engine.impl.GlideEngine()).forResult(backgroundRequestCode)
            } else {
                AppLogger.error("We need Storage permission")
            }
        }
    }

    fun pickAvatarImage() {
        // RxPermissions and Matisse need an attached fragment, so nothing happens when there is no
        // context.
        if (context == null) {
            return
        }
        RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe{ granted ->
            if (granted) {
                Matisse.from(this@EditProfileFragment).choose(MimeType.ofImage()).countable(true).maxSelectable(1).restrictOrientation(-1).thumbnailScale(0.85f).imageEngine(com.zhihu.matisse.engine.impl.GlideEngine()).forResult(avatarRequestCode)
            } else {
                AppLogger.error("We need Storage permission")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a missing Intent is ignored, and no loading dialog is shown.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val result: List<Uri> = Matisse.obtainResult(data)
            if (requestCode == avatarRequestCode || requestCode == backgroundRequestCode) {
                // maxSelectable(1) is set on both pickers, so only the first Uri is used.
                val uri = result[0]
                // If the path cannot be resolved it becomes "". compressImage then fails its
                // existence check and hides the dialog.
                val path = UriPathResolver.getPath(context, uri)
                var uriStr = ""
                // Shown before compression starts. Each later stage is responsible for dismissing
                // it on its own exit path.
                showLoadingDialog("")
                run {
                    if (uri != null) {
                        // The Uri string becomes the locally displayed image once the upload
                        // succeeds. The resolved path is what gets compressed and uploaded.
                        uriStr = uri.toString()
                    }

                    compressImage(path ?: "", uriStr, requestCode)
                }
            }
        }
    }



    /**
     * Luban writes the compressed copy into the transcode cache directory. Files of 100 KB or less
     * are passed through uncompressed. Completion is reported asynchronously to the listener.
     */
    private fun compressImage(path: String, url: String, requestCode: Int) {
        val file = File(path)
        if (!file.exists()) {
            AppLogger.error("File doesn't exit")
            hideLoadingDialog()
            return
        }
        val dirName = MediaCacheDirs.transcodeDir(
            AppContextProvider.getContext()
        ) + File.separator

        try {
            Luban.with(context).let {
                it.load(path)
                it.ignoreBy(100)
                it.setTargetDir(dirName)
                // GIFs are left uncompressed
                it.filter { path -> !TextUtils.isEmpty(path) && !path.lowercase(Locale.getDefault()).endsWith(".gif") }
                it.setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                        AppLogger.log("start transcode")
                    }

                    // The file reported here, whether compressed or passed through, is the one
                    // uploaded. url still carries the original Uri string for display.
                    override fun onSuccess(file: File?) {
                        val compressedPath = "" + file?.absolutePath
                        startUpload(file?.path ?: "", url, requestCode)
                    }

                    override fun onError(e: Throwable?) {
                        AppLogger.error("transcode img failed")
                        hideLoadingDialog()
                    }
                })
                it.launch()
            }
        } catch (e: Throwable) {
            AppLogger.error("transcode img failed:" + e.localizedMessage)
            hideLoadingDialog()
        }
    }

    /**
     * The shared UploadManager is paused before this image upload starts. The string handed to
     * onImageUploaded is stored as the uploaded address. The fields are set on the callback's
     * thread, and only the view work is posted to the main thread.
     */
    private fun startUpload(path: String, url: String, requestCode: Int) {
        UploadManager.getInstance().pause()
        UploadManager.getInstance().uploadMedia("", path, object : UploadManager.UploadListener {
            override fun onFailed(p0: String?) {
                hideLoadingDialog()
                AppLogger.error("set icon failed " + "" + p0)
            }

            override fun onVideoUploaded(p0: String?) {

            }

            override fun onImageUploaded(p0: String?) {
                // The request code travels through compression and upload so the result goes to
                // the right pair of fields.
                if (requestCode == backgroundRequestCode) {
                    backgroundUrl = url
                    uploadedBackgroundUrl = p0 ?: ""
                    ThreadUtils.runOnMainThread(Runnable {
                        loadBackgroundImage()
                        hideLoadingDialog()
                    })
                } else {
                    avatarUrl = url
                    uploadedAvatarUrl = p0 ?: ""
                    ThreadUtils.runOnMainThread(Runnable {
                        hideLoadingDialog()
                        loadAvatarImages()
                    })
                }
            }

            override fun onProgress(p0: Long, p1: Long) {}
        })
    }

    /**
     * Shows the local Uri string, not the uploaded address. It returns quietly if the view is
     * already gone.
     */
    private fun loadBackgroundImage() {
        val bg = view?.findViewById<ImageView>(R.id.bg) ?: return
        GlideRequestHelper.withContext(
            AppContextProvider.getContext()
        ).load(backgroundUrl).into(bg)
    }

    /**
     * The same circle-cropped image goes into both the avatar and icon views. Each view is skipped
     * if it is missing.
     */
    private fun loadAvatarImages() {
        if (avatarUrl != null) {
            val avatar = view?.findViewById<ImageView>(R.id.avatar)
            if (avatar != null) GlideRequestHelper.withContext(
                AppContextProvider.getContext()
            ).load(avatarUrl).transform(CircleCrop()).into(avatar)
            val icon = view?.findViewById<ImageView>(R.id.icon)
            if (icon != null) GlideRequestHelper.withContext(
                AppContextProvider.getContext()
            ).load(avatarUrl).transform(CircleCrop()).into(icon)
        }
    }

    /**
     * The caller receives result code 1111 with the icon, nickname and bg extras built in
     * saveProfile.
     */
    private fun finishWithResult(data: Intent) {
        activity?.setResult(1111, data)
        activity?.finish()
    }

    /**
     * Dismisses only while the host activity is alive. If the context is missing or not an
     * Activity, nothing is dismissed.
     */
    private fun hideLoadingDialog() {
        val activity = context as? Activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Images here come from CommonConfig, not from the PreferenceStore fields. saveProfile updates
     * CommonConfig, so the next visit shows the saved images.
     */
    private fun populateViews() {
        val icon = CommonConfig.getInstance().avatarUrl
        val bg = CommonConfig.getInstance().backgroundUrl
        val avatarTag = "avatar:" + requireView().findViewById<ImageView>(R.id.avatar)

        // An empty or null avatar address puts the round default drawable in both the icon and
        // avatar views.
        if (TextUtils.isEmpty(icon)) {
            GlideRequestHelper.withContext(
                AppContextProvider.getContext()
            ).load(com.social.livechat.videocall.text.R.drawable.default_icon_round).transform(CircleCrop())
                .error(com.social.livechat.videocall.text.R.drawable.default_icon_round).into(
                    requireView().findViewById<ImageView>(
                        R.id.icon
                    )
                )
            GlideRequestHelper.withContext(
                AppContextProvider.getContext()
            ).load(com.social.livechat.videocall.text.R.drawable.default_icon_round).transform(CircleCrop())
                .error(com.social.livechat.videocall.text.R.drawable.default_icon_round).into(
                    requireView().findViewById<ImageView>(
                        R.id.avatar
                    )
                )
        } else {
            // A failed load falls back to the same round default drawable.
            GlideRequestHelper.withContext(
                AppContextProvider.getContext()
            ).load(icon).transform(CircleCrop()).error(com.social.livechat.videocall.text.R.drawable.default_icon_round)
                .into(requireView().findViewById<ImageView>(R.id.icon))

            GlideRequestHelper.withContext(
                AppContextProvider.getContext()
            ).load(icon).transform(CircleCrop()).error(com.social.livechat.videocall.text.R.drawable.default_icon_round)
                .into(requireView().findViewById<ImageView>(R.id.avatar))
        }

        // The background has no placeholder or error image, so an empty address leaves the view
        // blank.
        GlideRequestHelper.withContext(
            AppContextProvider.getContext()
        ).load(bg).into(requireView().findViewById<ImageView>(R.id.bg))

        // The text is set before the watcher is attached, so this initial fill does not go through
        // afterTextChanged.
        requireView().findViewById<EditText?>(R.id.et_nickname)?.let {
            it.setText(nickname)
        }
        requireView().findViewById<TextView>(R.id.et_nickname)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                // Every edit overwrites nickname. Clearing the field leaves "", which is then
                // saved and sent as is.
                nickname = p0.toString()
            }
        })

        requireView().findViewById<TextView?>(R.id.et_country)?.text = country
        requireView().findViewById<EditText?>(R.id.et_age)?.setText(age)
        // Age is kept as free text with no parsing or range check. It is saved to preferences but
        // not sent to the server.
        requireView().findViewById<TextView?>(R.id.et_age)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                age = p0.toString()
            }
        })

        requireView().findViewById<TextView?>(R.id.et_gender)?.text = gender
    }

    /**
     * finalBg and finalIcon prefer the uploaded address. For example, if no new avatar was
     * uploaded and uploadedAvatarUrl is empty, finalIcon is the stored local avatar Uri string.
     */
    private fun saveProfile() {
        showLoadingDialog("")
        val finalBg =
            if (uploadedBackgroundUrl.isNullOrEmpty()) backgroundUrl else uploadedBackgroundUrl
        val finalIcon = if (uploadedAvatarUrl.isNullOrEmpty()) avatarUrl else uploadedAvatarUrl

        // Both the local and the uploaded values are stored, so the next fragment starts from the
        // same pairs.
        PreferenceStore.getInstance().putString(UserPrefKeys.iconUriKey, avatarUrl ?: "")
        PreferenceStore.getInstance().putString(UserPrefKeys.bgUriKey, backgroundUrl ?: "")
        PreferenceStore.getInstance().putString(UserPrefKeys.iconUrlKey, uploadedAvatarUrl ?: "")
        PreferenceStore.getInstance().putString(UserPrefKeys.bgUrlKey, uploadedBackgroundUrl ?: "")
        PreferenceStore.getInstance().putString(UserPrefKeys.userNameKey, nickname ?: "")
        PreferenceStore.getInstance().putString(UserPrefKeys.countryKey, country ?: "")
        PreferenceStore.getInstance().putString(UserPrefKeys.genderKey, gender ?: "")
        PreferenceStore.getInstance().putString(UserPrefKeys.ageKey, age ?: "")

        val data = Intent()
        data.putExtra("icon", finalIcon)
        data.putExtra("nickname", nickname)
        data.putExtra("bg", finalBg)
        // Null fallbacks here are "tony" for the nickname, "" for the images and "male" for
        // gender.
        CommonConfig.getInstance().setNickname(nickname?:"tony")
        CommonConfig.getInstance().setBackgroundUrl(finalBg ?: "")
        CommonConfig.getInstance().setAvatarUrl(finalIcon ?: "")
        CommonConfig.getInstance().setGenderValue(gender ?: "male")
        // The server receives the uploaded avatar address rather than finalIcon, along with the
        // nickname and the lowercased gender. Country, age and background are not sent.
        RemoteDataSource.getApi().setProfile(uploadedAvatarUrl?:"",
            nickname!!, gender?.lowercase(Locale.getDefault()) ?: "male")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            Consumer {
                // Success and failure both finish with the same data, so the locally saved profile
                // stands even when the request fails.
                finishWithResult(data)
            },
            Consumer {
                finishWithResult(data)
            }
        )
    }

    /**
     * The title is used only when the dialog is first created. Later calls reuse the dialog and
     * ignore their title.
     */
    fun showLoadingDialog(title: String) {
        val activity = context as Activity
        if (activity.isFinishing || activity.isDestroyed) return
        if (loadingDialog == null) {
            loadingDialog = ViewUtils.createLoadingDialog(context!!, title, false)
        }
        loadingDialog!!.show()
    }

    override fun onActivityCreated(p0: Bundle?) {
        super.onActivityCreated(p0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * Takes no arguments. All starting state comes from PreferenceStore and CommonConfig.
         */
        fun newInstance(): EditProfileFragment {
            return EditProfileFragment()
        }
    }
}
