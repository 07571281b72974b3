/*
 * Shows one list from fragment_one_list, backed by a SingleSelectAdapter with isgroup false. No
 * items are ever passed to addAll here, so the list stays empty. The item callback has an empty
 * body.
 */
package vellatec.android.baseview.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import vellatec.android.R;
import vellatec.android.baseview.BaseFragment;

public class SortFragment extends BaseFragment{

    View viewRoot;
    SingleSelectAdapter mAdapter;
    ListView lv ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        viewRoot = inflater.inflate(R.layout.fragment_one_list,null);
        lv = (ListView) viewRoot.findViewById(R.id.listview);
        initView();
        return viewRoot;
    }

    private void initView() {
        // false gives unselected rows the same bg background as the selected one.
        mAdapter = new SingleSelectAdapter(getActivity(),false,new SingleSelectAdapter.CallBack() {
            @Override
            public void ItemOnClick(int position, View view) {

            }
        });
        lv.setAdapter(mAdapter);

    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
