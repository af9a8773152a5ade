/*
 * Supplies the fragment for each pager tab: images on tab 0 and videos on tab 1.
 */
package app.gallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    public int tabCount;

    public TabsPagerAdapter(FragmentManager fm, int countTabs) {
        super(fm);
        this.tabCount = countTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new ImagesFragment();
            case 1:
                return new VideoTabFragment();
            default:
                // Any position other than 0 or 1 gets null, so the count passed to the constructor
                // decides whether such positions are ever requested.
                return null;
        }
    }

    @Override
    public int getCount() {
        return this.tabCount;
    }
}
