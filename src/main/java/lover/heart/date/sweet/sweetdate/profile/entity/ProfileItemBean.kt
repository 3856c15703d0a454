/*
 * Holds one serializable profile menu entry (type, icon id, title, description); the companion
 * exposes six distinct integer type codes, 1 through 6, as read-only properties for comparing
 * against type.
 */
package lover.heart.date.sweet.sweetdate.profile.entity

import java.io.Serializable

class ProfileItemBean(val type: Int, val icon: Int, val title: String, val desc: String) : Serializable {
    companion object {

        private val LIKE = 4
        private val GOLD = 3
        private val SETTING = 1
        private val SHARE = 2
        private val ENTER = 6
        private val FEEDBACK = 5


        val feedback: Int
            get() = FEEDBACK

        val enter: Int
            get() = ENTER

        val like: Int
            get() = LIKE

        val gold: Int
            get() = GOLD

        val setting: Int
            get() = SETTING

        val share: Int
            get() = SHARE

    }
}
