/*
 * Supplies the rows of a menu list, each showing an item's title and an icon loaded from its URL
 * through Volley; rows are reused, with a MenuViewHolder kept as the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantenor.app.R;
import com.lantenor.app.LanteNorApp;

import java.util.ArrayList;

/**
 * 菜单Adapter
 */
public class MenuAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BannerItem> items;

    public MenuAdapter(Context context, BannerList items) {
        this.context = context;
        // Only the list inside the BannerList is kept; that list may be null, which counts as zero
        // rows.
        this.items = items.items;
    }

    /**
     * The new list appears on screen only after the adapter's data-change notification.
     */
    public void setItems(ArrayList<BannerItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID can change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_list, null);
            holder = new MenuViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_menu_list_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_menu_list_icon);

            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        // We first check for cached request
        com.android.volley.toolbox.ImageLoader imageLoader = new com.android.volley.toolbox.ImageLoader(LanteNorApp.getInstance().getRequestQueue()
                ,new BitmapCache(this));
        // Each call builds a new ImageLoader with its own new BitmapCache; the zero resource IDs
        // mean the icon gets no placeholder or error image.
        com.android.volley.toolbox.ImageLoader.ImageListener listener = com.android.volley.toolbox.ImageLoader.getImageListener(holder.iconView, 0 ,0);
        String url = items.get(position).iconUrl;
        imageLoader.get(url,listener);

        holder.nameView.setText(items.get(position).title);

        return convertView;
    }
}
