/*
 * Lists font choices for CreatorActivity and renders each row's sample text in that row's own
 * typeface. Positions below 10 treat the entry as an asset path. Later positions load a file with
 * that name from the cache folder MemeMaker/Fonts. The row at CreatorActivity.selectedFontIndex
 * gets the accent color and all others get grey.
 */
package com.obvano.mememaker.app.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obvano.mememaker.app.Main.CreatorActivity;
import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.databinding.RowFontsBinding;

import java.io.File;
import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    private CreatorActivity activity;

    /**
     * The first ten entries are asset paths and the remaining ones are file names inside the font
     * cache folder, so the order of this list matters.
     */
    private ArrayList<String> fontPaths;

    public FontAdapter(CreatorActivity activity,ArrayList<String> fontPaths) {
        this.activity = activity;
        this.fontPaths = fontPaths;
    }

    @Override
    public void onBindViewHolder(final FontAdapter.FontViewHolder holder, int position) {
        String fontName;
        Typeface face;

        // the first fonts are bundled assets, the rest are cached downloads
        if(position<10)
        {

            fontName=fontPaths.get(position);
            face = Typeface.createFromAsset(activity.getAssets(),fontName );
        }
        else
        {
            // For position 10 with entry "a.ttf", for example, this loads
            // <cacheDir>/MemeMaker/Fonts/a.ttf.
            File fontCacheFolder=new File(activity.getCacheDir().getAbsolutePath()+File.separator+"MemeMaker/Fonts");
            File saveLocation =new File(fontCacheFolder,fontPaths.get(position));
             face = Typeface.createFromFile(saveLocation);

        }
        // The typeface is set on every bind, so a recycled row never keeps the previous font.
        holder.binding.fontText.setTypeface(face);
        // Colors are set only at bind time, so the list must be notified when
        // CreatorActivity.selectedFontIndex changes. Otherwise the highlighted row stays stale.
        if (position == CreatorActivity.selectedFontIndex) {
            // Both branches set a color, so a recycled row cannot keep the highlight from another
            // position.
            holder.binding.fontText.setTextColor(activity.getResources().getColor(R.color.colorAccent));

        } else {
            holder.binding.fontText.setTextColor(activity.getResources().getColor(R.color.grey));
            if (position == fontPaths.size()-1)
            {
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count covers asset fonts and cached fonts together, so the list must hold both.
        return fontPaths.size();
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowFontsBinding binding=DataBindingUtil.inflate(
                LayoutInflater.from(activity),R.layout.row_fonts,parent,false);
        return new FontViewHolder(binding.getRoot(),binding);
    }

    class FontViewHolder extends RecyclerView.ViewHolder {
        RowFontsBinding binding;

        FontViewHolder(View itemView,RowFontsBinding binding) {
            super(itemView);
            this.binding=binding;
        }
    }
}
