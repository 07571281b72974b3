/*
 * Builds a menu page from the page_protect layout and sends each of its four entries to a
 * different screen through one shared click listener. The listener is a field initializer, so it
 * already exists when onCreateView calls initView to attach it. Purchase and service query open
 * their activities through the base class's nextActivity. The report entry first checks
 * PermissionUtil and opens nothing if that returns false. The service guide entry builds its own
 * Intent for WebViewActivity.
 */
package vellatec.android.baseview.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vellatec.android.R;
import vellatec.android.baseview.BaseFragment;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.baseview.view.activity.buyyanbao.ProductTypeActivity;
import vellatec.android.baseview.view.activity.devicetest.TestReportActivity;
import vellatec.android.baseview.view.activity.servicequery.ServiceQueryActivity;
import vellatec.android.utils.PermissionUtil;

public class ProductFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null parent, the layout_* attributes on the layout's root element are not
        // applied, because there is no parent to build layout params from.
        View rootView = inflater.inflate(R.layout.page_protect, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        rootView.findViewById(R.id.page2_buy_protect).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.page2_protect_query).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.page2_report).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.page2_service_guide).setOnClickListener(mOnClickListener);
    }




    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view id that is not one of the four cases falls through the switch with no effect.
            switch (v.getId()) {
                case R.id.page2_buy_protect://购买产品
                    nextActivity(ProductTypeActivity.class);
                    break;

                case R.id.page2_protect_query://服务查询
                    nextActivity(ServiceQueryActivity.class);
                    break;
                case R.id.page2_report://检测报告
                    // The report screen opens only when checkPermission returns true; otherwise
                    // this tap does nothing further here.
                    if (PermissionUtil.checkPermission(getActivity())) {
                        nextActivity(TestReportActivity.class);
                    }
                    break;
                case R.id.page2_service_guide://维修指引
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The same WebViewActivity gets only this literal key and value to tell this
                    // launch apart.
                    intent.putExtra("type", "type_service_guide");
                    // FLAG_ACTIVITY_NEW_TASK makes the activity start in a new task, unless a task
                    // with a matching affinity already exists.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
            }


        }

    };
}
