/*
 * Shows the colors from ColorPalette.getColors as a list of swatches, one row per entry. Each bind
 * parses the entry's color string and has BackgroundDrawableFactory build a drawable for the row's
 * data-bound image view. No click handling is set up here.
 */
package com.obvano.mememaker.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.Utils.BackgroundDrawableFactory;
import com.obvano.mememaker.app.Utils.ColorPalette;
import com.obvano.mememaker.app.databinding.CustomColorCircleBinding;

import java.util.ArrayList;

public class ColorCircleAdapter extends RecyclerView.Adapter<ColorCircleAdapter.ColorViewHolder> {



    /**
     * The empty list is replaced in the constructor by the palette, and the row count follows that
     * list's size.
     */
    ArrayList<String> colors=new ArrayList<>();
    BackgroundDrawableFactory drawer=new BackgroundDrawableFactory();
    Context context;

    public ColorCircleAdapter(Context context)
    {
        this.context=context;
        colors= ColorPalette.getColors();
    }
    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomColorCircleBinding binding=DataBindingUtil.inflate(
                LayoutInflater.from(context),R.layout.custom_color_circle,parent,false);
        return new ColorViewHolder(binding.getRoot(),binding);
    }

    @Override
    public void onBindViewHolder(final ColorViewHolder holder, int position) {

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so every
        // palette entry must be in a form it accepts, such as "#RRGGBB".
        holder.binding.colorView.setImageDrawable(drawer.create(Color.parseColor(colors.get(position))));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }


    public class ColorViewHolder extends RecyclerView.ViewHolder  {
        /**
         * Kept so binding can reach colorView directly instead of looking it up again.
         */
        CustomColorCircleBinding binding;

        public ColorViewHolder(View itemView, CustomColorCircleBinding binding) {
            super(itemView);
            this.binding=binding;
        }
    }
}
