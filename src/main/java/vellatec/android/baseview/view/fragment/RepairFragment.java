/*
 * Builds the repair tab from fragment_repair and routes its four entries through onClick. Online
 * repair starts OnlineRepairActivity with a fixed service mode, the outlet entry opens
 * SelectthemeshActivity, and customer service opens CustomerActivity. My repairs opens
 * MyRepairActivity only when PermissionUtil.checkPermission returns true. The fragment keeps no
 * state; each click only starts a screen.
 */
package vellatec.android.baseview.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vellatec.android.R;
import vellatec.android.baseview.BaseFragment;
import vellatec.android.baseview.view.activity.customer.CustomerActivity;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.baseview.view.activity.onlinerepair.SelectthemeshActivity;
import vellatec.android.baseview.view.activity.person.MyRepairActivity;
import vellatec.android.utils.PermissionUtil;

/**
 * The repair tab of the home screen: online repair, repair outlets, my repairs (after login) and
 * customer service.
 */
public class RepairFragment extends BaseFragment {

    /** The service mode the home page's online-repair entry passes too. */
    private static final String SERVICE_MODE_ONLINE = "11";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_repair, null);
        rootView.findViewById(R.id.repair_online).setOnClickListener(this);
        rootView.findViewById(R.id.repair_outlet).setOnClickListener(this);
        rootView.findViewById(R.id.repair_my).setOnClickListener(this);
        rootView.findViewById(R.id.repair_customer).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so BaseFragment also sees every click; ids not listed below
        // reach default and are ignored.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.repair_online:
                // getActivity() returns null once the fragment is detached, so this relies on the
                // click arriving while the fragment is attached.
                OnlineRepairActivity.gotoActivity(getActivity(), SERVICE_MODE_ONLINE);
                break;
            case R.id.repair_outlet:
                nextActivity(SelectthemeshActivity.class);
                break;
            case R.id.repair_my:
                // When checkPermission returns false, nothing else happens in this fragment for
                // the click.
                if (PermissionUtil.checkPermission(getActivity())) {
                    nextActivity(MyRepairActivity.class);
                }
                break;
            case R.id.repair_customer:
                nextActivity(CustomerActivity.class);
                break;
            default:
                break;
        }
    }
}
