/*
 * Binds each banner page, a list of avatar URLs, to a view with three avatar slots; onCreateHolder
 * inflates the item and the holder keeps its three image views in order.
 */
package friend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoadHelper

/**
 * Banner of a user's best friends: each page holds up to three avatars; slots past the end of a
 * page are hidden.
 */
class FriendBannerAdapter<T>(pages: List<List<String>>) :
    BannerAdapter<List<String>, FriendBannerAdapter.FriendViewHolder>(pages) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_friend_banner, parent, false)
        return FriendViewHolder(view)
    }

    override fun onBindView(holder: FriendViewHolder, data: List<String>, position: Int, size: Int) {
        // Every slot is set either way, because pages are rebound into reused holders: slot i
        // shows data[i] when the page has one, so a page of two shows slots 0 and 1 and hides slot
        // 2; entries past three are not shown.
        for (i in holder.avatars.indices) {
            val avatarView = holder.avatars[i]
            if (i < data.size) {
                avatarView.visibility = View.VISIBLE
                ImageLoadHelper.loadSizedImage(avatarView.context, data[i], avatarView,
                        R.drawable.ic_default_avatar, 60, 60)
            } else {
                avatarView.visibility = View.GONE
            }
        }
    }

    class FriendViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatars: List<ImageView> = listOf(
                itemView.findViewById(R.id.iv_friend_avatar1),
                itemView.findViewById(R.id.iv_friend_avatar2),
                itemView.findViewById(R.id.iv_friend_avatar3))
    }
}
