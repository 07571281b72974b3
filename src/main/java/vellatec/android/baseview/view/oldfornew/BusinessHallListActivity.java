/*
 * Shows a list of nearby service halls for the longitude and latitude stored in CitySP, and opens
 * the phone dialer when a row's number is tapped. onCreate builds the title bar, init binds the
 * adapter, then getNetData sends one request. Its success callback stores the response in
 * mNetBusinessHall and refreshes the adapter, which reads that same field for its row count and
 * contents.
 */
package vellatec.android.baseview.view.oldfornew;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.entity.NetBusinessHall;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.sp.CitySP;

public class BusinessHallListActivity extends BaseActivity {
    ListView listView ;
    /**
     * Null until the first successful response; the adapter treats null as an empty list.
     */
    NetBusinessHall mNetBusinessHall;
    MyAddapter myAddapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        initTitleBar("",R.drawable.back,"附近营业厅","",null,R.color.topic);
        init();
        // init must run before this, because the success callback calls notifyDataSetChanged on
        // myAddapter.
        getNetData();
    }
    private void init(){
        listView = (ListView) findViewById(R.id.list_view);
        myAddapter = new MyAddapter();
        listView.setAdapter(myAddapter);
    }
    private void getNetData(){
        InterFaceRequestFactory.jGetBusinessHall(CitySP.getInstance(getContext()).getLon(),
                CitySP.getInstance(getContext()).getLat(),
                "","","",
                new OnNetListener() {
                    @Override
                    public void success(Object obj) {
                        super.success(obj);
                        // Each success replaces the whole result; rows are not appended.
                        mNetBusinessHall = (NetBusinessHall)obj;
                        myAddapter.notifyDataSetChanged();
                    }

                    @Override
                    public void fail(String error_no) {
                        // On failure or no network, only the base handling runs and the list keeps
                        // its previous contents.
                        super.fail(error_no);
                    }

                    @Override
                    public void netDisabled() {
                        super.netDisabled();
                    }
                },NetBusinessHall.class);
    }

    class MyAddapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Returns zero before any response arrives or when the response has no content list,
            // so getView is never called for an empty result.
            return mNetBusinessHall != null&&mNetBusinessHall.getContent()!= null? mNetBusinessHall.getContent().size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call, and the recycled view argument is not
            // used.
            View views = LayoutInflater.from(getContext()).inflate(R.layout.item_businesshall,null);
            TextView name = (TextView) views.findViewById(R.id.name);
            TextView address = (TextView) views.findViewById(R.id.address);
            TextView phone = (TextView) views.findViewById(R.id.phone);
            name.setText(mNetBusinessHall.getContent().get(position).getHall_name());
            address.setText(mNetBusinessHall.getContent().get(position).getHall_addr());
            phone.setText(mNetBusinessHall.getContent().get(position).getPhone());
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the row's number filled in and leaves
                    // placing the call to the user.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mNetBusinessHall.getContent().get(position).getPhone()));
                    startActivity(intent);
                }
            });
            return views;
        }
    }
}
