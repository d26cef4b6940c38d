package com.obvano.mememaker.app.Main;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;
import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.Utils.CropImageView;
import com.obvano.mememaker.app.databinding.MemeEditorBinding;
import java.util.ArrayList;

public class CreatorActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, CropImageView.CropErrorListener, CropImageView.CropCompleteListener {

    MemeEditorBinding binding;
    int[] location;
    private ArrayList<Boolean> flags = new ArrayList<>();

    void showTextEditDialog(int flag) {
        // flags must hold at least two entries. The dialog opens only when entry 0 (etUp,
        // statusText) or entry 1 (etDown, counterText) is true.
        if (flags.get(0) == true) {

        } else if (flags.get(1) == true) {

        } else {
            return;
        }

        AlertDialog.Builder editAlertDialog = new AlertDialog.Builder(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.custom_text_enter_popup, null);
        EditText etUp = (EditText) layout.findViewById(R.id.etUp);
        EditText etDown = (EditText) layout.findViewById(R.id.etDown);
        etUp.setTextSize(12);
        etDown.setTextSize(12);
        // Enter on a text of four or more lines drops the last line break again
        etUp.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_UP) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                EditText editText = (EditText) v;
                int tLines = editText.getText().toString().split("\\n").length;
                // getLineCount counts laid-out lines, so wrapped text counts as well as typed
                // breaks. The check runs on key release, when the Enter break is already in the
                // text.
                int count = etUp.getLineCount();
                if (count >= 4) {
                    String initialText = editText.getText().toString();
                    int tmp = initialText.lastIndexOf("\n");
                    editText.setText("");
                    editText.append(initialText.substring(0, tmp));
                    // Returning true consumes the Enter release.
                    return true;
                }
                return false;
            }
            return false;
        });
        etDown.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_UP) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                EditText editText = (EditText) v;
                int tLines = editText.getText().toString().split("\\n").length;
                int count = etDown.getLineCount();
                if (count >= 4) {
                    String initialText = editText.getText().toString();
                    int tmp = initialText.lastIndexOf("\n");
                    editText.setText("");
                    editText.append(initialText.substring(0, tmp));
                    return true;
                }
                return false;
            }
            return false;
        });
        if (flags.get(0) == true) {
            // A field is filled and made visible only when its flag is set and its layout is
            // shown. Blank current text is replaced by the double-tap placeholder, so the field
            // never opens empty.
            if (binding.emptyStateLayout.getVisibility() == View.VISIBLE) {
                etUp.setVisibility(View.VISIBLE);
                String statusUp = binding.statusText.getText().toString();
                statusUp = (statusUp.trim().length() > 0) ? statusUp : getResources().getString(R.string.doubleTapToEdit);
                etUp.setText(statusUp);
            }
        }
        if (flags.get(1) == true) {
            if (binding.headerLayout.getVisibility() == View.VISIBLE) {
                etDown.setVisibility(View.VISIBLE);
                String statusDown = binding.counterText.getText().toString();
                statusDown = (statusDown.trim().length() > 0) ? statusDown : getResources().getString(R.string.doubleTapToEdit);
                etDown.setText(statusDown);
            }
        }

        // flag 0 targets etUp. Any other value targets etDown.
        if (flag == 0) {
            etUp.setFocusable(true);
            etUp.setSelected(true);
            etUp.requestFocus();
            hideKeyboard(etUp);
        } else {
            etDown.setFocusable(true);
            etDown.setSelected(true);
            etDown.requestFocus();
            hideKeyboard(etDown);
        }
        editAlertDialog.setView(layout);
        editAlertDialog
                .setCancelable(false)
                .setPositiveButton("Save", (dialog, id) -> {
                    showKeyboard();
                    // Both fields are written back, whether or not they were shown.
                    // Whitespace-only input restores the placeholder and leaves the layout size as
                    // it was.
                    if (etUp.getText().toString().trim().length() <= 0) {
                        binding.statusText.setText(getResources().getString(R.string.doubleTapToEdit));
                    } else {
                        // Two or more lines fix the layout at 300 pixels tall, because
                        // LayoutParams sizes are in pixels. A single line wraps its content.
                        // setLayoutParams is needed for the changed height to take effect.
                        int chHeight = (etUp.getLineCount() >= 2) ? 300 : ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.emptyStateLayout.getLayoutParams();
                        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.height = chHeight;
                        binding.emptyStateLayout.setLayoutParams(layoutParams);
                        binding.statusText.setText(etUp.getText().toString());
                        TextViewCompat.a(binding.statusText, 1);
                    }
                    if (etDown.getText().toString().trim().length() <= 0) {
                        binding.counterText.setText(getResources().getString(R.string.doubleTapToEdit));
                    } else {
                        int chHeight = (etDown.getLineCount() >= 2) ? 300 : ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.headerLayout.getLayoutParams();
                        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.height = chHeight;
                        binding.headerLayout.setLayoutParams(layoutParams);
                        binding.counterText.setText(etDown.getText().toString());
                        TextViewCompat.a(binding.counterText, 1);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton("Cancel", (dialog, id) -> {
                    showKeyboard();
                    dialog.dismiss();
                });
        AlertDialog alertD = editAlertDialog.create();
        alertD.show();
        // Repeats the focus-time call 300 ms after show(). Handler() binds to the calling thread's
        // looper, so this must run on a thread that has one, such as the main thread.
        new Handler().postDelayed(() -> {
            if (flag == 0) {
                hideKeyboard(etUp);
            } else {
                hideKeyboard(etDown);
            }
        }, 300);
    }

    /**
     * listId is an ordinal into StickerCategory.values(), so reordering or inserting enum
     * constants changes which stickers an id returns. An id outside 0..24 throws
     * ArrayIndexOutOfBoundsException. Every call replaces the location field with the new array.
     */
    public int[] getStickerIds(int listId) {
        StickerCategory category = StickerCategory.values()[listId];
        location = new int[category.getCount()];
        switch (category) {
            case EMOJI:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "emoji_" + (i + 1);
                    // Drawable names are 1-based: i = 0 looks up "emoji_1" and the last of the 43
                    // looks up "emoji_43". getIdentifier gives 0 for a name with no drawable, so a
                    // count larger than the drawable set leaves zeros at the end of the array.
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case HELLOWEEN:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "helloween_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case TAGS:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "tags_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case ANIMAL:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "animals_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case GIFT:
                for (int i = 0; i < category.getCount(); i++) {
                    // the 26th gift sticker has its own drawable name
                    if (i != 25) {
                        String name = "gift_" + (i + 1);
                        location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                    } else {
                        // GIFT's count is 26, so index 25 is the final entry and "gift_26" is
                        // never looked up.
                        location[i] = getResources().getIdentifier("gift_added", "drawable", context.getPackageName());
                    }
                }
                break;
            case TOY:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "toy_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case PARTY:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "party_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case ACTIVITY:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "activity_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;

            case FOOD:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "food_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;

            case ACHIEVEMENT:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "achievement_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;

            case SUMMER:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "summer_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case PASTRY:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "pastry_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case BEACH:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "beach_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case DRAGON:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "dragon_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case CAMPING:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "camping_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case NIGHT:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "night_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case VINTAGE_CHILD:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "vintage_child_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case VINTAGE:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "vintage_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case FROOT_EXPRESSIONS:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "froot_expressions_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case FATHERS_DAY:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "fathers_day_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case HASHTAG:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "hashtag_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case SPACE:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "space_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case CHRISTMAS:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "christmas_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
            case CHRISTMAS_TAG:
                for (int i = 0; i < category.getCount(); i++) {
                    // The drawable prefix is plural here, as it is for ANIMAL ("animals_"), unlike
                    // the constant name.
                    String name = "christmas_tags_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;

            case NATURE:
                for (int i = 0; i < category.getCount(); i++) {
                    String name = "nature_" + (i + 1);
                    location[i] = getResources().getIdentifier(name, "drawable", context.getPackageName());
                }
                break;
        }
        return location;
    }

    /**
     * Each count is how many numbered drawables the category's prefix has. The declaration order
     * fixes the ordinals that getStickerIds takes, so NATURE, declared last after the alphabetical
     * run, is ordinal 24.
     */
    public enum StickerCategory {
        ACHIEVEMENT(22), ACTIVITY(26),
        ANIMAL(17), BEACH(23),
        CAMPING(12), CHRISTMAS(50),
        CHRISTMAS_TAG(35), DRAGON(8),
        EMOJI(43), FATHERS_DAY(10),
        FOOD(38), FROOT_EXPRESSIONS(32),
        GIFT(26), HASHTAG(34),
        HELLOWEEN(8), NIGHT(12),
        PARTY(32), PASTRY(18),
        SPACE(30), SUMMER(48),
        TAGS(21), TOY(14),
        VINTAGE(25), VINTAGE_CHILD(24),
        NATURE(30);

        private int count;

        StickerCategory(int count) {
            this.count = count;
        }

        public int getCount() {
            return this.count;
        }

    }
}
