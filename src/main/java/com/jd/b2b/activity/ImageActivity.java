/*
 * Full-screen pager of images passed in an Intent. gotoActivity packs the list under "dataList"
 * and the start index under "position". onCreate reads them back and builds a ViewPager whose
 * adapter makes one ImageView per page, loads that image's big URL with Glide and jumps to the
 * start index. Tapping any image closes the activity.
 */
package com.jd.b2b.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weltetia.common.entity.Image;

import java.util.ArrayList;

/**
 * Pictures to look at, one a page ("dataList"), from the one at "position"; a tap closes them.
 */
public class ImageActivity extends Activity {

    public static void gotoActivity(Activity activity, ArrayList<Image> images, int position) {
        Intent intent = new Intent(activity, ImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataList", images);
        // The int is boxed to an Integer here, which is why onCreate reads it back as an Object
        // and checks its type.
        bundle.putSerializable("position", position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<Image> images = (ArrayList<Image>) getIntent().getSerializableExtra("dataList");
        Object position = getIntent().getSerializableExtra("position");
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing list counts as zero pages, so instantiateItem is never asked for an
                // image.
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView view = new ImageView(ImageActivity.this);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The pager makes pages on demand and hands them to destroyItem when it drops
                // them, so Glide loads only the pages the pager keeps.
                Glide.with(ImageActivity.this).load(images.get(index).getBig()).into(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        // Without an Integer index the pager opens on the first image.
        if (position instanceof Integer) {
            pager.setCurrentItem((Integer) position);
        }
        setContentView(pager);
    }
}
