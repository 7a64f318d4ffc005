/*
 * Shared base for the app's screens. onCreate fills context, the preference singleton bound to
 * this activity's application context, and an API service from the shared Retrofit client, so
 * subclasses can use them only after calling super.onCreate. The loader dialog is made on the
 * first showLoading and then reused, and hideLoading does nothing when it was never shown.
 */
package com.syridex.driver.Base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.syridex.driver.Utilities.AppSharedPreference;

public class BaseActivity extends AppCompatActivity {
    public Context context;
    public AppSharedPreference preference;
    public APIinterface apiService;
    /**
     * Created by the first showLoading and kept for the activity's life, so repeated calls show
     * the same dialog.
     */
    private Dialog loader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        preference = AppSharedPreference.getmInstance();
        preference.initialize(this);
        apiService = ApiClient.getClient().create(APIinterface.class);
    }

    /**
     * Shows the activity's one modal loader. The loader belongs to this activity whatever context
     * is passed, since an application context cannot own a window.
     */
    public void showLoading(Context context) {
        if (loader == null) {
            loader = new Dialog(this);
            loader.setContentView(new ProgressBar(this));
            // Not cancelable, so the back key cannot close it, and only hideLoading does.
            loader.setCancelable(false);
        }
        loader.show();
    }

    public void hideLoading() {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }

    /**
     * Takes the window token from the activity's focused view; with no focused view it does
     * nothing.
     */
    public void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
