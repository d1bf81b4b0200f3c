/*
 * Stands in for com.smarteist.autoimageslider.SliderView of the AutoImageSlider library (not
 * served): a swipeable row of pages from a SliderViewAdapter, shown in a ViewPager. No auto-cycling.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Wraps a full-size ViewPager; each page instantiated creates and binds a new holder through the
 * SliderViewAdapter, and its view is removed on destroy, so holders are not reused.
 */
public class SliderView extends FrameLayout {
    private final ViewPager pager;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public <VH extends SliderViewAdapter.ViewHolder> void setSliderAdapter(final SliderViewAdapter<VH> adapter) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                VH holder = adapter.onCreateViewHolder(container);
                adapter.onBindViewHolder(holder, position);
                container.addView(holder.itemView);
                return holder.itemView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public int getCurrentPagePosition() {
        return pager.getCurrentItem();
    }
}
