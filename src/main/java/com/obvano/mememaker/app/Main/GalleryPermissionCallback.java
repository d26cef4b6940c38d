package com.obvano.mememaker.app.Main;

/**
 * Callback given to requestStoragePermissions by the editor's gallery button. onPositive opens
 * the image picker.
 */
class GalleryPermissionCallback implements BaseActivity.ActionCallback {
    final CreatorActivity activity;

    GalleryPermissionCallback(CreatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        activity.pickImageFromGallery();
    }

    @Override
    public void onNegative() {
        activity.showToast("Please grant permissions to use this feature.");
    }
}
