/*
 * Shows Pixabay search results as a grid of images and turns a tap into an editing session. A tap
 * calls PixabayActivity.requestStoragePermissions with a PixabayItemAction for that position. That
 * action either opens a cached copy or runs DownloadImageTask. The task saves the image into the
 * cache folder MemeMaker/Pixabay, shows progress in a dialog, and then starts CreatorActivity with
 * the file URI, or shows a toast if the download failed. Binding the row four places from the end
 * asks the activity for another page.
 */
package com.obvano.mememaker.app.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvano.mememaker.app.CustomComponents.RoundedImageView2;
import com.obvano.mememaker.app.Main.CreatorActivity;
import com.obvano.mememaker.app.Main.PixabayActivity;
import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.models.PixabayImage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class PixabayAdapter extends RecyclerView.Adapter<PixabayAdapter.PixabayViewHolder> {

    PixabayActivity activity;
    /**
     * PixabayItemAction reads ids and URLs from this list by position, so its order must match the
     * rows shown.
     */
    ArrayList<PixabayImage> images;

    public PixabayAdapter(PixabayActivity activity, ArrayList<PixabayImage> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public PixabayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_pixabay, parent, false);
        return new PixabayViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final PixabayViewHolder holder, final int position) {
        // The same placeholder shows while the image loads and if loading fails.
        Glide.with(activity)
                .load(images.get(position).getUrl())
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .into(holder.image);

        // A new callback is built on each bind, holding this adapter and the position so the
        // action can find the image later.
        holder.image.setOnClickListener(view -> activity.requestStoragePermissions(activity, new PixabayItemAction(PixabayAdapter.this, position), 0));
        // load the next page shortly before the end of the list
        if (position == images.size()-4)
        {
            // This runs every time that row binds, including when it is rebound while scrolling
            // back. With 20 images, binding position 16 triggers it. With fewer than four images
            // the index is negative and never matches.
            activity.fetchImages(true);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class PixabayViewHolder extends RecyclerView.ViewHolder
    {
        private RoundedImageView2 image;

        PixabayViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

    /**
     * Downloads one image off the UI thread, using the URL and file name given to the constructor,
     * and reports progress as percentage strings.
     */
    class DownloadImageTask extends AsyncTask<URL, String, Uri> {
        ProgressDialog progressDialog;
        private URL url;
        private String fileName;

        public DownloadImageTask(URL url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }
        @Override
        protected Uri doInBackground(URL... urls) {
            int count;
            try {
                // The content length comes from this connection, while the bytes are read from a
                // second stream opened by url.openStream. getContentLength returns -1 when the
                // server sends no length.
                URLConnection connection = url.openConnection();
                connection.connect();

                int fileLength = connection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Builds <cacheDir>/MemeMaker/Pixabay one folder at a time. This is the same path
                // PixabayItemAction checks, so a finished download is reused on the next tap.
                File downloadFolder = new File(activity.getCacheDir().getAbsolutePath() + File.separator + "MemeMaker");
                if (!downloadFolder.exists())
                    downloadFolder.mkdirs();

                downloadFolder = new File(downloadFolder, "Pixabay");
                if (!downloadFolder.exists())
                    downloadFolder.mkdirs();

                // An image with id 123, for example, is saved as 123.jpg.
                File file = new File(downloadFolder, fileName + ".jpg");

                OutputStream output = new FileOutputStream(file);

                // The bytes are copied 1 KB at a time, and progress can be published after each
                // chunk.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // With 512 KB read of 1,024 KB this publishes "50"; an unknown length (-1)
                    // publishes none.
                    if (fileLength > 0)
                        publishProgress("" + (int) ((total * 100) / fileLength));
                    output.write(data, 0, count);
                }

                // The file URI is returned only after the output has been flushed and closed.
                output.flush();
                output.close();
                input.close();

                return Uri.fromFile(file);

            } catch (Exception e) {
                // Any failure during the download ends up here, and the null return makes
                // onPostExecute show the error toast.
                Log.e(PixabayAdapter.class.getSimpleName(), e.getMessage());
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Progress arrives as a string and is parsed back to an int in the 0 to 100 range set
            // in onPreExecute.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(Uri uri) {

            // The dialog is dismissed on both success and failure.
            progressDialog.dismiss();

            if (uri != null) {
                Intent intent = new Intent(activity, CreatorActivity.class);
                // These are the same extras PixabayItemAction uses for a cached file, so
                // CreatorActivity sees both paths alike.
                intent.putExtra("imageURI", uri.toString());
                intent.putExtra("from", "gallary");
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, R.string.error_in_downloading_image, Toast.LENGTH_SHORT).show();

            }

        }

        @Override
        protected void onPreExecute() {
            // The dialog is created on the UI thread before doInBackground starts, and
            // onProgressUpdate and onPostExecute depend on it existing.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Downloading Image");
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }
    }

    /**
     * Returns null for a malformed string after printing the stack trace, and that null is handed
     * on to DownloadImageTask.
     */
    final URL toUrl(String string)
    {
        try {
            return new URL(string);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

}
