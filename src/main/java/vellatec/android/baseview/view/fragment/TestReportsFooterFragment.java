/*
 * Shows a report summary: its date, a few health lines built in code from the Content's fault
 * codes, and a button that opens the detailed report. onCreateView always wires the view, but
 * fills it only when a Content was given. With the no-arg constructor, content is null, so the
 * date and health lines stay blank and taps on the button are ignored. The detail screen receives
 * the fault codes, the aided-test list and the date as intent extras.
 */
package vellatec.android.baseview.view.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseFragment;
import vellatec.android.baseview.view.activity.devicetest.TestReportsDetailsActivity;
import vellatec.android.entity.NetReportsList;

import java.io.Serializable;

/**
 * 页面底部listview包裹的fragment
 */

public class TestReportsFooterFragment extends  BaseFragment {


    private View rootView;
    private TextView tv_date;
    private TextView tv_repot;
    private LinearLayout ll_question;
    private NetReportsList.Content content;


    public TestReportsFooterFragment() {
    }

    public TestReportsFooterFragment(NetReportsList.Content content) {
        this.content = content;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_test_reports_footer, null);
        initView();
        if (content != null) {
            initData();
        }




        return rootView;
    }

    private void initView() {
        tv_date = (TextView) rootView.findViewById(R.id.tv_date);
        tv_repot = (TextView) rootView.findViewById(R.id.tv_repot);
        ll_question = (LinearLayout) rootView.findViewById(R.id.ll_question);

        // Passing this as the listener works because BaseFragment provides the onClick that this
        // class overrides.
        tv_repot.setOnClickListener(this);
    }


    private void initData(){
        tv_date.setText(content.getDate());
        //根据数据源判断是否是正常的，如果不正常创建textview然后添加到这个里面去
        createView();
    }

    //动态创建textview
    boolean flag = false;
    /**
     * A fault code counts as abnormal only when its health value is the string "1". Each abnormal
     * code found at index 0 or 1 gets a line naming it. For example, codes abnormal at indexes 0
     * and 1 give the lines for those two names.
     */
    void createView(){

        int j = 1;
        for (int i =0; i<content.getFaultcodes().size();i++){

            // Calling equals on the literal avoids a NullPointerException when the health value is
            // null; that code then counts as normal.
            if ("1".equals(content.getFaultcodes().get(i).getHealthValue())){
                TextView tv = new TextView(getActivity());
                tv.setTextSize(14);

                Drawable mRouteOnDraw = getResources().getDrawable(R.drawable.icon_notnormal);
                // setCompoundDrawables draws using the drawable's own bounds, so without this
                // setBounds call the icon would have zero size.
                mRouteOnDraw.setBounds(0, 0, mRouteOnDraw.getIntrinsicWidth(), mRouteOnDraw.getIntrinsicHeight());
                tv.setCompoundDrawables(mRouteOnDraw, null, null, null);
                tv.setCompoundDrawablePadding(15);

                tv.setGravity(Gravity.CENTER_VERTICAL |Gravity.LEFT);
                tv.setPadding(15,15,15,15);
                tv.setTextColor(getResources().getColor(R.color._5B6F7E));

                if (i<2){
                    tv.setText("你的"+content.getFaultcodes().get(i).getName()+"未能正常工作");
                    ll_question.addView(tv);
                }else if (j==1){
                    tv.setText("......");
                    ll_question.addView(tv);
                }

                flag = true;
                j++;
            }


        }

        // The healthy line appears when no code had the value "1", including when the fault code
        // list is empty.
        if (!flag){

            TextView tv = new TextView(getActivity());
            tv.setTextSize(14);

            Drawable mRouteOnDraw = getResources().getDrawable(R.drawable.icon_normal);
            mRouteOnDraw.setBounds(0, 0, mRouteOnDraw.getIntrinsicWidth(), mRouteOnDraw.getIntrinsicHeight());
            tv.setCompoundDrawables(mRouteOnDraw, null, null, null);
            tv.setCompoundDrawablePadding(15);

            tv.setGravity(Gravity.CENTER_VERTICAL |Gravity.LEFT);
            tv.setPadding(15,15,15,15);
            tv.setTextColor(getResources().getColor(R.color._5B6F7E));
            tv.setText("您的手机非常健康");
            ll_question.addView(tv);

        }


    }

    @Override
    public void onClick(View view) {
        // The base handling runs first, even when there is no content.
        super.onClick(view);
        if (content == null) {
            return;
        }
        switch (view.getId()){
            case R.id.tv_repot:
                Intent mIntent = new Intent(getActivity(), TestReportsDetailsActivity.class);
                // These casts throw ClassCastException if the runtime lists do not implement
                // Serializable.
                mIntent.putExtra("fault", (Serializable) content.getFaultcodes());
                mIntent.putExtra("assistfault", (Serializable) content.getTaidedtest());
                mIntent.putExtra("Date", content.getDate());
                startActivity(mIntent);
                break;
        }
    }



}
