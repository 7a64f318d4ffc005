/*
 * Shows a form that takes an email address and asks the server to start a password reset for it.
 * Pressing submit runs validate, and only when it passes does forgotpwdAPI send the request with
 * Retrofit. The reply is shown in an alert dialog. A successful reply closes the screen when its
 * dialog is dismissed; any other outcome leaves the form open so the user can try again.
 */
package com.syridex.driver.Activity;

import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.syridex.driver.Base.BaseActivity;
import com.syridex.driver.Interfaces.ButtonClickListener;
import com.syridex.driver.Model.BaseModel;
import com.syridex.driver.R;
import com.syridex.driver.Utilities.Constants;
import com.syridex.driver.Utilities.LogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity {
    EditText et_email;
    ImageView img_back;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forgotpwd);
        et_email=findViewById(R.id.et_email);
        img_back=findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate())
                {
                    forgotpwdAPI(et_email.getText().toString());
                }
            }
        });

    }

    private boolean validate() {
        if (et_email.getText().toString().isEmpty())
        {
            et_email.setError("Email cannot be empty");
            return false;
        }else   if (!et_email.getText().toString().isEmpty())
        {
            if (et_email.getText().toString().contains(" ")) {
                et_email.setError("Email did not allow white space.");
                return false;
            } else {
                if (!Patterns.EMAIL_ADDRESS.matcher(et_email.getText().toString()).matches()) {
                    et_email.setError("Invalid Email");
                    return false;
                }
            }

        }
        return true;
    }

    private void forgotpwdAPI(String email) {
        // The loading indicator shown here is hidden in every branch of both callbacks, including
        // the catch block, so no outcome leaves it on screen.
        showLoading(getApplicationContext());
        Call<BaseModel> call=apiService.forgotApi(Constants.AUTHTOKEN,email);
        call.enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                try {

                    if (response.body()!=null)
                    {
                        // A status of "1" is the only success case; its dialog listener finishes
                        // the activity when the user presses Ok.
                        if (response.body().getStatus().equals("1"))
                        {
                            hideLoading();
                            LogHelper.setDialog(ForgotPasswordActivity.this, response.body().getMessage(), getString(R.string.txt_alert), "Ok", "", new ButtonClickListener() {
                                @Override
                                public void onIconClick(String val, String html) {
                                    finish();
                                }
                            },"0");
                        }
                        else {
                            hideLoading();
                            // With a null listener the dialog just closes, and the form stays open
                            // for another try.
                            LogHelper.setDialog(ForgotPasswordActivity.this, response.body().getMessage(), getString(R.string.txt_alert), "Ok", "", null,"0");
                        }
                    }
                    else {
                        hideLoading();
                        // No body on an unsuccessful HTTP response, so show the status message instead
                        LogHelper.setDialog(ForgotPasswordActivity.this, response.message(), getString(R.string.txt_alert), "Ok", "", null,"0");

                    }
                }catch (Exception e)
                {
                    // An exception while reading the body, such as a null status, is only logged;
                    // no dialog is shown.
                    hideLoading();
                    e.printStackTrace();
                    Log.e("Eror : ",e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                hideLoading();
                // Network or conversion failures land here, and the throwable's localized text is
                // shown to the user.
                LogHelper.setDialog(ForgotPasswordActivity.this, t.getLocalizedMessage(), getString(R.string.txt_alert), "Ok", "", null,"0");
                Log.e("Eror : ",t.getMessage());
            }
        });
    }
}
