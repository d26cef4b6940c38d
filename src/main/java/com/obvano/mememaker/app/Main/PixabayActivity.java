/*
 * Searches a remote image service and shows the results in a two-column staggered grid under a
 * header whose back button closes the screen. onCreate binds the layout and calls setupSearch,
 * which creates the image list, runs a first fetch for the default query when the network is
 * available, and fetches again from page one whenever the keyboard's search action is pressed.
 * fetchImages shows a progress dialog and sends the current query and page asynchronously. A
 * non-empty result either appends to the shared list or rebuilds the grid. The list, query and
 * page fields are shared by these steps, so setupSearch must run before any fetch because it
 * creates the list.
 */
package com.obvano.mememaker.app.Main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obvano.mememaker.app.CustomComponents.ProgressHUD;
import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.Utils.BitmapHelper;
import com.obvano.mememaker.app.adapter.PixabayAdapter;
import com.obvano.mememaker.app.models.PixabayImage;
import com.obvano.mememaker.app.models.PixabayResponse;
import com.obvano.mememaker.app.databinding.BaseSearchBinding;
import com.obvano.mememaker.app.network.PixabayClient;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PixabayActivity extends BaseActivity implements View.OnClickListener {
    private BaseSearchBinding binding;

    private PixabayAdapter adapter;
    private ProgressHUD loadingDialog;

    /**
     * One list owned by the activity and handed to the adapter; it is refilled in place so the
     * adapter and load-more appends always see the same object.
     */
    private ArrayList<PixabayImage> images;
    private String query = "funny";
    /**
     * Page numbers start at 1 and are sent to the API as a string.
     */
    private int page = 1;

    /**
     * Each call rebuilds the grid with a fresh layout manager and adapter, so scroll position and
     * any earlier adapter are dropped.
     */
    private void populateImages(final ArrayList<PixabayImage> images) {
        this.images.clear();
        this.images.addAll(images);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2 /*column*/, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE, items are not moved between columns to close gaps that appear
        // while scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        binding.searchList.setLayoutManager(layoutManager);
        adapter = new PixabayAdapter(this, this.images);
        binding.searchList.setAdapter(adapter);
        // The layout manager was set just above, so requireNonNull cannot throw here; turning off
        // the measurement cache makes items be re-measured instead of reusing cached sizes.
        Objects.requireNonNull(binding.searchList.getLayoutManager()).setMeasurementCacheEnabled(false);
    }


    private void setupSearch() {
        binding.headerBinding.setClickListener(this);
        binding.headerBinding.headerLayout.setBackground(null);
        binding.headerBinding.headerTitle.setVisibility(View.VISIBLE);
        binding.headerBinding.headerActionButton.setVisibility(View.GONE);
        binding.headerBinding.headerMenuButton.setVisibility(View.GONE);

        binding.headerBinding.headerExtraButton.setVisibility(View.GONE);

        // The list must exist before the first fetch, since both result branches write into it.
        images = new ArrayList<>();

        if (BitmapHelper.isNetworkAvailable(this)) {
            fetchImages(false);
        } else {
            // Without a network no request is made; a later search action retries.
            BitmapHelper.showInputError(this.binding.searchEditText, getString(R.string.check_your_internet), PixabayActivity.this);
        }

        binding.searchEditText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is trimmed, and an empty query is sent as it is.
                query = v.getText().toString().trim();
                // A new query restarts at page 1, and fetchImages(false) replaces the list rather
                // than appending.
                page = 1;

                if (BitmapHelper.isNetworkAvailable(this)) {
                    fetchImages(false);
                    BitmapHelper.hideKeyboard(binding.searchEditText);
                } else {
                    BitmapHelper.showInputError(binding.searchEditText, getString(R.string.check_your_internet), PixabayActivity.this);
                }
            }
            // Returning false leaves the editor's default handling of the action in place.
            return false;
        });
    }

    public void fetchImages(final boolean loadmore) {
        // Each call creates a new dialog in the shared field, and the callbacks dismiss whichever
        // dialog that field holds when they run.
        loadingDialog = ProgressHUD.show(this, getResources().getString(R.string.please_wait), true, true, false, null);

        PixabayClient pixabayClient = new PixabayClient(this);

        pixabayClient.getApi().searchImages("YOUR_PIXABAY_API_KEY", query, "photo", String.valueOf(page)).enqueue(new Callback<PixabayResponse>() {
            // On failure the list is hidden in favor of the no-photo text.
            @Override
            public void onFailure(Call<PixabayResponse> call, Throwable t) {
                loadingDialog.dismissSafely(loadingDialog);
                binding.searchList.setVisibility(View.GONE);
                binding.noPhotoText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<PixabayResponse> call, Response<PixabayResponse> response) {
                loadingDialog.dismissSafely(loadingDialog);

                // An unsuccessful response or a missing body only dismisses the dialog and leaves
                // the views unchanged.
                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().getImages() != null && response.body().getImages().size() > 0) {
                        binding.searchList.setVisibility(View.VISIBLE);
                        binding.noPhotoText.setVisibility(View.GONE);

                        // Every page that brings images advances the page before the grid binds,
                        // so the next load-more asks for the page after it. Past the last page the
                        // API answers 400 and the views stay as they were.
                        page++;

                        // Example: the first load requests page 1 and leaves page at 2; a
                        // load-more then requests page 2, appends its images and leaves page at 3.
                        if (loadmore) {
                            images.addAll(response.body().getImages());
                            adapter.notifyDataSetChanged();
                        } else {
                            populateImages(response.body().getImages());
                        }
                    } else {
                        // An empty or missing image list swaps the grid for the no-photo text and
                        // leaves page unchanged.
                        binding.searchList.setVisibility(View.GONE);
                        binding.noPhotoText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the header's back button is handled; other clicks routed here do nothing.
        if (v == binding.headerBinding.backButton) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be set before setupSearch, which reads its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pixabay);
        setupSearch();
    }
}
