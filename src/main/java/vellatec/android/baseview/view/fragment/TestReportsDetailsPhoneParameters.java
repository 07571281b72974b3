/*
 * Lists device details once DeviceManager calls back. initView creates the DeviceManager with this
 * fragment as its listener. The adapter is built and attached only in onBatteryReady, so the list
 * is empty until that callback arrives. onBatteryReady uses both lv_listview and deviceManager,
 * which are set in initView, so the callback must come after onCreateView.
 */
package vellatec.android.baseview.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import vellatec.android.R;
import vellatec.android.baseview.BaseFragment;
import vellatec.android.baseview.adapter.TestReportsDetailsPhoneParametersListAdapter;
import vellatec.android.device.DeviceManager;

public class TestReportsDetailsPhoneParameters extends BaseFragment implements DeviceManager.OnDeviceListener{

    private View rootView;
    private ListView lv_listview;
    private TestReportsDetailsPhoneParametersListAdapter mAdapter;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_test_reportsdetails_phoneparameters, null);
        initView();
        return rootView;
    }

    private void initView() {
        lv_listview = (ListView) rootView.findViewById(R.id.lv_listview);
        deviceManager = new DeviceManager(getActivity(),this);
    }
    /**
     * Declared below its first use; the order of fields does not matter in Java.
     */
    DeviceManager deviceManager;


    @Override
    public void onBatteryReady() {
        // A new adapter is created on each callback, replacing the list's contents with the latest
        // equipment information.
        mAdapter = new TestReportsDetailsPhoneParametersListAdapter(getActivity(),deviceManager.getEquipmentInformation());
        lv_listview.setAdapter(mAdapter);
    }
}
