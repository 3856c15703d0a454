package com.example.other.gift

/** A gift on a banner: counts up to its total, one step per currentCount(); repeats of it add to the total. */
class GiftTask(private val gift: GiftItem) {
    /**
     * A missing asset counts as one gift.
     */
    private var total = gift.giftItem()?.count ?: 1
    private var shown = 0
    private var finished = false
    private var countListener: GiftTaskListener? = null

    fun gift(): GiftItem = gift

    fun totalCount(): Int = total

    fun remainingCount(): Int = total - shown

    /** The next count to show. */
    fun currentCount(): Int {
        // Stops at total: with total 3, calls return 1, 2, 3, 3.
        if (shown < total) {
            shown++
        }
        return shown
    }

    fun finish() {
        finished = true
    }

    fun setCountListener(listener: GiftTaskListener) {
        countListener = listener
    }

    /** Adds a repeat of the same gift from the same sender; a finished task takes none. */
    fun merge(other: GiftItem): Boolean {
        // Senders compare by idLeft and gifts by id; two nulls count as equal.
        if (finished || other.user()?.idLeft != gift.user()?.idLeft || other.giftItem()?.id != gift.giftItem()?.id) {
            return false
        }
        // A repeat of 5 on a total of 3 makes 8.
        total += other.giftItem()?.count ?: 1
        // The listener gets the count still to show, not the total.
        countListener?.onCountChanged(remainingCount())
        return true
    }

    interface GiftTaskListener {
        fun onCountChanged(curCount: Int)
    }
}
