package bies.ar.monplanning.ihm;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import bies.ar.monplanning.R;

/**
 * Keeps at most one spinner dialog for the whole app in a static field.
 */
public class ProgressHelper {

    /**
     * Stays set until dismissDialog, which keeps the dialog and its context referenced until then.
     */
    private static AlertDialog dialog;

    /**
     * Creates and displays a spinner dialog, if none is already present
     *
     * @param context    The context
     * @param message    The message to be displayed inside the dialog
     * @param cancelable Whether the user can cancel out of it or not
     */
    public static void showDialog(Context context, String message, boolean cancelable) {
        // Calls are ignored while the field is set, even with a different message, until
        // dismissDialog clears it. Leaving the screen another way does not clear it.
        if (dialog == null) {
            // Creates a layout
            LinearLayout dialogLayout = new LinearLayout(context);
            dialogLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Padding values are raw pixels.
            dialogLayout.setPadding(30, 30, 30, 30);
            dialogLayout.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            dialogLayout.setLayoutParams(params);

            // Creates the progress bar
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            progressBar.setPadding(0, 0, 30, 0);
            progressBar.setLayoutParams(params);

            // From Android 12 on, the animated vector spinner is used on the app background color.
            // Older versions use the other drawable and keep the default background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                progressBar.setIndeterminateDrawable(AppCompatResources.getDrawable(context, R.drawable.avd_anim));
                dialogLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.background));
            } else {
                progressBar.setIndeterminateDrawable(AppCompatResources.getDrawable(context, R.drawable.animation_waiting_screen));
            }

            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER;

            // Creates the text inside the dialog
            TextView dialogText = new TextView(context);
            dialogText.setText(message);
            dialogText.setTextColor(Color.BLACK);
            dialogText.setTextSize(20f);
            dialogText.setLayoutParams(textParams);

            dialogLayout.addView(progressBar);
            dialogLayout.addView(dialogText);

            // Creates the alert dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(cancelable);
            builder.setView(dialogLayout);
            dialog = builder.create();
            dialog.show();

            // Defines the size of the window
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                // WRAP_CONTENT makes the window fit the spinner and text instead of the default
                // dialog width.
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        }
    }

    /**
     * Test whether the dialog popup is visible
     * @return dialog displayed true/false
     */
    public static boolean isDialogVisible() {
        // False when no dialog exists, for example before the first showDialog or after
        // dismissDialog.
        return (dialog != null ? dialog.isShowing() : false);
    }

    /**
     * Dismiss an existing dialog
     */
    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field lets the next showDialog build a new dialog with its own message.
            dialog = null;
        }
    }

}
