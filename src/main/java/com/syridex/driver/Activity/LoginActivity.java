/*
 * Signs a driver in with email and password. onCreate connects the sign-in button to validation()
 * and then loginservice(), and the forgot-password text to ForgotPasswordActivity. It also starts
 * an asynchronous Firebase instance-token request whose result overwrites deviceToken.
 * loginservice() sends the credentials, deviceToken and the fixed value "2" through apiService. A
 * status "1" reply stores the user's profile and tokens in preference, sets "isloggedin" and
 * replaces this screen with HomePageActivity; any other reply or a failed call keeps the user here
 * and shows an alert dialog.
 */
package com.syridex.driver.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.syridex.driver.Base.ApiClient;
import com.syridex.driver.Base.BaseActivity;
import com.syridex.driver.Model.LoginResponceModel;
import com.syridex.driver.R;
import com.syridex.driver.Utilities.LogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    EditText et_email, et_password;
    TextView txt_forgot_pwd;
    String deviceToken="dfdgdfgfgdfg-dfgjhjfgh-45fghrhhfrtfgt";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // FirebaseApp is initialised here so that the FirebaseInstanceId.getInstance() call below
        // has an app to attach to.
        FirebaseApp.initializeApp(getApplicationContext());
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        txt_forgot_pwd = findViewById(R.id.txt_forgot_pwd);
        // The token replaces the field's initial value once it has been generated, and is the
        // token sent with every login request after that.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                deviceToken = instanceIdResult.getToken();
            }
        });

        findViewById(R.id.btn_signin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request is sent only when every check in validation() passes; otherwise the
                // field that failed first shows the error.
                if (validation()) {
                    loginservice(et_email.getText().toString(), et_password.getText().toString());
                }

            }
        });
        // This screen is not finished here, so pressing back on the forgot-password screen returns
        // to login.
        findViewById(R.id.txt_forgot_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });

    }

    private boolean validation() {
        if (et_email.getText().toString().isEmpty()) {

            et_email.setError("Email cannot be empty");
            return false;
        } else if (et_email.getText().toString().contains(" ")) {
            et_email.setError("Email did not allow white space.");
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(et_email.getText().toString()).matches()) {
            et_email.setError("Invalid Email");
            return false;
        } else if (et_password.getText().toString().isEmpty()) {

            et_password.setError("Password cannot be empty");
            return false;
        } else if (et_password.getText().toString().contains(" ")) {
            et_password.setError("Password do not allow white space.");
            return false;
        } else if (et_password.getText().toString().length() < 6 || et_password.getText().toString().length() > 15) {
            et_password.setError("Password length is in between 6-15");
            return false;
        }
        return true;

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ApiClient.clear() runs whenever this screen is destroyed, including right after a
        // successful login finishes it.
        ApiClient.clear();
    }

    /**
     * The loading indicator shown here is hidden again in every branch of both callbacks below,
     * including the exception path.
     */
    private void loginservice(String email, String password) {
        showLoading(LoginActivity.this);
        // deviceToken is read when the call is made, so a tap before the Firebase token arrives
        // sends the field's initial value.
        apiService.loginApi(email, password, deviceToken,"2").enqueue(new Callback<LoginResponceModel>() {
            @Override
            public void onResponse(Call<LoginResponceModel> call, Response<LoginResponceModel> response) {
                try {
                    // A reply with no parsed body, such as a non-2xx HTTP response, shows the HTTP
                    // status message instead of a server message.
                    if (response.body() != null) {
                        // Any status other than "1" is treated as a rejected login, and the
                        // server's own message is shown in the dialog.
                        if (response.body().getStatus().equals("1")) {
                            // SplashPage reads these keys later: "DEVICE_TOKEN" becomes
                            // Constants.AUTHTOKEN and "isloggedin" chooses the start screen.
                            // "DEVICE_TOKEN" holds the token returned by the server, not the
                            // Firebase token sent in the request.
                            preference.writeString(context, "userid", response.body().getData().getUser_id());
                            preference.writeString(context, "userimage", response.body().getData().getImage());
                            // The mobile number is trimmed before it is stored. A null value would
                            // throw here and end in the catch below, before "isloggedin" is
                            // written.
                            preference.writeString(context, "mobile", response.body().getData().getMobile_number().trim());
                            preference.writeString(context, "email", response.body().getData().getAdmin_user_email());
                            preference.writeString(context, "user_fname", response.body().getData().getAdmin_first_name());
                            preference.writeString(context, "user_lname", response.body().getData().getAdmin_last_name());
                            preference.writeString(context, "DEVICE_TOKEN",response.body().getData().getToken());
                            preference.writeString(context, "ACCESS_TOKEN",response.body().getData().getUser_access_token());
                            preference.writeBoolean(context, "isloggedin",true);
                            hideLoading();
                            // Finishing after starting the home screen keeps the login screen out
                            // of the back stack.
                            startActivity(new Intent(LoginActivity.this, HomePageActivity.class));
                            LoginActivity.this.finish();
                        } else {
                            hideLoading();
                            LogHelper.setDialog(LoginActivity.this, response.body().getMessage(),getString(R.string.txt_alert),"Ok","",null,"0");
                        }
                    } else {
                        hideLoading();
                        LogHelper.setDialog(LoginActivity.this, response.message(),getString(R.string.txt_alert),"Ok","",null,"0");
                    }
                } catch (Exception e) {
                    // An exception while reading the reply hides the loader and logs it, but shows
                    // no dialog to the user.
                    hideLoading();
                    e.printStackTrace();
                    Log.e("Eror : ", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<LoginResponceModel> call, Throwable t) {
                hideLoading();
                // Network and conversion failures use the same alert dialog as rejected logins,
                // showing the throwable's localized message.
                LogHelper.setDialog(LoginActivity.this, t.getLocalizedMessage(),getString(R.string.txt_alert),"Ok","",null,"0");
                Log.e("Eror : ", t.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
