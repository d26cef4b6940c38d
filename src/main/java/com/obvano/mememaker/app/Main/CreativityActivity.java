/*
 * Lists the meme layout images bundled in the assets as a two-column grid and offers two other
 * sources: the gallery button asks any app for an image with ACTION_GET_CONTENT, and the camera
 * button has a camera app write a new photo to a file in the app's storage. onActivityResult
 * routes each kind of result by request code to openCreator, which passes the image Uri as a
 * string plus a source tag to CreatorActivity. photoFile is the one piece of state carried from
 * the camera click to its result; a paywall result only redraws the grid.
 */
package com.obvano.mememaker.app.Main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.adapter.MemeGridAdapter;
import com.obvano.mememaker.app.databinding.ActivityMainBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The grid of meme layouts (assets layout_1.jpg, layout_2.jpg, ...); a layout, a picked image or
 * a new photo opens the editor.
 */
public class CreativityActivity extends BaseActivity {
    /**
     * Request codes let onActivityResult tell the three results apart, so they must stay distinct
     * from each other and from REQUEST_SALE_PAGE.
     */
    private static final int REQUEST_GALLERY = 101;
    private static final int REQUEST_CAMERA = 102;
    /**
     * The paywall, started by MemeGridAdapter for a locked layout.
     */
    private static final int REQUEST_SALE_PAGE = 20172;

    ActivityMainBinding binding;
    private MemeGridAdapter adapter;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_creativity);
        setupBackButton(binding.actionbar.backButton);
        binding.recyclerImages.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        adapter = new MemeGridAdapter(this, layoutUris());
        binding.recyclerImages.setAdapter(adapter);
        binding.btnGallery.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
        });
        binding.btnCamera.setOnClickListener(v -> {
            File dir = getStorageFolder("/MemeMaker/camera/");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                showToast("Cannot store the photo");
                return;
            }
            // A millisecond timestamp gives each photo its own file; the field keeps it because
            // the camera branch of onActivityResult takes the path from here, not from the
            // returned Intent.
            photoFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app gets a FileProvider content Uri under the app's authority, and the
            // write grant on the next line lets it write the photo there.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, photoFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        });
    }

    /**
     * One Uri per layout image in the assets, in number order from layout_1.jpg.
     */
    private ArrayList<Uri> layoutUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        int count = 0;
        try {
            // Only the number of matches is used: with layout_1, layout_2 and layout_5 in the
            // assets, count is 3 and the Uris are layout_1 to layout_3. If listing fails, count
            // stays 0 and the grid is empty.
            for (String name : getAssets().list("")) {
                if (name.matches("layout_\\d+\\.jpg")) {
                    count++;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 1; i <= count; i++) {
            uris.add(Uri.parse("file:///android_asset/layout_" + i + ".jpg"));
        }
        return uris;
    }

    /**
     * Opens the editor on the image; from is "assets" for a layout, "gallary" for a picked image
     * or photo.
     */
    public void openCreator(Uri uri, String from) {
        Intent intent = new Intent(this, CreatorActivity.class);
        intent.putExtra("imageURI", uri.toString());
        intent.putExtra("from", from);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SALE_PAGE) {
            // A purchase on the paywall may have unlocked layouts.
            adapter.notifyDataSetChanged();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            openCreator(data.getData(), "gallary");
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA && photoFile != null) {
            openCreator(Uri.fromFile(photoFile), "gallary");
        }
    }
}
