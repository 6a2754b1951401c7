/*
 * Supplies the pages of the guide pager: one full-screen image per resource id, except the last
 * position, which inflates a layout with a start button. Tapping that button, through
 * GuideClickListener, stores the guide-shown flag and the version code in preferences, then opens
 * login and finishes the guide activity. Images are decoded as RGB_565 to lower memory use, and a
 * failed decode leaves its page blank.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantenor.app.R;
import com.lantenor.app.ui.activity.LoginActivity;

import java.io.IOException;
import java.io.InputStream;

public class GuideAdapter extends PagerAdapter {
    /**
     * The page count equals its length; null gives an empty pager.
     */
    private int[] imageIds;
    private Activity activity;
    private LayoutInflater inflater;
    private View currentView;

    public GuideAdapter(int[] imageIds, Activity activity) {
        this.imageIds = imageIds;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return null != imageIds ? imageIds.length : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is itself the key object returned by instantiateItem, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        currentView = createPage(position);
        container.addView(currentView, 0);
        return currentView;
    }

    /**
     * 生成引导页面，最后一页带有开始按钮
     */
    private View createPage(final int position) {
        inflater = LayoutInflater.from(activity);
        View view = null;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The last position always uses the guide_7 layout and never reads its image id; for
        // example, with 7 ids, positions 0 to 5 show images and position 6 shows the layout.
        if (position == imageIds.length - 1) {
            view = inflater.inflate(R.layout.guide_7, null);
            ImageView ivStart = (ImageView) view.findViewById(R.id.iv_start_lantenor);
            ivStart.setOnClickListener(new GuideClickListener(this));
        } else {
            ImageView iv = new ImageView(activity);
            view = iv;
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A null bitmap from decodeImage leaves the ImageView empty.
            Bitmap bm = this.decodeImage(activity, imageIds[position]);
            iv.setImageBitmap(bm);
        }
        return view;
    }

    /**
     * 以RGB_565格式解码图片资源，内存不足时返回null
     */
    public Bitmap decodeImage(Context context, int drawableId) {
        Bitmap bm = null;
        try (InputStream in = context.getResources().openRawResource(drawableId)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory for
            // these full-screen images; inPurgeable and inInputShareable let older platforms
            // reclaim the pixel memory.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            bm = BitmapFactory.decodeStream(in, null, options);
        } catch (OutOfMemoryError | IOException e) {
            LogUtil.error("ViewPagerAdapter", e.getMessage());
        }
        return bm;
    }

    /**
     * 保存引导页已显示的标记及当前版本号
     */
    final void saveGuideVersion() {
        // Stays 0 if the package lookup fails, and 0 is then stored as the version code.
        int versionCode = 0;
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        PreferenceHelper ph = PreferenceHelper.getInstance();
        ph.putBoolean("isGuide", true);
        ph.putInt("versionCode", versionCode);
    }

    /**
     * Runs after saveGuideVersion, so the flag is stored before the guide activity finishes.
     */
    final void startLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
