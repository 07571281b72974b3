package vellatec.android.baseview.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import vellatec.android.R;
import vellatec.android.baseview.BaseFragment;
import vellatec.android.baseview.adapter.TestReportsDetailsExpandableAdapter;
import vellatec.android.baseview.view.activity.devicetest.HardwareTestActivity;
import vellatec.android.entity.HardwareTestResult;
import vellatec.android.entity.NetReportsList;
import vellatec.android.entity.TestReportMenager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows fault codes in an expandable list through TestReportsDetailsExpandableAdapter. When
 * isReport is false, the head row is made visible, and its test button opens HardwareTestActivity.
 * Each time the view is built, the hardware test result shared through TestReportMenager is
 * replaced with a new HardwareTestResult before the adapter is created.
 */
public class TestReportsDetailsFunctionofHardware extends BaseFragment{

    private View rootView;
    private ExpandableListView elv_List;
    private TestReportsDetailsExpandableAdapter mAdapter;
    private List<NetReportsList.Content.Faultcodes> mFaultcodes;
    RelativeLayout headRl;
    boolean isReport;

    /** Used when the fragment is made again after its activity was; it starts with no fault codes. */
    public TestReportsDetailsFunctionofHardware() {
        // isReport true leaves the head row untouched, and the empty list gives the adapter no
        // fault codes.
        this(new ArrayList<NetReportsList.Content.Faultcodes>(), true);
    }



    /**
     * The list is stored as given, so later changes by the caller reach the adapter built from it.
     */
    public TestReportsDetailsFunctionofHardware(List<NetReportsList.Content.Faultcodes> faultcodes,boolean isReport) {
        mFaultcodes = faultcodes;
        this.isReport = isReport;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_test_reportsdetails_functionofhardware, null);
        initView();
        return rootView;
    }

    private void initView() {
        elv_List = (ExpandableListView) rootView.findViewById(R.id.elv_List);

        // The head row and its test button are wired and shown only in the non-report case.
        if(!isReport){
            //从这是应该是在检测部分
            headRl = (RelativeLayout) rootView.findViewById(R.id.head_rl);
            rootView.findViewById(R.id.test_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nextActivity(HardwareTestActivity.class);
                }
            });

            headRl.setVisibility(View.VISIBLE);

        }

        elv_List.setGroupIndicator(null); //隐藏左边的箭头图标
        /*
        这里是用于重置硬件的状态
         */
        TestReportMenager.setHardwareTestResult(new HardwareTestResult());
        // The adapter is created after the reset, so anything it reads from TestReportMenager sees
        // the fresh result.
        mAdapter = new TestReportsDetailsExpandableAdapter(getActivity(),mFaultcodes);
        elv_List.setAdapter(mAdapter);
    }
}
