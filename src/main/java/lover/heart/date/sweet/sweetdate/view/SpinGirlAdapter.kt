/*
 * Feeds an endlessly scrolling spin list: the item count is Int.MAX_VALUE, and each position maps
 * onto girls by modulo. An entry of -1 in girls marks the slot that shows the remote image set by
 * setImageUrl, with its background view visible. Other entries are drawable resources, drawn
 * shifted by a random offset.
 */
package lover.heart.date.sweet.sweetdate.view

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.GlideRequestHelper
import com.social.livechat.videocall.text.R
import lover.heart.date.sweet.sweetdate.App

class SpinGirlAdapter(private val girls: ArrayList<Int>) :
    RecyclerView.Adapter<SpinGirlAdapter.SpinGirlViewHolder>() {

    /**
     * Positions below totalCount minus the list size are left unbound; by default that bound is 0.
     */
    private var totalCount = girls.size
    private var offset = 0
    private var imageUrl: String = ""

    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
    }

    override fun getItemCount(): Int = Int.MAX_VALUE

    /**
     * girls must not be empty, because positions are reduced modulo its size. For example, with
     * totalCount 20 and five girls, positions 0 to 14 return early.
     */
    override fun onBindViewHolder(holder: SpinGirlViewHolder, position: Int) {

        if (position < totalCount - girls.size) {
            return
        }

        val index = position % girls.size

        if (girls[index] == -1) {
            GlideRequestHelper.withView(holder.getThumb()).load(Uri.parse(imageUrl))
                .into(holder.getThumb())
            holder.getBgView()?.visibility = View.VISIBLE
        } else {
            var index2 = (index + offset) % girls.size
            // If the shift lands on the -1 slot, it steps back three places, wrapped into range
            // because Kotlin's % keeps the sign. With five girls and index2 of 1, ((1 - 3) % 5 +
            // 5) % 5 = 3.
            if (girls[index2] == -1) {
                index2 = ((index2 - 3) % girls.size + girls.size) % girls.size
            }
            GlideRequestHelper.withView(holder.getThumb()).load(girls[index2]).into(holder.getThumb())
            holder.getBgView()?.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinGirlViewHolder {
        return SpinGirlViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_spin_girl, parent, false)
        )
    }

    fun setImageUrl(imageUrl: String?) {

        if (imageUrl != null) {
            this.imageUrl = imageUrl
            GlideRequestHelper.withContext(App.getInstance()).load(Uri.parse(imageUrl))
            // A new offset from 0 to 9 is drawn only when a non-null URL is given.
            offset = (Math.random() * 10).toInt()
        }
    }

    inner class SpinGirlViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val spinGirlLayout: ConstraintLayout
        private val thumb: ImageView
        private val bgView: AppCompatImageView

        init {
            spinGirlLayout = itemView.findViewById<View>(R.id.spin_girl) as ConstraintLayout
            thumb = itemView.findViewById<View>(R.id.thumb) as ImageView
            bgView = itemView.findViewById<View>(R.id.bg_view) as AppCompatImageView
        }

        fun getThumb(): ImageView {
            return thumb
        }

        fun getBgView(): AppCompatImageView {
            return bgView
        }

    }

}
