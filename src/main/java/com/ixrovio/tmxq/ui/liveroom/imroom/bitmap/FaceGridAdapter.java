/*
 * Grid adapter for one page of faces. Each cell shows the face's icon frame, loaded from its file
 * through GlideImageUtils, and its name. A tap hands the cell's FaceInfo to the registered
 * FaceSelectListener; FaceDialog registers itself.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.bitmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.GlideImageUtils;

import java.io.File;
import java.util.List;

public class FaceGridAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<FaceInfo> faces;
    private FaceSelectListener listener;

    public FaceGridAdapter(Context context, List<FaceInfo> faces) {
        this.faces = faces;
        this.context = context;
    }

    public void setOnFaceClickListener(FaceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows zero cells.
        return faces == null ? 0 : faces.size();
    }

    /**
     * The face for each cell is carried in the layout's tag instead of through getItem and
     * getItemId.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no view is recycled; recycled views reuse the holder kept in their
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_face, parent, false);
            holder.icon = convertView.findViewById(R.id.face_image);
            holder.name = convertView.findViewById(R.id.face_name);
            holder.layout = convertView.findViewById(R.id.face_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FaceInfo info = faces.get(position);
        // The tag is reset on every bind so that a recycled cell reports its current face.
        holder.layout.setTag(info);
        holder.layout.setOnClickListener(this);
        // The icon is the frame file at the face's icon index.
        File imagePath = new File(info.getFacePath(info.getIconImageIndex()));
        GlideImageUtils.loadFileImage(BasicConfig.INSTANCE.getAppContext(),imagePath,holder.icon);
        holder.name.setText(info.getCNName());
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a listener is set.
        if (listener != null) {
            FaceInfo info = (FaceInfo) v.getTag();
            listener.onFaceSelected(info);
        }
    }

    private static class ViewHolder {
        private ImageView icon;
        private TextView name;
        private View layout;
    }

    public interface FaceSelectListener {
        void onFaceSelected(FaceInfo info);
    }

}
