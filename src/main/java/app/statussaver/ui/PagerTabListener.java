/*
 * Keeps a pager in step with a TabLayout: picking a tab moves texts.pager to that tab's index.
 */
package app.statussaver.ui;

import com.google.android.material.tabs.TabLayout;
import com.pelvavex.whatsdelete.CoolTexts;

public class PagerTabListener implements TabLayout.OnTabSelectedListener
{
    public final CoolTexts texts;
    public PagerTabListener(CoolTexts texts)
    {
        this.texts = texts;

    }

    // switches the pager to the tab's position
    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        texts.pager.setCurrentItem(tab.getPosition());
    }

    /**
     * Left empty: only a new selection moves the pager.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {

    }

}
