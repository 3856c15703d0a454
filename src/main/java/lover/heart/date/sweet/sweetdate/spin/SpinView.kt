/*
 * Receives presenter output: the fetched reward list for display, then the same cached list once a
 * spin finishes.
 */
package lover.heart.date.sweet.sweetdate.spin

import com.example.config.base.BaseView
import com.example.config.model.GirlList

interface SpinView : BaseView<SpinPresenter> {

    // 展示转盘奖励女孩列表
    fun showGirls(girls: GirlList)

    // 转盘方法调用后，成功后展示转盘奖励
    fun showSpinResult(girls: GirlList)
}
