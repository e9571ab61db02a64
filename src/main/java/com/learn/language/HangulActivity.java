/*
 * Shows alphabet pages in a ViewPager with a title strip. The inner pager adapter creates
 * HangulFragment pages and registers this activity as their listener, so a tap reported through
 * onItemSelected plays the raw sound resource named by the Phrase's sound field. loadData is
 * empty, so all content comes from the fragments.
 */
package com.learn.language;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;

import com.language.learnchinese.R;
import com.learn.language.model.Phrase;
import com.learn.language.fragment.HangulFragment;

public class HangulActivity extends BaseActivity implements HangulFragment.ItemListener {

    private ViewPager pager;
    private HangulPagerAdapter pagerAdapter;


    public void setupViews() {
        setToolbarTitle(getString(R.string.app_name));
        initAdContainer();

        pager = (ViewPager) findViewById(R.id.pager);
        PagerTitleStrip strip = (PagerTitleStrip) findViewById(R.id.pager_title_strip);

        // Mark the title strip as a decor view of the pager
        ViewPager.LayoutParams lp = (ViewPager.LayoutParams) strip.getLayoutParams();
        // A decor view is laid out by the ViewPager as a fixed element rather than treated as one
        // of the pages.
        lp.isDecor = true;
        pagerAdapter = new HangulPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // The adapter has one page, taken from the titles array.
        pager.setOffscreenPageLimit(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.hangul_pager);
            setupViews();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(Phrase phrase) {

        // getIdentifier returns 0 when no raw resource has that name, so a phrase without a sound
        // file is silently skipped.
        int resourceId = getResources().getIdentifier(phrase.sound, "raw",
                getPackageName());
        if (resourceId != 0) {
            playResource(resourceId, this);
        }
    }

    class HangulPagerAdapter extends FragmentPagerAdapter {
        /**
         * The number of pages and their titles both come from this array: one page, titled
         * "Alphabet".
         */
        private final String[] titles = new String[]{"Alphabet"};
        private Context context;

        public HangulPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // The listener is set on each fragment this adapter creates, so taps on its items
            // reach onItemSelected.
            HangulFragment hangulFragment = HangulFragment.newInstance(position);
            hangulFragment.setListener(HangulActivity.this);
            return hangulFragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    public void loadData() {

    }
}
