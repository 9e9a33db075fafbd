/*
 * Shows a tabbed screen with two pages, both built by fragment_namayeshgah.newInstance, one with
 * false and one with true. initComponent builds a pager adapter that keeps fragments and titles in
 * two parallel lists, then links the tab bar to the pager.
 */
package net.privovio.tender.Activites.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;
import net.privovio.tender.databinding.ActivityNamauashgahBinding;
import net.privovio.tender.fragmnets.fragment_namayeshgah;

public class activity_namauashgah extends activity_base {

    ActivityNamauashgahBinding binding;
    Activity activity;
    private static final String METHOD_NAME = "SearchMonaghese_EstelamBaha";

    public static Intent StartActivity(Context context) {
        return new Intent(context, activity_namauashgah.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityNamauashgahBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        super.initToolbar("تقویم نمایشگاه ها", true, R.color.mdtp_white);
        super.onCreate(savedInstanceState);
        AddTracker("تقویم نمایشگاه ها");
    }

    @Override
    public void initComponent() {
        super.initComponent();
        // The adapter is attached before setupWithViewPager, so the tabs are created from its page
        // count and getPageTitle values.
        setupViewPager(binding.viewpager);
        binding.tabs.setupWithViewPager(binding.viewpager);
    }



    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Insertion order sets tab positions: the false instance is at position 0 and the true
        // instance at position 1.
        adapter.addFragment(fragment_namayeshgah.newInstance(false), "نمایشگاه های داخلی");
        adapter.addFragment(fragment_namayeshgah.newInstance(true), "نمایشگاه های خارجی");
        viewPager.setAdapter(adapter);
    }

    /**
     * The fragment and title lists are parallel. addFragment appends to both, so index i in each
     * always belongs to the same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * A position outside 0..getCount()-1 throws IndexOutOfBoundsException from the list.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
