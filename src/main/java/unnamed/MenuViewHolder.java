/*
 * Keeps a row's name and icon views so a reused row needs no findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

//缓存 用于快速定位
class MenuViewHolder {
    TextView nameView;
    ImageView iconView;
}
