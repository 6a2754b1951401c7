/*
 * An LruCache sized in bytes, so its capacity limits the total memory of the cached bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

//按位图占用的字节数计算缓存大小，容量由构造参数指定
class SizedBitmapCache extends LruCache<String, Bitmap> {
    final BitmapCache owner;
    final MenuAdapter adapter;

    SizedBitmapCache(BitmapCache owner, int capacity, MenuAdapter adapter) {
        super(capacity);
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Bytes per row times number of rows, e.g. a 100x100 ARGB_8888 bitmap is 400 * 100 =
        // 40,000 bytes.
        return value.getRowBytes() * value.getHeight();
    }
}
