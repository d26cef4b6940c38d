/*
 * Supplies ViewPager pages, each an item_cover layout showing one drawable from the images array
 * through Glide. instantiateItem builds the page, adds it to the container and returns the view
 * itself as the page key. isViewFromObject matches on that identity, and destroyItem removes the
 * same view.
 */
package com.obvano.mememaker.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.obvano.mememaker.app.R;

public class CoverPagerAdapter extends PagerAdapter {

    Context context;
    int[] images;



    public CoverPagerAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;

    }

    @Override
    public int getCount() {
        // The array must be non-null; its length is the page count.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Holds because instantiateItem returns the page view as its key.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, so the page is attached only by the addView call below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cover, null);

        try {
            LinearLayout linMain = view.findViewById(R.id.linMain);
            ImageView imageView = view.findViewById(R.id.imageCover);

            // The page's position is stored as a tag on its main layout.
            linMain.setTag(position);
            linMain.setBackgroundResource(R.drawable.shadow);

            Glide.with(context)
                    .load(images[position])
                    .into(imageView);

            container.addView(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
