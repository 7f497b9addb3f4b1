/*
 * Feeds one page of faces to a GridView. Each cell shows the face's icon, loaded from its file
 * path, and its name, and a tap hands that cell's FaceInfo to the registered listener. getView
 * reuses cells through a ViewHolder kept in the view's tag, and on every call it rebinds the
 * FaceInfo onto the clickable item view, so a recycled cell reports the face it now shows. The
 * adapter itself is the click listener for every cell.
 */
package app.face;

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
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.io.File;
import java.util.List;

/**
 * 动态表情 适配器
 */
public class FaceGridAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<FaceInfo> faces;
    /**
     * May stay null, in which case taps do nothing.
     */
    private OnFaceClickListener l;

    public FaceGridAdapter(Context context, List<FaceInfo> faces) {
        this.faces = faces;
        this.context = context;
    }

    public void setOnFaceClickListener(OnFaceClickListener l) {
        this.l = l;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        if (faces == null) {
            return 0;
        }
        return faces.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position gives null here and 0 as its id; a face reaches click handling through
        // the item view's tag instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // A cell is inflated only when there is no recycled view, and its child lookups are
            // stored in the holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_face, viewGroup, false);
            ViewHolder.setImageView(viewHolder, (ImageView) convertView.findViewById(R.id.face_image));
            ViewHolder.setNameView(viewHolder, (TextView) convertView.findViewById(R.id.face_name));
            ViewHolder.setItemView(viewHolder, convertView.findViewById(R.id.face_layout));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FaceInfo faceInfo = faces.get(position);
        // Set on every bind, so the tap reports this position's face even on a reused cell.
        ViewHolder.getItemView(viewHolder).setTag(faceInfo);
        ViewHolder.getItemView(viewHolder).setOnClickListener(this);
        // The icon comes from the path at the face's icon image index and is loaded with the
        // application context.
        File file = new File(faceInfo.getFacePath(faceInfo.getIconImageIndex()));
        ImageLoadHelper.loadFile(BasicConfig.INSTANCE.getAppContext(), file, ViewHolder.getImageView(viewHolder));
        ViewHolder.getNameView(viewHolder).setText(faceInfo.getCNName());

        return convertView;
    }


    // 控制点击子控件时，ListView item的行为
    @Override
    public void onClick(View v) {
        if (l != null) {
            FaceInfo payload = (FaceInfo) v.getTag();
            l.onFaceClick(payload);
        }
    }

    public static interface OnFaceClickListener {
        void onFaceClick(FaceInfo face);
    }

    /**
     * Holds the three child views of a cell; static accessors read and write its fields.
     */
    private static class ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private View itemView;

        static View getItemView(ViewHolder viewHolder) {
            return viewHolder.itemView;
        }

        static ImageView getImageView(ViewHolder viewHolder) {
            return viewHolder.imageView;
        }

        static TextView getNameView(ViewHolder viewHolder) {
            return viewHolder.nameView;
        }

        static void setItemView(ViewHolder viewHolder, View itemView) {
            viewHolder.itemView = itemView;
        }

        static void setImageView(ViewHolder viewHolder, ImageView imageView) {
            viewHolder.imageView = imageView;
        }

        static void setNameView(ViewHolder viewHolder, TextView nameView) {
            viewHolder.nameView = nameView;
        }
    }
}
