/*
 * Gives Volley's ImageLoader an in-memory LRU cache of decoded bitmaps, keyed by the loader's
 * cache key, and passes every lookup and store straight to a SizedBitmapCache.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

//缓存图片
class BitmapCache implements ImageLoader.ImageCache {
    final MenuAdapter adapter;
    private LruCache<String, Bitmap> cache;

    public BitmapCache(MenuAdapter adapter) {
        this.adapter = adapter;
        // The capacity is counted in bytes because SizedBitmapCache sizes each entry in bytes, so
        // 8*1024*1024 allows 8,388,608 bytes of bitmaps.
        cache = new SizedBitmapCache(this,8*1024*1024,adapter);
    }

    @Override
    public Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap value) {
        cache.put(key,value);
    }
}
