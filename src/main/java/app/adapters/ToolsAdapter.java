/*
 * Adapts a list of MenuOption entries into tools_item rows, each showing an icon and a name, for
 * an AdapterView. A row is inflated only when none is offered for reuse. Its views are kept in a
 * holder stored as the view's tag and read back when the row is recycled.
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
import com.pelvavex.whatsdelete.R;

import java.util.List;

public class ToolsAdapter extends BaseAdapter {
    public List<MenuOption> models;
    public Context context;

    public ToolsAdapter(List<MenuOption> models, Context context) {
        this.models = models;
        this.context = context;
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
        // Returns 0 for every position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ToolViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder is attached as the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.tools_item,parent,false);

            viewHolder = new ToolViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.icon);
            viewHolder.name = convertView.findViewById(R.id.name);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ToolsAdapter.ToolViewHolder) convertView.getTag();
        }

        MenuOption currentObj = models.get(position);
        // The icon is set directly from the resource id, unlike SpinnerIconAdapter, which loads
        // its icons through Glide.
        viewHolder.icon.setImageResource(currentObj.iconRes);
        viewHolder.name.setText(currentObj.label);
        return convertView;
    }

    /**
     * Holds the views looked up for one row.
     */
    public class ToolViewHolder{
        public ImageView icon;
        public TextView name;
    }
}
