/*
 * Turns MenuOption entries into rows with an icon and a label for an adapter view such as a
 * Spinner. One of two row layouts is inflated, chosen by mode. Rows are reused through a holder
 * stored in the view's tag. Icons load through Glide, and labels are set directly.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.MenuOption;

import com.bumptech.glide.Glide;
import com.pelvavex.whatsdelete.R;

import java.util.List;

public class SpinnerIconAdapter extends BaseAdapter {
    public Context context;
    public List<MenuOption> models;
    /**
     * A value of 1 selects item_spinner and any other value selects item_features_list; both
     * layouts must contain the image and text ids.
     */
    public int mode;

    public SpinnerIconAdapter(Context context, List<MenuOption> models,int mode){
        this.context = context;
        this.models = models;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerIconViewHolder viewHolder;
        // Only new rows are inflated and given a holder. Recycled rows reuse the holder stored in
        // their tag, which assumes they were made by this adapter.
        if(convertView == null){
            if(mode==1){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner,parent,false);
            }else{
                convertView = LayoutInflater.from(context).inflate(R.layout.item_features_list,parent,false);
            }

            viewHolder = new SpinnerIconViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.image);
            viewHolder.label = convertView.findViewById(R.id.text);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (SpinnerIconViewHolder) convertView.getTag();
        }

        MenuOption currentObj = models.get(position);
        // Loads the icon resource into the image view through the image loading library
        Glide.with(context).load(currentObj.iconRes).into(viewHolder.icon);
        viewHolder.label.setText(currentObj.label);
        return convertView;
    }

    /**
     * Caches the icon and label views, so getView skips findViewById when a row is reused.
     */
    public class SpinnerIconViewHolder{
        public ImageView icon;
        public TextView label;
    }
}
