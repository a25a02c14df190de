/*
 * Shows a long toast of the message; "" + turns a null message into "null".
 */
package com.elbemex.dictionary;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void showToast(Context c, String message) {
        Toast.makeText(c, "" + message, Toast.LENGTH_LONG).show();
    }

}
