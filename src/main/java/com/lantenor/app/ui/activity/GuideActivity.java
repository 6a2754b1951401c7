/*
 * Shows a full-screen swipeable guide of seven images, with a row of indicator dots. The ViewPager
 * reports each selected page to selectPage. selectPage keeps exactly one dot disabled to mark the
 * current page and re-enables the previous one.
 */
package com.lantenor.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantenor.app.R;

import unnamed.GuideAdapter;

/**
 * 引导页面
 */
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

    /**
     * 引导图片
     */
    private static final int[] guideImages = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3,
            R.mipmap.guide_4, R.mipmap.guide_5, R.mipmap.guide_6, R.mipmap.guide_7};

    private ViewPager viewPager;
    private GuideAdapter pagerAdapter;
    /**
     * 引导小圆点的容器
     */
    private LinearLayout pointContainer;
    /**
     * 引导小圆点
     */
    private ImageView[] pointViews;
    /**
     * 当前页面序号
     */
    private int currentPage;

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }


    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        pagerAdapter = new GuideAdapter(guideImages, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        initIndicators();
    }

    /**
     * 初始化引导页小圆点
     */
    private void initIndicators() {
        pointContainer = (LinearLayout) findViewById(R.id.ll_point);
        // One dot per image. The container is expected to hold at least seven ImageView children,
        // in page order.
        pointViews = new ImageView[guideImages.length];
        for (int i = 0, n = pointViews.length; i < n; i++) {
            pointViews[i] = (ImageView) pointContainer.getChildAt(i);
            pointViews[i].setEnabled(true);
        }
        currentPage = 0;
        // A disabled dot marks the current page, so page 0 starts disabled and all others enabled.
        pointViews[currentPage].setEnabled(false);
    }

    /**
     * 将序号处的焦点置为当前页面
     */
    private void selectPage(int position) {
        // Positions out of range and reselecting the current page are ignored. Example: moving
        // from 2 to 3 disables dot 3, re-enables dot 2 and stores 3.
        if (position >= 0 && position <= guideImages.length - 1 && currentPage != position) {
            pointViews[position].setEnabled(false);
            pointViews[currentPage].setEnabled(true);
            currentPage = position;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is requested before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        initViewPager();
    }

}
