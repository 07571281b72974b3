/*
 * Shows the hardware-function part of a test report as an expandable list. The list of test
 * entries passed in at construction is handed to an expandable adapter when the view is built. The
 * static createItem helper builds a DeviceBean row from an icon, a subtitle and a number.
 */
package vellatec.android.baseview.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import vellatec.android.R;
import vellatec.android.baseview.BaseFragment;
import vellatec.android.baseview.adapter.AssistTestReportsDetailsExpandableAdapter;
import vellatec.android.entity.DeviceBean;
import vellatec.android.entity.NetReportsList;

import java.util.ArrayList;
import java.util.List;

/**
 * Function of hardware 检测报告页  fragment
 */
public class AssistTestReportsDetailsFunctionofHardware extends BaseFragment{


    private ExpandableListView elv_List;
    private AssistTestReportsDetailsExpandableAdapter mAdapter ;
    private List<NetReportsList.Content.Taidedtest> mTaidedtest;
    private View rootView ;
    private boolean isReport ;

    /** Used when the fragment is made again after its activity was; it starts with no tests. */
    public AssistTestReportsDetailsFunctionofHardware() {
        this(new ArrayList<NetReportsList.Content.Taidedtest>(), true);
    }

    public AssistTestReportsDetailsFunctionofHardware  (List<NetReportsList.Content.Taidedtest> mTaidedtest, boolean isReport) {
        this.isReport = isReport ;
        this.mTaidedtest = mTaidedtest;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's own layout attributes are not applied, and
        // the container sizes the view.
        rootView = inflater.inflate(R.layout.fragment_test_reportsdetails_functionofhardware,null);
        initView();
        return rootView ;
    }

    private void initView() {
        elv_List = (ExpandableListView) rootView.findViewById(R.id.elv_List);
        elv_List.setGroupIndicator(null);//去掉扩展图标
        // A new adapter is made over the same list each time the view is recreated. The list
        // reference held by the fragment is passed in as it is.
        mAdapter = new AssistTestReportsDetailsExpandableAdapter(getActivity(), mTaidedtest);
        elv_List.setAdapter(mAdapter);
    }

    // 构造ITEM bean
    public static DeviceBean createItem(int iconId, String title, String number) {
        // For example, createItem(icon, "CPU", "3") gives a bean of type "2" with subtitle "CPU",
        // number "3" and an empty details string.
        DeviceBean mBean = new DeviceBean();
        mBean.setType("2");
        mBean.setIconId(iconId);
        mBean.setSubTitle(title);
        mBean.setNumber(number);
        mBean.setCbDetails("");
        return mBean;
    }

}
