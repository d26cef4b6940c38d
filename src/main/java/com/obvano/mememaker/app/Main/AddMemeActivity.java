package com.obvano.mememaker.app.Main;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.adapter.CoverPagerAdapter;
import com.obvano.mememaker.app.adapter.MyMemeAdapter;
import com.obvano.mememaker.app.databinding.ActivityAddMemeBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Home screen: the covers, the memes saved so far (newest first), and the ways to the meme
 * layouts, the Pixabay search and the settings.
 */
public class AddMemeActivity extends BaseActivity {
    /**
     * Where ShareImageActivity and ShareClassActivity save the gallery copy of a meme.
     */
    static final String[] SAVED_MEMES_FOLDERS = {"/MemeMaker/", "/sdcard/MemeMaker/"};

    ActivityAddMemeBinding binding;
    private final int[] covers = {R.drawable.cover_1, R.drawable.cover_2, R.drawable.cover_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_meme);
        binding.coverPager.setAdapter(new CoverPagerAdapter(this, covers));
        binding.memeList.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        binding.btnCreate.setOnClickListener(v -> startActivity(new Intent(this, CreativityActivity.class)));
        binding.btnPixabay.setOnClickListener(v -> startActivity(new Intent(this, PixabayActivity.class)));
        binding.btnSetting.setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
        purchaseListener = new AddMemeCallback(this);
        setupBilling(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read each time the screen shows, so a meme saved meanwhile appears.
        binding.memeList.setAdapter(new MyMemeAdapter(this, savedMemePaths()));
    }

    /**
     * The JPEG files in the saved-memes folders, newest first.
     */
    ArrayList<String> savedMemePaths() {
        ArrayList<File> files = new ArrayList<>();
        for (String folder : SAVED_MEMES_FOLDERS) {
            File[] saved = getStorageFolder(folder).listFiles(file -> file.isFile() && file.getName().endsWith(".jpg"));
            if (saved != null) {
                files.addAll(Arrays.asList(saved));
            }
        }
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }
}
