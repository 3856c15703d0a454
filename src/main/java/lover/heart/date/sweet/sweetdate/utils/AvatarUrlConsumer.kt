/*
 * Stores the uploaded avatar URL under iconUrlKey whenever the profile update succeeds, ignoring
 * the response contents; AvatarUploadTask uses it as the success handler for setProfile.
 */
package lover.heart.date.sweet.sweetdate.utils

import com.example.config.PreferenceStore
import com.example.config.config.PrefStore
import com.example.config.model.CommonResponse
import io.reactivex.functions.Consumer

class AvatarUrlConsumer(private val url: String) : Consumer<CommonResponse> {

    /**
     * 设置成功后保存头像地址
     * @param commonResponse CommonResponse
     */
    override fun accept(commonResponse: CommonResponse) {
        PreferenceStore.getInstance().putString(PrefStore.UserPrefKeys.iconUrlKey, this.url)
    }
}
