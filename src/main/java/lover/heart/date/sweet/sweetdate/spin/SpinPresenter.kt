/*
 * Lists the wheel operations a SpinView calls: loading rewards, coin checks and payment, free-spin
 * counting, and result display.
 */
package lover.heart.date.sweet.sweetdate.spin

interface SpinPresenter {

    // 加载转盘奖励女孩列表
    fun loadGirls()

    // 是否拥有足够的金币，并扣除本次转盘消耗
    fun tryPayForSpin(): Boolean

    // 记录一次转盘次数
    fun useFreeSpin()

    // 刷新已缓存的女孩列表
    fun onSpinFinished()

    // 是否拥有足够的金币
    fun isCoinSpinEnabled(): Boolean

    // 转盘是否免费
    fun hasFreeSpin(): Boolean
}
