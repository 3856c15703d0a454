/*
 * Maps a gift name, or a gift ID looked up in CommonConfig's gift list, to a drawable resource ID,
 * falling back to ferrari.
 */
package com.example.config

object GiftIconResolver {
    fun getGiftIconRes(name: String?): Int {
        // Matching is exact and case-sensitive; null or unknown names take the else branch.
        return when (name) {
            "ball" -> R.drawable.laser_ball
            "ferrari" -> R.drawable.ferrari
            "ring" -> R.drawable.ring
            "castle" -> R.drawable.castle
            "yacht" -> R.drawable.yacht
            "villa" -> R.drawable.bieshu
            "shoes" -> R.drawable.crystal_shoes
            "flower" -> R.drawable.penghua
            else -> R.drawable.ferrari
        }
    }

    fun getGiftIconById(gid: Long): Int {
        // Falls back when the list is null, no ID matches, or the name is null. With duplicate IDs
        // the first match wins.
        return CommonConfig.getInstance().chatGiftList?.find { it.id == gid }?.name?.let {
            getGiftIconRes(it)
        } ?:R.drawable.ferrari
    }
}
