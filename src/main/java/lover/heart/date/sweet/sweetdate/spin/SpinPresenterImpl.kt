/*
 * Drives the spin wheel from three sources: the GirlRepository result, the coin balance in
 * CommonConfig, and a spin counter stored in PreferenceStore. loadGirls caches the fetched list
 * and shows it, and onSpinFinished later replays that cached list as the spin result.
 */
package lover.heart.date.sweet.sweetdate.spin

import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.TimeFormatter
import com.example.config.config.PrefStore
import com.example.config.model.GirlList

class SpinPresenterImpl(private val repository: GirlRepository, val view: SpinView) : SpinPresenter {

    /**
     * Registering in init gives the view this presenter as soon as it is constructed.
     */
    init {
        view.onResult(this)
    }

    /**
     * Stays null until the first successful load, so onSpinFinished does nothing before then.
     */
    private var girlList: GirlList? = null

    override fun loadGirls() {
        println("aaaaaaaa===========")
        repository.loadGirls(object : GirlRepository.LoadCallback {
            override fun onLoaded(girlList: GirlList) {
                println("=====success======")
                println(girlList.count)
                println("===========")
                this@SpinPresenterImpl.setGirlList(girlList)
                view.showGirls(girlList)
            }
        })
    }

    override fun tryPayForSpin(): Boolean {
        // The balance check runs before consumeByPage, so the returned value reflects the coins
        // held before this spin's deduction.
        var result: Boolean = CommonConfig.getInstance().availableNum >= CommonConfig.getInstance().coinsPerSpin2
        CommonConfig.getInstance().consumeByPage("coinsPerSpin")
        return result
    }

    override fun useFreeSpin() {
        // This count, starting at 0 when nothing is stored, is what hasFreeSpin compares against.
        var spinCount: Int = PreferenceStore.getInstance().getInt(PrefStore.wgKey, 0)
        PreferenceStore.getInstance().putInt(PrefStore.wgKey, spinCount + 1)
    }

    override fun onSpinFinished() {
        girlList?.let {
            view.showSpinResult(it)
        }
    }

    override fun isCoinSpinEnabled(): Boolean {
        return CommonConfig.getInstance().availableNum >= CommonConfig.getInstance().coinsPerSpin2
    }

    override fun hasFreeSpin(): Boolean {
        var spinCount: Int = PreferenceStore.getInstance().getInt(PrefStore.wgKey, 0)
        // Example: with unreadAudioCount 3, stored counts 0, 1 and 2 return true; from 3 on, the
        // result depends only on getFreeSpinTime() returning -1L.
        var result: Boolean = spinCount < CommonConfig.getInstance().unreadAudioCount
        if (!result) {
            result = TimeFormatter.getFreeSpinTime() == -1L
        }

        return result
    }

    /**
     * Passing null makes onSpinFinished do nothing again.
     */
    fun setGirlList(list: GirlList?) {
        girlList = list
    }
}
