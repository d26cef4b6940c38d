/*
 * Acts as the callback given to requestStoragePermissions for one tapped Pixabay image. On the
 * positive branch it opens CreatorActivity on the cached copy if one exists, and otherwise starts
 * the adapter's DownloadImageTask. The negative branch does nothing.
 */
package com.obvano.mememaker.app.adapter;

import android.content.Intent;
import android.net.Uri;

import com.obvano.mememaker.app.Main.BaseActivity;
import com.obvano.mememaker.app.Main.CreatorActivity;

import java.io.File;

class PixabayItemAction implements BaseActivity.ActionCallback {
	final PixabayAdapter adapter;
	final int position;

	PixabayItemAction(PixabayAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onPositive() {
		// This must match where DownloadImageTask saves files,
		// <cacheDir>/MemeMaker/Pixabay/<id>.jpg, or cached copies would never be found.
		File picFile =new File(adapter.activity.getCacheDir().getAbsolutePath() + File.separator + "MemeMaker/Pixabay/" +
				adapter.images.get(position).getId() + ".jpg");

		// reuse a cached copy, otherwise download it first
		if (picFile.exists()) {
			Intent intent = new Intent(adapter.activity, CreatorActivity.class);
			intent.putExtra("imageURI", Uri.fromFile(picFile).toString());
			intent.putExtra("from", "gallary");
			adapter.activity.startActivity(intent);

		} else {

			// Builds the inner task through this adapter so it can use the adapter's activity. The
			// image id becomes the file name.
			adapter.new DownloadImageTask(adapter.toUrl(adapter.images.get(position).getUrl()), String.valueOf(adapter.images.get(position).getId())).execute();

		}

	}

	@Override
	public void onNegative() {

	}
}
