package com.example.other.gift

/** Who sent a gift (left) and who received it (right). */
class SenderProfile(
    val idLeft: String?,
    val idRight: String?,
    val nameLeft: String?,
    val nameRight: String?,
    val avatarLeft: String,
    val avatarRight: String,
    val tp: Int
) {
    fun senderName(): String? = nameLeft

    fun receiverName(): String? = nameRight

    /**
     * The sender's avatar; the receiver's is in avatarRight.
     */
    fun avatarUrl(): String = avatarLeft
}
