package lover.heart.date.sweet.sweetdate.utils

import android.content.Context
import com.example.config.log.umeng.log.SensorsInitializer

/**
 * Starts the analytics SDK once App's delayed start-up runs.
 */
class Initializer private constructor() {

    /**
     * Each call starts the SDK again; nothing here limits it to one call.
     */
    fun init(context: Context) {
        SensorsInitializer.initSensors(context)
    }

    companion object {
        /**
         * Created once with the companion; getInstance always returns this same object.
         */
        private val instance = Initializer()

        fun getInstance(): Initializer = instance
    }
}
