/*
 * Builds a dialog from back_dialog once, in the constructor, with no title and a transparent
 * window background, and handles clicks on its three labels itself. The rate label opens the store
 * listing and leaves the dialog open, yes dismisses it and finishes the activity, and no only
 * dismisses it. show can be called again after a dismissal.
 */
package com.elbemex.dictionary.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elbemex.dictionary.R;

public class RateDialog implements View.OnClickListener{

    private Dialog dialog;
    private Activity activity;
    private boolean ratingPrompted = false;

    public RateDialog(Activity activity) {

        this.activity = activity;

        dialog = new Dialog(activity);
        // Back or a tap outside dismisses the dialog without finishing the activity.
        dialog.setCancelable(true);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.back_dialog);

        TextView rateUs = (TextView) dialog.findViewById(R.id.textViewDialogRateUs);
        // All three labels use the same asset font; the file must exist under assets/fonts, or
        // creating the Typeface fails.
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        rateUs.setTypeface(tf);
        rateUs.setOnClickListener(this);

        TextView yes = (TextView) dialog.findViewById(R.id.textViewDialogYes);
        yes.setTypeface(tf);
        yes.setOnClickListener(this);

        TextView no = (TextView) dialog.findViewById(R.id.textViewDialogNo);
        no.setTypeface(tf);
        no.setOnClickListener(this);
    }

    /**
     * Opens the app's store page, falling back to the web page when no market app is installed.
     */
    private void openStore() {

        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + activity.getPackageName())));

        } catch (ActivityNotFoundException anf) {
            // If no app handles the web link either, this second startActivity throws
            // ActivityNotFoundException to the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id="
                            + activity.getPackageName())));
        }
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewDialogRateUs:
                openStore();
                break;
            case R.id.textViewDialogYes:
                // The dialog is dismissed before finish so it is not left attached to a finishing
                // activity.
                dialog.dismiss();
                activity.finish();
                break;
            case R.id.textViewDialogNo:
                dialog.dismiss();
                break;
        }
    }
}
