package vellatec.android.baseview.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one per fragment of the given list.
 */
public class FragmentViewPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public FragmentViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /** Each fragment has its own id, so a new adapter over new fragments shows those, not old ones. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
