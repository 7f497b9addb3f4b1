/*
 * Shows wealth rank labels in a list that repeats without end once it holds four or more entries.
 * getItemCount reports Int.MAX_VALUE in that case, and onBindViewHolder maps each position back
 * into the list by modulo. setRankLabels swaps in new data and redraws everything.
 */
package app.homeui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelridor.xchat_core.user.bean.UserRankLabelBean
import com.ixrovio.tmxq.R

class UserRankAdapter : RecyclerView.Adapter<UserRankAdapter.RankViewHolder>() {

    /**
     * Replaced wholesale by setRankLabels; the adapter keeps the caller's list itself, not a copy.
     */
    private var rankLabels = mutableListOf<UserRankLabelBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder {
        return RankViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
        // Wraps the position around the list: with 5 labels, position 7 binds label 2. Size is
        // never 0 here, because getItemCount then returns 0.
        val rankLabelBean = rankLabels[position % rankLabels.size]
        rankLabelBean?.let {
            // Type 1 is the weekly label; every other type is shown as monthly.
            if (rankLabelBean.type == 1) {
                holder.labelIcon.setImageResource(R.drawable.ic_wealth_label_week)
                // isGlobal 1 picks the global top badge, any other value the regional one.
                if (rankLabelBean.isGlobal == 1) {
                    holder.rankTopIcon.setImageResource(R.drawable.ic_weekly_global_top)
                } else {
                    holder.rankTopIcon.setImageResource(R.drawable.ic_weekly_regional_top)
                }
                holder.rankText.text = rankLabelBean.top.toString()
            } else {
                holder.labelIcon.setImageResource(R.drawable.ic_wealth_label_month)
                if (rankLabelBean.isGlobal == 1) {
                    holder.rankTopIcon.setImageResource(R.drawable.ic_monthly_global_top)
                } else {
                    holder.rankTopIcon.setImageResource(R.drawable.ic_monthly_regional_top)
                }
                holder.rankText.text = rankLabelBean.top.toString()
            }
        }
    }

    fun setRankLabels(data: MutableList<UserRankLabelBean>) {
        this.rankLabels = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Under four labels the list is shown once; from four on the count is effectively
        // unbounded so the modulo loops it.
        if (rankLabels.size < 4) {
            return rankLabels.size
        }
        return Int.MAX_VALUE
    }

    class RankViewHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(viewGroup.context).inflate(
            R.layout.item_user_wealth_rank,
            viewGroup,
            false
        )
    ) {
        val rootView: View = itemView
        val labelIcon: ImageView = rootView.findViewById(R.id.iv_label)
        val rankText: TextView = rootView.findViewById(R.id.tv_rank)
        val rankTopIcon: ImageView = rootView.findViewById(R.id.iv_rank_top)
    }
}
