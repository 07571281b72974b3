/*
 * Fragments get empty click and list handlers to override, and they pass navigation and the
 * loading dialog on to the host's own methods when the host is one of the two base activities.
 * Under any other host, navigation falls back to a plain startActivity and the loading dialog
 * calls do nothing.
 */
package vellatec.android.baseview;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import vellatec.android.baseview.customview.pulltorefresh.widget.XListView;

/**
 * Base of the app's fragments: empty click and list-refresh handlers to override, and
 * navigation and the loading indicator through the host screen (BaseActivity or
 * BaseFragmentActivity).
 */
public class BaseFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Empty, so a subclass only overrides the handlers it needs.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    public void nextActivity(Class<?> cls) {
        Activity host = getActivity();
        // getActivity() is null while the fragment is detached; none of the branches match then,
        // so the call does nothing.
        if (host instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) host).nextActivity(cls);
        } else if (host instanceof BaseActivity) {
            ((BaseActivity) host).nextActivity(cls);
        } else if (host != null) {
            // Any other host gets a plain Intent start, without the base activity's own handling.
            startActivity(new Intent(host, cls));
        }
    }

    public void showLoadingDialog() {
        Activity host = getActivity();
        // Under other hosts nothing is shown or hidden, and no error is raised.
        if (host instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) host).showLoadingDialog();
        } else if (host instanceof BaseActivity) {
            ((BaseActivity) host).showLoadingDialog();
        }
    }

    public void hideLoadingDialog() {
        Activity host = getActivity();
        if (host instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) host).hideLoadingDialog();
        } else if (host instanceof BaseActivity) {
            ((BaseActivity) host).hideLoadingDialog();
        }
    }
}
