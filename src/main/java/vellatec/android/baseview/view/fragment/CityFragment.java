/*
 * City picker built as a fragment with two lists, a group list and a child list, inflated from one
 * layout. Each list gets its own single-select adapter created on the host activity. The views are
 * looked up before initView runs, because initView attaches the adapters to them.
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

/**
 *
 * 城市选择器
 *
 */
public class CityFragment extends BaseFragment {

    ListView groupLv;
    ListView childLv;
    View viewRoot;

    SingleSelectAdapter groupAdapter;
    SingleSelectAdapter childAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        viewRoot = inflater.inflate(R.layout.fragment_two_list, null);

        groupLv = (ListView) viewRoot.findViewById(R.id.group_lv);
        childLv = (ListView) viewRoot.findViewById(R.id.child_lv);

        initView();
        return viewRoot;
    }


    private void initView() {

        // The two adapters differ only in the boolean flag passed in: true for the group list and
        // false for the child list.
        groupAdapter = new SingleSelectAdapter(getActivity(), true, new SingleSelectAdapter.CallBack() {
            @Override
            public void ItemOnClick(int position, View arg0) {
            }
        });

        groupLv.setAdapter(groupAdapter);

        childAdapter = new SingleSelectAdapter(getActivity(), false, new SingleSelectAdapter.CallBack() {

            @Override
            public void ItemOnClick(int position, View arg0) {
            }
        });

        childLv.setAdapter(childAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
    }



}
