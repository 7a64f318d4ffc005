package com.syridex.driver.Base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syridex.driver.Activity.HomePageActivity;
import com.syridex.driver.Fragment.OrderDetailPage;
import com.syridex.driver.R;
import com.syridex.driver.Utilities.AppSharedPreference;

public class BaseFragment extends Fragment {
    public AppSharedPreference preference;
    public APIinterface apiService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preference = AppSharedPreference.getmInstance();
        preference.initialize(getContext());
        apiService = ApiClient.getClient().create(APIinterface.class);
    }

    public void showLoading(Context context) {
        ((BaseActivity) getActivity()).showLoading(context);
    }

    /** A fragment that has left its activity has no loader to hide. */
    public void hideLoading() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    public HomePageActivity getHomeActivity() {
        return (HomePageActivity) getActivity();
    }

    /**
     * The home header's back arrow shows for a page opened over a tab and hides for the tabs.
     */
    public void setBackButton(Fragment fragment) {
        getActivity().findViewById(R.id.img_back).setVisibility(fragment instanceof OrderDetailPage ? View.VISIBLE : View.GONE);
    }
}
