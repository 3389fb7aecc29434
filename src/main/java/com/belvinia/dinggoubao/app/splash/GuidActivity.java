/*
 * Shows a three-page swipeable introduction of full-screen images. When the last image is tapped,
 * it records that the introduction has been seen and routes onward. onCreate builds one ImageView
 * per drawable, hands the array to the nested adapter, and attaches the tap handler only to the
 * final view. enterApp writes the "init_key" flag that SplashActivity reads. It then sends the
 * user to login when there is no access token, or to the home route otherwise, and closes this
 * screen.
 */
package com.belvinia.dinggoubao.app.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.util.RouterUtils;
import com.belvinia.dinggoubao.R;
import com.pelvatix.supplychain.util_android.GlobalPreference;

/**
 * 功能描述：引导页
 */
@Route(path = "/main/guid")
public class GuidActivity extends BaseActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate, so it must not be used before that call.
     */
    @BindView(R.id.vpage_guid)
    ViewPager mVpageGuid;
    /**
     * Drawable ids, one per page; the length of this array sets the page count and the index of
     * the page that gets the click listener.
     */
    private int[] guidImages;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guid);
        initTranslucentStatusBar();
        ButterKnife.bind(this);
        //准备好viewpage所需的图片资源
        guidImages = new int[]{
                R.drawable.ic_guid_step_1,
                R.drawable.ic_guid_step_2,
                R.drawable.ic_guid_step_3};
        //创建imageview并加载图片，然后将其添加到Views集合内
        ImageView[] views = new ImageView[guidImages.length];
        for (int i = 0; i < views.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(guidImages[i]);
            // MATCH_PARENT on both axes with CENTER_CROP makes each image fill the page, cropping
            // whatever overflows.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            views[i] = imageView;
        }
        //给ViewPager添加Adapter
        mVpageGuid.setAdapter(new ViewPagerAdapter(views));
        //最后一屏添加点击事件
        views[guidImages.length - 1].setOnClickListener(this::enterApp);
    }

    /**
     * 进入应用，标记不再显示引导页
     */
    private void enterApp(View view) {
        // The flag is written before routing because SplashActivity.goToNextPage checks "init_key"
        // to send returning users to login instead of back to this guide.
        GlobalPreference.put("init_key", true);
        //判断是否已经登陆
        if (TextUtils.isEmpty(UserConfig.INSTANCE.accessToken())) {
            RouterUtils.goToLogin();
        } else {
            RouterUtils.goToActivity("/main/home");

        }
        // Finishing removes the guide so pressing back from login or home does not return here.
        finish();
    }

    //ViewPager适配器类
    static class ViewPagerAdapter extends PagerAdapter {
        /**
         * The same view instances built by the activity; the adapter never creates new ones.
         */
        ImageView[] pageViews;

        ViewPagerAdapter(ImageView[] pageViews) {
            this.pageViews = pageViews;
        }


        @Override
        public int getCount() {
            // A null array yields zero pages.
            return pageViews == null ? 0 : pageViews.length;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the page key.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // destroyItem never detaches a view, so a revisited page may already have a parent and
            // addView then throws. The catch swallows this and the attached view is returned.
            try {
                container.addView(pageViews[position]);
            } catch (Exception ignored) {
            }
            return pageViews[position];
        }

        /**
         * Pages are never removed from the container, so once created all three stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

}
