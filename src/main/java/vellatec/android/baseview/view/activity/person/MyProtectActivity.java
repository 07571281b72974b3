/*
 * Lists the user's protection policies and, when there are none, shows an empty hint with a button
 * leading to product purchase. Each onResume shows a loading dialog, fetches the list, stores it
 * in the static contents field, updates the hint and attaches a new adapter. A row's "repair
 * record" button stores its position in static clickPosition and opens RepairRecordActivity.
 * getServiceList reads contents at clickPosition, so it depends on the data of the latest
 * successful query and on the position recorded by that tap.
 */
package vellatec.android.baseview.view.activity.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.baseview.view.activity.buyyanbao.ProductTypeActivity;
import vellatec.android.entity.NetMyPolicyenQuery;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.FDDataUtils;
import vellatec.android.utils.HintEmptyUtil;

import java.util.List;

/**
 * 我的保障
 */
public class MyProtectActivity extends BaseActivity {


    HintEmptyUtil mHintEmptyUtil;
    /**
     * Static and replaced on each successful query. It stays null until the first success, and a
     * failed query leaves the previous list in place.
     */
    public static List<NetMyPolicyenQuery.Content> contents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        initTitleBar("", R.drawable.back, R.string.my_protect, null, null, R.color.topic);
        initHintEmpty();
    }

    private void initHintEmpty() {
        mHintEmptyUtil = new HintEmptyUtil(this);
        mHintEmptyUtil.setHintViewText(
                getString(R.string.hint_empty_my_protect),
                getString(R.string.btn_hint_empty_my_protect));
        mHintEmptyUtil.setHintBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled only while nextActivity runs and is re-enabled straight
                // after.
                view.setEnabled(false);
                nextActivity(ProductTypeActivity.class);
                view.setEnabled(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in onCreate reloads the list whenever the user returns to this
        // screen.
        query();
    }

    /* 设置数据 */
    private void setData() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        // A fresh adapter is attached on every successful query, so the list always reflects the
        // current contents.
        listView.setAdapter(new MAdapter());
    }

    /**
     * Row index of the last "repair record" tap. getServiceList reads it, so it must be set before
     * that method is called.
     */
    static int clickPosition;

    /* 请求数据 */
    private void query() {
        showLoadingDialog();
        InterFaceRequestFactory.jMyPolicyenQuery(new OnNetListener() {

            @Override
            public void success(Object object) {
                super.success(object);
                hideLoadingDialog();
                NetMyPolicyenQuery netMyPolicyenQuery = ((NetMyPolicyenQuery) object);
                contents = netMyPolicyenQuery.getContent();
                // hint runs before setData so the empty view is updated to the new contents before
                // the list is rebuilt.
                hint();
                setData();
            }

            @Override
            public void fail(String error_no) {
                super.fail(error_no);
                hint();
                hideLoadingDialog();
            }

            @Override
            public void netDisabled() {
                super.netDisabled();
                hint();
                hideLoadingDialog();
                // Unlike a server failure, which leaves the screen open, having no network closes
                // this screen.
                finish();
            }
        }, NetMyPolicyenQuery.class);
    }

    /* 没有数据的提醒 */
    public void hint() {
        // Both null and an empty list show the hint. Only a list with at least one entry hides it.
        if (contents == null) {
            mHintEmptyUtil.showHint();
        } else {
            if (contents.size() > 0) {
                mHintEmptyUtil.hideHint();
            } else {
                mHintEmptyUtil.showHint();
            }
        }
    }

    /* 维修记录  */
    public static List<NetMyPolicyenQuery.Servicelist> getServiceList() {
        // Indexes the shared static list with the stored tap position. The result depends on
        // contents not having been replaced since the tap.
        NetMyPolicyenQuery.Content content = contents.get(clickPosition);
        return content.getServicelist();
    }

    /* 适配器 */
    class MAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            // Returning 0 when no data has loaded yet keeps the ListView empty instead of reading
            // a null list.
            return contents == null ? 0 : contents.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflated rows are recycled, so every view below is reset on each bind rather than
            // only at creation.
            if (convertView == null)
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_my_protect, null);
            /* 图标 */
            ImageView logoIV = (ImageView) convertView.findViewById(R.id.logo_iv);
            TextView statusTV = (TextView) convertView.findViewById(R.id.status_tv);
            /* 手机名称 */
            TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            // 进度
            ProgressBar progressbar = ((ProgressBar) convertView.findViewById(R.id.progressbar));
            TextView progressbar_tv = ((TextView) convertView.findViewById(R.id.progressbar_tv));
            // 累计保额/保额余额
            TextView protectInBalanceTV = (TextView) convertView.findViewById(R.id.protect_in_balance_tv);
            TextView protectMoneyTV = (TextView) convertView.findViewById(R.id.protect_money_tv);
            /* IMEI */
            TextView imeiTV = (TextView) convertView.findViewById(R.id.imei_tv);
            /* 保障类型 */
            TextView protectTypeTV = (TextView) convertView.findViewById(R.id.protect_type_tv);
            /* 保障时间 */
            TextView startDateTV = (TextView) convertView.findViewById(R.id.start_date_tv);
            /* 保障时间 */
            TextView endDateTV = (TextView) convertView.findViewById(R.id.end_date_tv);
            /* 剩余保障天数 */
            TextView residueDayCountTV = (TextView) convertView.findViewById(R.id.residue_day_count_tv);
            /* 购买方式 */
            TextView buywayTv = (TextView) convertView.findViewById(R.id.buy_way_tv);
            /* 购买时间 */
            TextView buyDateTv = (TextView) convertView.findViewById(R.id.buy_date_tv);
            /*三倍保障*/
            TextView threeDateTv = (TextView) convertView.findViewById(R.id.three_date_tv);
            /* 查看维修记录 */
            View repairDetailTV = convertView.findViewById(R.id.repair_detail_tv);
            // The position travels in the view's tag because all rows share one click listener,
            // the adapter itself.
            repairDetailTV.setTag(position);
            repairDetailTV.setOnClickListener(this);
            repairDetailTV.setVisibility(View.VISIBLE);

            final NetMyPolicyenQuery.Content content = contents.get(position);
            ImageLoader.getInstance().displayImage(content.getBrandlogo(), logoIV);
            String policyStatus = content.getPolicystatus();
            // Status codes "1", "2" and "3" choose a background and label. Any other value clears
            // both, so a recycled row never keeps a previous policy's status.
            if ("1".equals(policyStatus)) {
                statusTV.setBackgroundResource(R.drawable.status_bg_short_red_dark);
                statusTV.setText(R.string.unprotect);
            } else if ("2".equals(policyStatus)) {
                statusTV.setBackgroundResource(R.drawable.status_bg_short_green);
                statusTV.setText(R.string.protecting);
            } else if ("3".equals(policyStatus)) {
                statusTV.setBackgroundResource(R.drawable.status_bg_short_red);
                statusTV.setText(R.string.have_protected);
            } else {
                statusTV.setBackgroundResource(0);
                statusTV.setText("");
            }

            protectTypeTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's content, so the web page opened is the one
                    // for the tapped policy's service type.
                    WebViewActivity.gotoActivity(getApplicationContext(), "type_policy",
                            content.getServicetypename(), content.getServicetypeurl());
                }
            });

            buywayTv.setText(content.getBuyfrom());
            buyDateTv.setText(content.getBuydate());
            // Only the string "1" counts as yes. Null or any other value shows "不是".
            threeDateTv.setText("1".equals(content.getIspro()) ? "是" : "不是");
            nameTv.setText(content.getBrand());
            protectInBalanceTV.setText(content.getRemain());
            protectMoneyTV.setText(content.getTotal());
            imeiTV.setText(content.getImei());
            protectTypeTV.setText(content.getServicetypename());
            startDateTV.setText(content.getStartdate());
            endDateTV.setText(content.getEnddate());
            residueDayCountTV.setText(content.getRemainday());

            // Percentage of the total cover still remaining, truncated toward zero: a remain of
            // 300 and a total of 1200 give 25. A remain of 5 and a total of 1000 give 0.5, which
            // truncates to 0.
            int progress = (int) ((FDDataUtils.getDouble(content.getRemain()) * 100) / FDDataUtils.getDouble(content.getTotal()));
            progressbar.setProgress(progress);

            // Both branches set visibility and colour, so a recycled row never keeps another row's
            // zero-balance styling.
            if (progress == 0) {
                progressbar_tv.setVisibility(View.VISIBLE);
                protectInBalanceTV.setTextColor(getResources().getColor(R.color.text_orange));
            } else {
                progressbar_tv.setVisibility(View.GONE);
                protectInBalanceTV.setTextColor(getResources().getColor(R.color.green));
            }
            return convertView;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                /* 查看维修记录 */
                case R.id.repair_detail_tv:
                    // Records the tapped row before opening RepairRecordActivity, so
                    // getServiceList can return that policy's service list.
                    clickPosition = (Integer) view.getTag();
                    nextActivity(RepairRecordActivity.class);
                    break;
                default:
                    break;
            }
        }
    }
}
