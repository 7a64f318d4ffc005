/*
 * Shows the signed-in driver's name, email, mobile number and photo from stored preferences and
 * offers logout. The logout icon opens a Yes/No alert whose callback calls logoutApi. Only an HTTP
 * 200 reply then clears the preferences, starts LoginActivity and finishes the home activity.
 * preference and apiService are used here but never assigned in this class, so they must already
 * be set when the view is created.
 */
package com.syridex.driver.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syridex.driver.Activity.LoginActivity;
import com.syridex.driver.Base.BaseFragment;
import com.syridex.driver.Interfaces.ButtonClickListener;
import com.syridex.driver.R;
import com.syridex.driver.Utilities.Constants;
import com.syridex.driver.Utilities.LogHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment {
    CircleImageView img_profile;
    TextView txt_name, txt_mobile, txt_email;
    ImageView img_logout;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackButton(this);
        img_logout = view.findViewById(R.id.img_logout);
        img_profile = view.findViewById(R.id.img_profile);
        txt_name = view.findViewById(R.id.name);
        txt_mobile = view.findViewById(R.id.mobile);
        txt_email = view.findViewById(R.id.email);

        // Missing values read as empty strings, so with no stored names the text is a single
        // space.
        txt_name.setText(preference.readString(getContext(), "user_fname", "") + " " + preference.readString(getContext(), "user_lname", ""));
        txt_email.setText(preference.readString(getContext(), "email", ""));
        // Whitespace around the stored number is trimmed before it is shown.
        String mobile = preference.readString(getContext(), "mobile", "").trim();
        txt_mobile.setText(mobile);
        // The same profile_img drawable stands in while the photo loads and if loading fails.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.profile_img)
                .error(R.drawable.profile_img);
        Glide.with(getContext()).load(preference.readString(getContext(), "userimage", "")).apply(requestOptions).into(img_profile);

        img_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.setDialog(getActivity(), "Are You sure Do You want to logout?", "Logout", "Yes", "No", new ButtonClickListener() {
                    @Override
                    public void onIconClick(String value, String id) {
                        // The stored userid is read when the user confirms, not when the view was
                        // built.
                        logoutApi(preference.readString(getContext(), "userid", ""));
                    }
                }, "1");
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_layout, container, false);
    }

    /**
     * This will perform logout api
     */
    private void logoutApi(String user_id) {
        // Both callbacks call hideLoading first, so the loader clears whatever the outcome.
        showLoading(getContext());
        Call<Object> call = apiService.logoutApi(Constants.AUTHTOKEN, user_id);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                hideLoading();
                try {
                    // Only exactly 200 counts as success; any other code, including other 2xx
                    // codes, keeps the session and shows a generic alert.
                    if (response.code() == 200) {
                        preference.clear(getContext());
                        getHomeActivity().startActivity(new Intent(getHomeActivity(), LoginActivity.class));
                        getHomeActivity().finish();
                    } else {
                        LogHelper.setDialog(getActivity(), "Something went wrong", getString(R.string.txt_alert), "Ok", "", null, "0");
                    }
                } catch (Exception e) {
                    // An exception while clearing the preferences or switching screens is only
                    // logged, and the user stays on this screen.
                    e.printStackTrace();
                    Log.e("Eror : ", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                hideLoading();
                // A view that was left before the answer has no screen for the alert.
                if (getActivity() == null) return;
                LogHelper.setDialog(getActivity(), t.getLocalizedMessage(), getString(R.string.txt_alert), "Ok", "", null, "0");

                Log.e("Eror : ", t.getMessage());
            }
        });
    }
}
