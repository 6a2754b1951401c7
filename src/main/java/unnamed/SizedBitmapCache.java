package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

//按位图占用的字节数计算缓存大小，容量由构造参数指定
class SizedBitmapCache extends LruCache {
    final BitmapCache owner;
    final MenuAdapter adapter;

    SizedBitmapCache(BitmapCache owner, int capacity, MenuAdapter adapter) {
        super(capacity);
        this.owner = owner;
        this.adapter = adapter;
    }

    protected int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    protected int sizeOf(Object o, Object o1) {
        return sizeOf((String) o,(Bitmap) o1);
    }
}
