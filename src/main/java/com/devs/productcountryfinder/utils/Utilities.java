package com.devs.productcountryfinder.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.devs.productcountryfinder.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: network state, the scanned code images on disk, date formatting, country flags
 * and a one-button dialog.
 */
public class Utilities {

    // Private folder of the scan images. SettingsFrag deletes this same folder.
    private static final String IMAGE_DIR = "com.devs.productcountryfinder";
    private static Utilities utilities;
    private static Context context;

    private Utilities() {
    }

    /**
     * The application context is kept, so the static field holds no Activity. A null context (a
     * detached fragment's activity) keeps the one stored before.
     */
    public static Utilities getInstance(Context context) {
        if (context != null) {
            Utilities.context = context.getApplicationContext();
        }
        if (utilities == null) {
            synchronized (Utilities.class) {
                if (utilities == null) {
                    utilities = new Utilities();
                }
            }
        }
        return utilities;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Writes the bitmap as "<time>.png" in the private image folder and returns its absolute path,
     * or null when there is no bitmap or the write fails.
     */
    public String saveBitmap(Bitmap bitmap, long time) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getDir(IMAGE_DIR, Context.MODE_PRIVATE), time + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a null path or a file that cannot be decoded.
     */
    public Bitmap createBitmap(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Same as createBitmap, wrapped in a drawable; null when there is no bitmap.
     */
    public Drawable createDrawable(String path) {
        Bitmap bitmap = createBitmap(path);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Formats millis with a SimpleDateFormat pattern in the default locale and time zone.
     */
    public String getFormattedDateTime(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(millis));
    }

    /**
     * Drawable id of the flag for a two-letter country code from zxing's POSSIBLE_COUNTRY.
     */
    public int getFlagMasterResID(String countryCode) {
        // No flag art ships yet, so every code gets the same placeholder.
        return R.drawable.flag_placeholder;
    }

    /**
     * Shows a dialog with a single OK button that dismisses it. Nothing is shown when the activity
     * is null or finishing.
     */
    public void dialogOK(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
