/*
 * Final screen for a finished meme: it shows BitmapHelper.finalImage, writes it once when opened
 * to a share folder, and then sends that file to a named app, by mail or through the system
 * chooser, or saves a gallery copy that raises a notification. onCreate runs setupViews before
 * saveImageToCache, because setupViews reads the quality extra and gets the notification manager
 * that later steps use. imagePath is the state shared by these paths: the cache save sets it,
 * every share reads it, and each share first saves again if it is still empty. The gallery save
 * does not change imagePath, so the notification opens the share-folder copy, not the gallery one.
 */
package com.obvano.mememaker.app.Main;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.CustomComponents.ProgressHUD;
import com.obvano.mememaker.app.Utils.BitmapHelper;
import com.obvano.mememaker.app.Utils.ColorPalette;

import java.io.File;
import java.util.List;

public class ShareImageActivity extends BaseActivity implements View.OnClickListener {
    private NotificationManager notificationManager;
    private Bitmap thumbnailBitmap;
    private ProgressHUD saveProgressDialog;
    /**
     * Each label pairs with the package below it; shareToApp matches the label to decide which
     * package prefix counts as the requested app.
     */
    private String instagramLabel = "Instagram";
    private String facebookLabel = "Facebook";
    private String twitterLabel = "Twitter";
    private String whatsappLabel = "Whatsapp";
    private String instagramPackage = "com.instagram.android";
    private String facebookPackage = "com.facebook.katana";
    private String twitterPackage = "com.twitter.android";
    private String whatsappPackage = "com.whatsapp";
    private String imagePath = "";
    /**
     * Starts at 100 and is replaced by the EXTRA_QUALITY intent extra in setupViews, which runs
     * before the first save.
     */
    private int quality = 100;
    private String notificationTitle = "Meme created";
    private String notificationText = "Tap to view meme in gallery.";
    /**
     * Fixed at 0, so each gallery save replaces the previous notification instead of adding
     * another.
     */
    private int notificationId = 0; // The id of the notification

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        setupViews();
        saveImageToCache();
    }

    /**
     * Called before every notification; on API 26+ registering an existing channel id again is
     * allowed and does not reset the importance the user chose.
     */
    private void createNotificationChannel() {
        // NotificationChannel is only available on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            // High importance lets the saved notice appear as a heads-up on API 26+; the builder's
            // PRIORITY_HIGH does the same on older releases.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("1", name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void saveImageToCache() {
        // saveBitmap returns the Uri directly, so the write has finished by the time the HUD is
        // dismissed on the next line.
        saveProgressDialog = ProgressHUD.show(this, getString(R.string.please_wait), true, true, false, null);
        Uri uri = saveBitmap(BitmapHelper.finalImage, quality, "/MemeMaker/share/");
        saveProgressDialog.dismissSafely(saveProgressDialog);
        // If the save returns null, imagePath keeps its old value, which is empty the first time;
        // only the path string is kept, and callers rebuild a File from it.
        if (uri != null)
            imagePath = uri.getPath();
    }

    private void onSaveSuccess() {
        createNotificationChannel();
        showSavedNotification();
    }

    /**
     * app is one of the label fields and packageName is its package; setPackage limits the query
     * to that one app, so an empty result means it is not installed.
     */
    private void shareToApp(String app, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        // A missing path (the field starts as an empty string) triggers a re-save.
        if (TextUtils.isEmpty(imagePath)) {
            saveImageToCache();
        }

        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for FILE_PROVIDER_AUTHORITY.
        Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, new File(imagePath));
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        intent.setPackage(packageName);

        // MATCH_DEFAULT_ONLY keeps only activities that accept implicit intents with the default
        // category.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isCalledApp = false;
        if (resInfo.size() > 0) {
            for (ResolveInfo info : resInfo) {
                // For example, with app "Instagram" and an entry from "com.instagram.android" the
                // prefix test passes. Once isCalledApp is true it stays true, and an entry that
                // does not match shows the not-installed toast before the loop moves on.
                if ((app.equals(instagramLabel) && info.activityInfo.packageName.startsWith(instagramPackage)) ||
                        (app.equals(facebookLabel) && info.activityInfo.packageName.startsWith(facebookPackage)) ||
                        (app.equals(twitterLabel) && info.activityInfo.packageName.startsWith(twitterPackage)) ||
                        (app.equals(whatsappLabel) && info.activityInfo.packageName.startsWith(whatsappPackage)))
                    isCalledApp = true;
                if (isCalledApp) {
                    // Setting the exact component sends the image straight to that activity, with
                    // no chooser shown.
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    startActivity(intent);
                    // One share target of the app is enough: the others would open too.
                    break;
                } else
                    Toast.makeText(this, app + " App is not installed", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, app + " App is not installed", Toast.LENGTH_LONG).show();
        }
    }

    private void setupViews() {
        TextView tvGetFeatured = findViewById(R.id.tvGetFeatured);
        ImageView ivFinalImage = findViewById(R.id.ivFinalImage);

        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivInstagram).setOnClickListener(this);
        findViewById(R.id.ivFB).setOnClickListener(this);
        findViewById(R.id.ivTwitter).setOnClickListener(this);
        findViewById(R.id.ivMessage).setOnClickListener(this);
        findViewById(R.id.ivMail).setOnClickListener(this);
        findViewById(R.id.ivOthers).setOnClickListener(this);
        findViewById(R.id.tvCloseImage).setOnClickListener(this);
        findViewById(R.id.saveGallery).setOnClickListener(this);

        // The two-argument fromHtml exists only from API 24; older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvGetFeatured.setText(Html.fromHtml(getString(R.string.tag_mememaker), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvGetFeatured.setText(Html.fromHtml(getString(R.string.tag_mememaker)));
        }

        if (getIntent() != null) {
            // A missing extra leaves quality at 100.
            quality = getIntent().getIntExtra(ColorPalette.EXTRA_QUALITY, 100);
            ivFinalImage.setImageBitmap(BitmapHelper.finalImage);
        }

        // Fetched here because showSavedNotification and createNotificationChannel both use it and
        // never fetch it themselves.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        thumbnailBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
    }

    private void saveImageToGallery() {
        saveProgressDialog = ProgressHUD.show(this, getString(R.string.please_wait), true, true, false, null);
        Uri uri = saveBitmap(BitmapHelper.finalImage, quality, "/MemeMaker/");
        saveProgressDialog.dismissSafely(saveProgressDialog);
        // A null Uri means the save failed; no toast or notification follows and nothing else
        // reports the failure.
        if (uri != null) {
            showToast("Your request of store Meme in gallery is successful.");
            onSaveSuccess();
        }
    }

    private void showSavedNotification() {
        // setType leaves the intent with no data, which is what the notification opens if
        // imagePath is empty.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("image/*");
        if (!TextUtils.isEmpty(imagePath)) {
            Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, new File(imagePath));
            // ACTION_VIEW opens its data (not EXTRA_STREAM); the viewer is let read the file.
            intent.setDataAndType(uri, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 before this
        // one is created. Targeting API 31+ needs FLAG_IMMUTABLE (or MUTABLE), or this throws.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Channel id "1" is the one registered in createNotificationChannel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "1")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(Color.WHITE)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Add as notification by using the notification manager
        notificationManager.notify(notificationId, builder.build());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Each clickable view registered in setupViews sends its click here, and the view's id
        // picks the action.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivInstagram:
                shareToApp(instagramLabel, instagramPackage);
                break;

            case R.id.ivFB:
                shareToApp(facebookLabel, facebookPackage);
                break;

            case R.id.ivTwitter:
                shareToApp(twitterLabel, twitterPackage);
                break;

            // The message button shares to WhatsApp.
            case R.id.ivMessage:
                shareToApp(whatsappLabel, whatsappPackage);
                break;

            case R.id.ivMail:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");

                shareIntent.setType("application/image");
                if (TextUtils.isEmpty(imagePath))
                    saveImageToCache();
                Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, new File(imagePath));
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(shareIntent);
                break;

            case R.id.ivOthers:
                Intent intent = new Intent(Intent.ACTION_SEND);
                if (TextUtils.isEmpty(imagePath))
                    saveImageToCache();
                // uri is the local declared in the ivMail case; switch cases share one scope, so
                // it is simply assigned again here.
                uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, new File(imagePath));
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                Intent chooser = Intent.createChooser(intent, "Share image via...");
                startActivity(chooser);
                break;

            case R.id.tvCloseImage:
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so back does not return to the editor.
                startActivity(new Intent(context, AddMemeActivity.class));
                finishAffinity();
                break;

            case R.id.saveGallery:
                saveImageToGallery();
                break;
        }

    }

}
