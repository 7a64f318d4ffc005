package com.syridex.driver.Utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.syridex.driver.Interfaces.ButtonClickListener;

public class LogHelper {

    /**
     * Shows the app's alert. Type "0" has only the positive button, "1" the positive and the
     * negative. The positive button closes the alert and calls the listener when one is given;
     * the negative one only closes it.
     */
    public static void setDialog(Activity activity, String message, String title, final String positive, String negative, final ButtonClickListener listener, String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onIconClick(positive, "");
                        }
                    }
                });
        if (type.equals("1")) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }

    public static boolean hasLocationPermission(Context context, int requestCode, boolean fine) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
