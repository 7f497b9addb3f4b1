/*
 * Binds a list of country entries to RecyclerView rows, each showing a localized name and an icon,
 * and passes the tapped entry's short code to a listener. The owner fills countries and sets
 * listener. onCreateViewHolder inflates a row and caches its views in CountryViewHolder.
 * onBindViewHolder fills that row from the entry at the position and routes its click to
 * onCountryClick. One literal short code marks an entry drawn as a more row instead of a country.
 */
package com.ixrovio.tmxq.ui.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.NetworkUtils;
import com.pelridor.erban.libcommon.utils.LocaleUtils;
import com.pelridor.xchat_core.user.bean.CountryInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.GlideImageUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    /**
     * While this is null, taps are ignored; it is read at click time, so it can be set after rows
     * are bound.
     */
    public OnCountrySelectedListener listener;
    private Context context;

    /**
     * getItemCount and onBindViewHolder read this list directly, so after changing it the owner
     * must notify the adapter for rows to update.
     */
    public List<CountryInfo> countries = new ArrayList<>();

    public CountryAdapter(Context context){
        this.context = context;
    }

    /**
     * A null or empty short code is dropped here, so rows with one react to no tap.
     */
    private void onCountryClick(CountryInfo info, View view) {
        if (listener != null && !TextUtils.isEmpty(info.getCountryShort())) {
            listener.onCountrySelected(info.getCountryShort());
        }
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        final CountryInfo info = countries.get(position);
        LogUtil.d("onBindViewHolder->position:"+position+",short:"+info.getCountryShort());
        LogUtil.d("onBindViewHolder name:"+info.getCountryName()+",icon:"+info.getCountryIcon());
        // Set on every bind because holders are recycled; the lambda captures this position's
        // entry.
        holder.itemView.setOnClickListener(view -> onCountryClick(info, view));
        //区分国家和更多图标
        if ("fuckC".equals(info.getCountryShort())) {
            // The more row keeps whatever text and icon the holder last had; its tap still reaches
            // the listener with the literal code, since that code is not empty.
            holder.llMore.setVisibility(View.VISIBLE);
        } else {
            holder.llMore.setVisibility(View.GONE);
            //判断是否是阿拉伯语
            if (LocaleUtils.isArabic(context)) {
                holder.tvCountry.setText(info.getCountryNameAr());
            } else {
                holder.tvCountry.setText(info.getCountryName());
            }
            // The icon is requested only while a network is available. Otherwise the icon view is
            // cleared.
            if (NetworkUtils.isNetworkAvailable(context)) {
                GlideImageUtils.loadSlimImage(context,info.getCountryIcon(),holder.ivCountry);
            } else {
                holder.ivCountry.setImageDrawable(null);
            }

        }
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover_country,parent,false);
        return new CountryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return  countries.size();
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(String countryShort);
    }

    static class CountryViewHolder extends RecyclerView.ViewHolder{
        View llMore;
        View llCountry;
        TextView tvCountry;
        ImageView ivCountry;
        public CountryViewHolder(View view) {
            super(view);
            llMore = view.findViewById(R.id.llMore);
            llCountry = view.findViewById(R.id.llCountry);
            tvCountry = view.findViewById(R.id.tvCountry);
            ivCountry = view.findViewById(R.id.ivCountry);
        }

    }
}
