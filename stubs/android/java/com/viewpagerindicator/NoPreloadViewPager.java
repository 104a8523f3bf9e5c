/*
 * Stand-in for NoPreloadViewPager (a modified ViewPager shipped beside ViewPagerIndicator; in no
 * served artifact): the layouts' pager. It is a support ViewPager, so the served TabPageIndicator
 * can drive it, and like the original it builds only the page that is shown: the pages beside it
 * hold a placeholder until they are selected (TabFragment takes the toolbar's date button for the
 * page it builds, so a preloaded neighbour would take it from the shown page).
 */
package com.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class NoPreloadViewPager extends ViewPager {

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (getAdapter() != null) {
                            // Replaces the selected page's placeholder with the page itself.
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter == null ? null : new ShownPageAdapter(adapter));
    }

    /** A page not built yet. */
    private static final class Placeholder {
    }

    private final class ShownPageAdapter extends PagerAdapter {
        private final PagerAdapter pages;

        ShownPageAdapter(PagerAdapter pages) {
            this.pages = pages;
            pages.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return pages.getCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pages.getPageTitle(position);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            pages.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return position == getCurrentItem() ? pages.instantiateItem(container, position) : new Placeholder();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (!(object instanceof Placeholder)) {
                pages.destroyItem(container, position, object);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (!(object instanceof Placeholder)) {
                pages.setPrimaryItem(container, position, object);
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            pages.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return !(object instanceof Placeholder) && pages.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return object instanceof Placeholder ? POSITION_NONE : pages.getItemPosition(object);
        }

        @Override
        public Parcelable saveState() {
            return pages.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            pages.restoreState(state, loader);
        }
    }
}
