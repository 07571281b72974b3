/*
 * Shows the user's saved devices fetched from the network and returns the tapped one to the
 * caller. The result code is 300 and the device goes in the "device" extra. The list reloads on
 * every resume, so a device added from the empty-hint button shows on return. The adapter and the
 * item click read the same response list, so list positions map straight to devices.
 */
package vellatec.android.baseview.view.activity.buyyanbao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.person.AddDeviceActivity;
import vellatec.android.entity.NetCommonlyUsedequipmentList;
import vellatec.android.entity.NetDevice;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.HintEmptyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的设备选择
 *
 */
public class MyDeviceSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ListView listView;
    MAdapter adapter;
    NetCommonlyUsedequipmentList mCommonlyUsedequipmentList;
    HintEmptyUtil mHintEmptyUtil;
    /**
     * Requires an Activity context: the cast throws ClassCastException for any other Context.
     * BuyInfoInputActivity matches the 300 request code in its onActivityResult.
     */
    public static void gotoActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyDeviceSelectActivity.class);
        ((Activity) mContext).startActivityForResult(intent, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        initTitleBar("", R.drawable.back, R.string.my_device, null, null, R.color.topic);
        initHintEmpty();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void initHintEmpty() {
        mHintEmptyUtil = new HintEmptyUtil(this);
        mHintEmptyUtil.setHintViewText(getString(R.string.hint_empty_select_mydevice),getString(R.string.btn_hint_empty_select_mydevice));
        mHintEmptyUtil.setHintBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled only across the start call and re-enabled right after.
                v.setEnabled(false);
                AddDeviceActivity.gotoActivity(getContext());
                v.setEnabled(true);
            }
        });
    }

    /**
     * Shows the empty hint when the response, its content or the list is missing or empty. It
     * hides the hint only for a non-empty list.
     */
    public void hint(){
        if(mCommonlyUsedequipmentList!=null&&mCommonlyUsedequipmentList.getContent()!=null){
            if(mCommonlyUsedequipmentList.getContent().size()>0){
                mHintEmptyUtil.hideHint();
            }else{
                mHintEmptyUtil.showHint();
            }
        }else{
            mHintEmptyUtil.showHint();
        }

    }

    /**
     * Runs on every resume. A success replaces the adapter's list outright, using an empty list
     * for null content so getCount never meets null. Failures keep the previous list and only
     * refresh the hint.
     */
    private void loadData() {
        showLoadingDialog();
        InterFaceRequestFactory.jCommonlyUsedequipmentList(new OnNetListener() {
            @Override
            public void success(Object obj) {
                super.success(obj);
                mCommonlyUsedequipmentList = (NetCommonlyUsedequipmentList) obj;
                List<NetDevice> content = mCommonlyUsedequipmentList != null ? mCommonlyUsedequipmentList.getContent() : null;
                adapter.addAll(content != null ? content : new ArrayList<NetDevice>());
                hint();
                hideLoadingDialog();
            }

            @Override
            public void fail(String error_no) {
                super.fail(error_no);
                hideLoadingDialog();
                hint();
            }

            @Override
            public void netDisabled() {
                super.netDisabled();
                hideLoadingDialog();
                hint();
            }
        }, NetCommonlyUsedequipmentList.class);
    }

    private void init() {
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new MAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shows the row's check mark just before the screen finishes.
        view.findViewById(R.id.select_status_iv).setVisibility(View.VISIBLE);
        Intent intent = new Intent();
        // Takes the device from the response list, the same list the adapter shows, so position
        // matches the tapped row.
        intent.putExtra("device", (Serializable) mCommonlyUsedequipmentList.getContent().get(position));
        setResult(300, intent);
        finish();
    }

    /**
     * addAll replaces the held list with the given one instead of appending to it.
     */
    class MAdapter extends BaseAdapter {
        List<NetDevice> netDevices = new ArrayList<>();

        @Override
        public int getCount() {
            return netDevices.size();
        }

        public void addAll(List<NetDevice> content){
            netDevices=content;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return netDevices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given. A new row is inflated without a parent.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyDeviceSelectActivity.this).inflate(R.layout.item_my_device, null);
            }
            ImageView logo = (ImageView) convertView.findViewById(R.id.logo);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            // Loads the brand logo by URL through the shared ImageLoader instance; the row text is
            // the brand name only.
            ImageLoader.getInstance().displayImage(netDevices.get(position).getBrandlogo(), logo);
            name.setText(netDevices.get(position).getBrandname());
            return convertView;
        }
    }
}
