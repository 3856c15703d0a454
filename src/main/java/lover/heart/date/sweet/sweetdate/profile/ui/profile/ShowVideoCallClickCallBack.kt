/*
 * Meets the popup click callback contract while ignoring every click, whatever theme value
 * arrives.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

import com.example.config.ViewUtils

/**
 * 弹框的回调接口
 */
class ShowVideoCallClickCallBack : ViewUtils.ClickCallBack {
    override fun enoughClick(videoTheme: Int) {
        // 弹窗点击回调，不做处理
    }

}
