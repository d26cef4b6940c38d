package com.obvano.mememaker.app.Main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.obvano.mememaker.app.CustomComponents.ProgressHUD;
import com.obvano.mememaker.app.MemeMaker;
import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.Utils.AppPreferences;
import com.obvano.mememaker.app.Utils.BitmapHelper;
import com.obvano.mememaker.app.Utils.SubscriptionCallback;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import billing.BillingStandIn;

/**
 * Base of every activity: view and keyboard helpers, runtime storage permission, saving and
 * sharing of images, rate/share intents, billing and the paywall.
 */
public class BaseActivity extends RateBaseActivity {
    public static final String FILE_PROVIDER_AUTHORITY = "com.obvano.mememaker.app.provider";
    /**
     * The product that unlocks the meme layouts only.
     */
    public static final String SKU_HALF_PRO = "sku.mm.halfpro";
    /**
     * The product that unlocks everything.
     */
    public static final String SKU_PRO = "sku.mm.pro";
    /**
     * The weekly subscription, which unlocks everything.
     */
    public static final String SKU_WEEK = "sku.mm.week";
    /**
     * The monthly subscription, which unlocks everything.
     */
    public static final String SKU_MONTH = "sku.mm.month";

    /**
     * The editor's capture, handed to ShareClassActivity.
     */
    public static Bitmap sharedBitmap;
    /**
     * The product bought, or "" while none is.
     */
    public static String skuType = "";

    public Context context = this;
    public AppPreferences prefs;
    /**
     * Handed to the billing connection by setupBilling.
     */
    protected PurchaseListener purchaseListener;

    private ProgressHUD progressDialog;
    private ActionCallback permissionCallback;
    private int permissionRequestCode;

    public interface ActionCallback {
        void onPositive();

        void onNegative();
    }

    /**
     * Listens for purchases made while an activity is connected to billing.
     */
    public interface PurchaseListener {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new AppPreferences(getSharedPreferences(MemeMaker.prefsName, MODE_PRIVATE));
    }

    public void Gone(View view) {
        view.setVisibility(View.GONE);
    }

    public void Visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * A click on the view goes back, as the system back button does.
     */
    public void setupBackButton(View view) {
        view.setOnClickListener(v -> onBackPressed());
    }

    public void setIconResource(ImageView imageView, int drawableRes) {
        imageView.setImageResource(drawableRes);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        dismissProgressDialog();
        progressDialog = ProgressHUD.show(this, getString(R.string.please_wait), true, true, false, null);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissSafely(progressDialog);
            progressDialog = null;
        }
    }

    /**
     * Calls onPositive once writing to storage is allowed and onNegative when the user refuses.
     * Before API 23 the permission is granted at install; from API 29 the app's own folders need
     * none.
     */
    public void requestStoragePermissions(Context context, ActionCallback callback, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            callback.onPositive();
            return;
        }
        permissionCallback = callback;
        permissionRequestCode = requestCode;
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback == null || requestCode != permissionRequestCode) {
            return;
        }
        ActionCallback callback = permissionCallback;
        permissionCallback = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onPositive();
        } else {
            callback.onNegative();
        }
    }

    /**
     * The folder of that name under the app's external files folder (its files folder when there
     * is no external storage). An absolute name is taken as relative to it too.
     */
    public File getStorageFolder(String folder) {
        File root = getExternalFilesDir(null);
        return new File(root != null ? root : getFilesDir(), folder);
    }

    /**
     * Writes the bitmap as a JPEG into getStorageFolder(folder) and returns its file Uri, or null
     * when there is no bitmap or the file cannot be written.
     */
    public Uri saveBitmap(Bitmap bitmap, int quality, String folder) {
        File dir = getStorageFolder(folder);
        if (bitmap == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        File file = new File(dir, "meme_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * Redraws the screen.
     */
    public void refreshScreen() {
        getWindow().getDecorView().invalidate();
    }

    /**
     * Adds the saved image to the media store, so galleries show it.
     */
    public void scanMediaFile(Uri uri) {
        MediaScannerConnection.scanFile(this, new String[]{uri.getPath()}, new String[]{"image/jpeg"}, null);
    }

    /**
     * Sends the images to "facebook" or "instagram", or to an app the user picks ("other").
     */
    public void shareImages(String target, ArrayList<Uri> uris) {
        ArrayList<Uri> streams = new ArrayList<>();
        for (Uri uri : uris) {
            streams.add("file".equals(uri.getScheme())
                    ? FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, new File(uri.getPath())) : uri);
        }
        Intent intent = new Intent(streams.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.setType("image/*");
        if (streams.size() > 1) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        } else if (streams.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, streams.get(0));
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if ("facebook".equals(target)) {
            intent.setPackage("com.facebook.katana");
        } else if ("instagram".equals(target)) {
            intent.setPackage("com.instagram.android");
        } else {
            intent = Intent.createChooser(intent, "Share image via...");
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(target + " App is not installed");
        }
    }

    public void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, "Share app via..."));
    }

    /**
     * Connects to billing with this activity's purchaseListener and asks what is owned; the
     * callback (may be null) gets RateBaseActivity.sEnabled once billing answers.
     */
    public void setupBilling(SubscriptionCallback callback) {
        BillingStandIn.queryPurchases(purchaseListener, ownedSku -> {
            applyPurchase(ownedSku);
            if (callback != null) {
                callback.onResult(sEnabled);
            }
        });
    }

    /**
     * Buys sku; the callback gets true when billing reports it bought.
     */
    public void startPurchase(String sku, SubscriptionCallback callback) {
        BillingStandIn.purchase(sku, ownedSku -> {
            applyPurchase(ownedSku);
            callback.onResult(ownedSku != null);
        });
    }

    /**
     * An owned product unlocks: the half version only the meme layouts (skuType), any other all.
     * No answer takes a lock back.
     */
    private static void applyPurchase(String ownedSku) {
        if (ownedSku != null) {
            skuType = ownedSku;
            if (!SKU_HALF_PRO.equals(ownedSku)) {
                sEnabled = true;
            }
        }
    }

    /**
     * The paywall; its result comes back under request code 3001.
     */
    public void openSalesPage() {
        startActivityForResult(new Intent(this, SalePage2Activity.class), 3001);
    }

    public void hideKeyboard(View view) {
        BitmapHelper.hideKeyboard(view);
    }

    public void showKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * values is {value, min, max}; both bounds count as inside.
     */
    public boolean isBetween(int[] values) {
        return values[0] >= values[1] && values[0] <= values[2];
    }

    public String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public Drawable createIconDrawable(MaterialDrawableBuilder.IconValue icon, int color, int sizeDp) {
        return MaterialDrawableBuilder.with(this).setIcon(icon).setColor(color).setSizeDp(sizeDp).build();
    }

    /**
     * The app menu: settings, rate the app, share the app.
     */
    public void openMenu() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"Settings", "Rate app", "Share app"}, (dialog, which) -> {
                    if (which == 0) {
                        startActivity(new Intent(this, SettingActivity.class));
                    } else if (which == 1) {
                        rateApp();
                    } else {
                        shareApp();
                    }
                })
                .show();
    }
}
