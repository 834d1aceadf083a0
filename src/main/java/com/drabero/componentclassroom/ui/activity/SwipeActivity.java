/*
 * Shows a swipeable gallery of image URLs passed in the launching intent, opening at a chosen
 * index. initView reads the "imagelist" and "position" extras, installs an inner PagerAdapter that
 * builds one ImageView per page and loads it with Glide, then selects the start page. Tapping an
 * image closes the activity, using the exit transition on API 21 and above. The adapter reads the
 * activity's imagelist directly, so the list has to be assigned before the adapter is set.
 */
package com.drabero.componentclassroom.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drabero.component.base.BaseActivity;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;

import java.util.ArrayList;

public class SwipeActivity extends BaseActivity {
    @BindView(R2.id.vp)
    ViewPager viewPager;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    private HomePicturePagerAdapter swipeAdapter;
    /**
     * Replaced by the intent extra in initView; a missing extra leaves it null, which the adapter
     * treats as zero pages.
     */
    private ArrayList<String> imagelist = new ArrayList<>();

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_swipe;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // An unchecked cast: an extra of another serializable type would fail here with
        // ClassCastException.
        imagelist = (ArrayList<String>) getIntent().getSerializableExtra("imagelist");
        // A missing extra gives 0, so the gallery opens on the first image.
        final int position = getIntent().getIntExtra("position", 0);
        initData();
        swipeAdapter = new HomePicturePagerAdapter();
        viewPager.setAdapter(swipeAdapter);
        //设置选中的页
        if (position != -1) {
            viewPager.setCurrentItem(position);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private class HomePicturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null list gives an empty pager instead of a crash.
            return imagelist != null ? imagelist.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is built for each page; destroyItem removes it once the page leaves
            // the pager's kept range.
            ImageView view = new ImageView(SwipeActivity.this);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setFocusable(true);
            view.setClickable(true);
            String url = null;
            if (imagelist != null) {
                url = imagelist.get(position);
            }
            // Both the memory and disk caches are skipped, so every instantiation fetches the
            // image again.
            Glide.with(SwipeActivity.this).load(url).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(view);
            view.setOnClickListener(v -> {
                // finishAfterTransition needs API 21; older devices just finish.
                if (Build.VERSION.SDK_INT >= 21) {
                    ActivityCompat.finishAfterTransition(SwipeActivity.this);
                } else {
                    finish();
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its view, so an identity check is enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            //这个方法用来告诉PagerAdapter数据已经发生改变，要刷新View
            return POSITION_NONE;
        }
    }

    public void initData() {
        // Runs before the adapter is set, so the adapter goes to whatever pager this lookup
        // returns.
        viewPager = findViewById(R.id.vp);

    }
}
