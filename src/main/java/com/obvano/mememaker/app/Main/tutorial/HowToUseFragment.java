/*
 * Shows a seven-image help tutorial in a ViewPager, with a page indicator and a button that
 * advances through it and then closes it. The next button and the page-change listener share
 * pageIndex, so swipes and taps agree on the current page. Closing goes through the host
 * activity's closeHelpFragment.
 */
package com.obvano.mememaker.app.Main.tutorial;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obvano.mememaker.app.Main.SettingActivity;
import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.databinding.HowToUseBinding;

public class HowToUseFragment extends BaseHelpFragment {
    HowToUseBinding binding;
    /**
     * Index of the page on screen, starting at 0 and updated by onPageSelected.
     */
    int pageIndex = 0;
    /**
     * The array's order is the page order, and its length drives getCount, the last-page label and
     * when the tutorial ends.
     */
    int[] helpImages = new int[]{R.drawable.help1, R.drawable.help2, R.drawable.help3, R.drawable.help4, R.drawable.help5, R.drawable.help6, R.drawable.help7};

    private void setupListeners() {

        this.binding.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((SettingActivity) HowToUseFragment.this.context).closeHelpFragment();
            }
        });
        this.binding.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With seven images, indexes 0 to 5 move forward, while index 6 falls through to
                // the closing branch.
                if (HowToUseFragment.this.pageIndex < HowToUseFragment.this.helpImages.length - 1) {
                    HowToUseFragment.this.pageIndex = HowToUseFragment.this.pageIndex + 1;
                    // setCurrentItem also fires onPageSelected, which updates the button label.
                    HowToUseFragment.this.binding.viewPager.setCurrentItem(HowToUseFragment.this.pageIndex);
                    return;
                }
                // Pressing next on the last page calls closeHelpFragment, but only when the host
                // is a SettingActivity.
                if (HowToUseFragment.this.context instanceof SettingActivity) {
                    ((SettingActivity) HowToUseFragment.this.context).closeHelpFragment();
                }
            }
        });
        // The context is set because onAttach runs before onCreateView.
        HowToUseFragment.this.binding.viewPager.setAdapter(new HelpPagerAdapter(context));
        this.binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int page) {
                // First page shows the welcome text, index 6 shows UNDERSTOOD, and every other
                // page shows NEXT.
                if (page == 0) {
                    HowToUseFragment.this.binding.nextButton.setText("WELCOME TO MEME MAKER");
                } else if (page == HowToUseFragment.this.helpImages.length - 1) {
                    HowToUseFragment.this.binding.nextButton.setText("UNDERSTOOD");
                } else {
                    HowToUseFragment.this.binding.nextButton.setText("NEXT");
                }
                HowToUseFragment.this.pageIndex = page;
            }

            public void onPageScrolled(int page, float offset, int distance) {

            }

            public void onPageScrollStateChanged(int state) {

            }
        });
        this.binding.pageIndicator.setViewPager(this.binding.viewPager);
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_howtouse, container, false);
        setupListeners();
        return this.binding.getRoot();
    }

    class HelpPagerAdapter extends PagerAdapter {
        Context context;

        public HelpPagerAdapter(Context context) {
            this.context = context;
        }


        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public int getCount() {
            return HowToUseFragment.this.helpImages.length;
        }


        /**
         * Each page is a new ImageView stretched to fill the pager and returned as its own key,
         * which isViewFromObject matches by identity.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(this.context);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageResource(HowToUseFragment.this.helpImages[position]);
            container.addView(view);
            return view;
        }


        /**
         * Removes the same view that instantiateItem returned.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }


        // Always recreate pages when the data set changes
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE.
            return -2;
        }
    }
}
