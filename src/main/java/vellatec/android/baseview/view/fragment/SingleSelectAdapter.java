/*
 * Backs a list in which at most one row is selected. The selected row's index lives in select, and
 * every change to it calls notifyDataSetChanged so each visible row is rebound with the check icon
 * and background. addAll replaces the whole list and clears the selection, while setSelect or a
 * tap moves it. A tap on a row other than the selected one updates the index, then reports the
 * position and view to the CallBack, if one was given. Tapping the selected row again does
 * nothing. isgroup only changes the background of unselected rows.
 */
package vellatec.android.baseview.view.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.model.SingleSelectItem;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectAdapter extends BaseAdapter {

    Context mContext;
    List<SingleSelectItem> mList = new ArrayList<>();
    /**
     * -1 matches no position, so no row shows as selected.
     */
    int select = -1 ;//选中的下标
    boolean isgroup;
    CallBack mCallBack;
    public SingleSelectAdapter(Context context,boolean isgroup,CallBack mCallBack) {
        mContext = context;
        this.isgroup = isgroup;
        this.mCallBack = mCallBack;
    }

    public void addAll(List<SingleSelectItem> list) {
        // Keeps the caller's list itself rather than a copy; a null list is allowed because
        // getCount then reports 0.
        mList = list;
        select = -1;
        notifyDataSetChanged();

    }

    /**
     * There is no range check; a position outside 0..getCount()-1 simply leaves no row marked.
     */
    public void setSelect(int position) {
        select = position;
        notifyDataSetChanged();
    }




    @Override
    public int getCount() {
        return mList==null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_single_select,null);
        }

        TextView name = (TextView) convertView.findViewById(R.id.select_list_name);
        System.out.println("mList.get(position).name" + mList.get(position).name);
        name.setText(mList.get(position).name);
        if (position == select) {
            //item显示选中状态
            convertView.findViewById(R.id.select_status_iv).setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg));
        } else {
            //item显示非选中状态
            convertView.findViewById(R.id.select_status_iv).setVisibility(View.INVISIBLE);
            // With isgroup true, unselected rows are white and the selected row uses bg. With
            // false, every row uses bg and only the icon marks the selection.
            if (isgroup) convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            else convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg));
        }

        // The listener is set again on every bind so that the captured position matches the row
        // now shown in a recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position != select) {//若点击item非当前位置则刷新选中状态不处理同意点击
                    select = position;
                    notifyDataSetChanged();
                    if(mCallBack!=null) mCallBack.ItemOnClick(position,view);
                }

            }
        });

        return convertView;
    }


    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface CallBack{
        void ItemOnClick(int position, View view);
    }
}
