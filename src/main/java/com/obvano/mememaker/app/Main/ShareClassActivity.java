/*
 * Share screen that writes the sharedBitmap field to a file and hands the resulting Uri to the
 * gallery or to share targets. Each button calls handleShareAction with a code from 0 to 3, and
 * the action runs only in the onPositive branch of requestStoragePermissions; onNegative shows a
 * toast instead. imageUris is the state carried across taps: the first action writes the bitmap,
 * and later actions reuse that Uri instead of writing again. findCachedViewById memoises
 * findViewById lookups in a map that is created on first use.
 */
package com.obvano.mememaker.app.Main;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.obvano.mememaker.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareClassActivity extends BaseActivity {
    /**
     * Raw map from boxed view id to View; it stays null until the first lookup.
     */
    private HashMap viewCache;

    @NotNull
    private ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * Checks the cache first; on a miss it calls findViewById and stores the result. A null result
     * is stored too, but because it reads back as null it is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final void handleShareAction(int action) {
        this.requestStoragePermissions(context, new ActionCallback() {
            @Override
            public void onNegative() {
                ShareClassActivity.this.showToast("Failed to save image, Please grant permissions to use this feature.");
            }

            @Override
            public void onPositive() {
                switch(action) {
                    case 0:
                        // The bitmap is written to /sdcard/MemeMaker/ unless the list holds a copy
                        // there already, so later taps reuse that Uri. A cache copy that a share
                        // made first is replaced by the gallery copy.
                        if (getImageUris().size() <= 0 || !getImageUris().get(0).getPath().contains("/sdcard/MemeMaker/")) {
                            getImageUris().clear();
                            getImageUris().add(saveBitmap(sharedBitmap, 100, "/sdcard/MemeMaker/"));
                        }

                        refreshScreen();
                        showToast("Image saved to gallery");
                        scanMediaFile(getImageUris().get(getImageUris().size() - 1));
                        return;
                    // Cases 1 to 3 write into a hidden .shared folder under the app cache only
                    // when the list is empty, so after a gallery save they share the gallery copy.
                    // For example, save (0) then Instagram (2) shares the /sdcard/MemeMaker/ file,
                    // while Instagram first and then save replaces the cache Uri with a gallery
                    // one.
                    case 1:
                        if (getImageUris().size() <= 0) {
                            getImageUris().add(saveBitmap(sharedBitmap, 100
                                    , getCacheDir().getAbsolutePath() + File.separator + "MemeMaker" + File.separator + ".shared"));
                        }

                        // The whole list is passed. Within this class it never holds more than one
                        // Uri, because case 0 clears before adding and the other cases add only to
                        // an empty list.
                        shareImages("facebook", getImageUris());
                        return;
                    case 2:
                        if (getImageUris().size() <= 0) {
                            getImageUris().add(saveBitmap(sharedBitmap, 100, getCacheDir().getAbsolutePath() + File.separator + "MemeMaker" + File.separator + ".shared"));
                        }

                        shareImages("instagram", getImageUris());
                        return;
                    case 3:
                        if (getImageUris().size() <= 0) {
                            getImageUris().add(saveBitmap(sharedBitmap, 100
                                    , getCacheDir().getAbsolutePath() + File.separator + "MemeMaker" + File.separator + ".shared"));
                        }

                        shareImages("other", getImageUris());
                        return;
                    // Any other code does nothing, even after permission is granted.
                    default:
                }
            }
        }, 1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_share);
        this.refreshScreen();
        this.setupViews();
    }

    @NotNull
    public final ArrayList<Uri> getImageUris() {
        return this.imageUris;
    }

    public final void setupViews() {
        // The title bar's btnSetting serves as the back button and btnOffers gets a home icon;
        // each lookup after the first comes from the view cache.
        View titleLay = this.findCachedViewById(R.id.titleLay);
        setupBackButton(titleLay.findViewById(R.id.btnSetting));
        titleLay = this.findCachedViewById(R.id.titleLay);
        this.setIconResource(titleLay.findViewById(R.id.btnOffers), R.drawable.img_home);
        titleLay = this.findCachedViewById(R.id.titleLay);
        // Set after setupBackButton, so it replaces any listener that call installed; back just
        // finishes, with no result set.
        titleLay.findViewById(R.id.btnSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        titleLay = this.findCachedViewById(R.id.titleLay);
        titleLay.findViewById(R.id.btnOffers).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The caller receives RESULT_OK when this screen finishes.
                setResult(RESULT_OK);
                finish();
            }
        });
        // Buttons map to action codes: save is 0, Facebook 1, Instagram 2, more 3.
        this.findCachedViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                handleShareAction(0);
            }
        });
        this.findCachedViewById(R.id.btnFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                handleShareAction(1);
            }
        });
        this.findCachedViewById(R.id.btnInsta).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                handleShareAction(2);
            }
        });
        this.findCachedViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                handleShareAction(3);
            }
        });
    }
}
