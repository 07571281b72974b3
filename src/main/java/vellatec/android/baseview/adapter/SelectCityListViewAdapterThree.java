package vellatec.android.baseview.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import vellatec.android.R;
import vellatec.android.entity.NetCityandRegionalList;
import vellatec.android.utils.DebugUtil;
import vellatec.android.utils.sp.CitySP;

import java.util.ArrayList;
import java.util.List;

/**
 * Last level of city selection. Tapping an area saves the choice and broadcasts it, and no checked
 * state is kept.
 */
public class SelectCityListViewAdapterThree extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater mInflater;
    private List<NetCityandRegionalList.Content.City.Area> list = new ArrayList<NetCityandRegionalList.Content.City.Area>();
    /**
     * The city name from the previous level (which saved it), logged with the chosen area.
     */
    private String city_name;

    public SelectCityListViewAdapterThree(Context context, List<NetCityandRegionalList.Content.City.Area> list, String city_name) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.city_name = city_name;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderView mHeaderView = null;
        // Always inflate a fresh row so the position tag is never stale
        if (true) {
            mHeaderView = new HeaderView();
            convertView = mInflater.inflate(R.layout.selectfault_listview_item, null);
            mHeaderView.cb_title = (CheckBox) convertView.findViewById(R.id.cb_title);
            mHeaderView.cb_title.setOnClickListener(this);
            convertView.setTag(mHeaderView);
            // The position tag is set on every fresh row, and onClick reads it back.
            mHeaderView.cb_title.setTag(position);
        } else {
            mHeaderView = (HeaderView) convertView.getTag();
        }
        mHeaderView.cb_title.setText(list.get(position).getArea_name());
        return convertView;
    }

    class HeaderView {
        CheckBox cb_title;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_title:
                DebugUtil.d("城市Id" + city_name + list.get((Integer) v.getTag()).getArea_id());
                // Keeps the area id beside the province and city ids in CitySP (the city level saved
                // the city name), and the area's name. The broadcast then uses the same action string
                // as the other levels.
                CitySP.getInstance(context).saveId(CitySP.getInstance(context).getProvinceId(),
                        CitySP.getInstance(context).getCityID(), list.get((Integer) v.getTag()).getArea_id());
                CitySP.getInstance(context).save("area", list.get((Integer) v.getTag()).getArea_name());
                context.sendBroadcast(new Intent("vellatec.android.baseview.view.activity.BroadcastReceiver"));
                break;

            default:
                break;
        }
    }
}
