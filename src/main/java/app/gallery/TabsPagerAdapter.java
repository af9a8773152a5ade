package app.gallery;

import androidx.fragment.app.Fragment;

import c.n.a.h_2;
import c.n.a.o;

public class TabsPagerAdapter extends o {
    public int tabCount;

    public TabsPagerAdapter(h_2 fm, int countTabs) {
        super(fm);
        this.tabCount = countTabs;
    }

    @Override
    public Fragment a(int position) {

        // Only positions 0 and 1 return a fragment and any other gets null, so tabCount must not
        // exceed 2.
        switch (position) {
            case 0:
                return new ImagesFragment();
            case 1:
                return new VideoTabFragment();
            default:
                return null;
        }
    }

    @Override
    public int a() {
        return this.tabCount;
    }
}
