/*
 * Feeds a RecyclerView with images from an array of drawable resource ids, each loaded by Glide
 * into a row inflated from custom_bottom_imageview. In TemplateView mode each row also gets a lock
 * icon and a blue border on the row at selectedIndex. Any other mode shows the image only. Callers
 * move the border through setSelectedIndex.
 */
package com.obvano.mememaker.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvano.mememaker.app.Main.RateBaseActivity;
import com.obvano.mememaker.app.R;

public class BottomImageAdapter extends RecyclerView.Adapter<BottomImageAdapter.BottomViewHolder> {

    Context context;
    int[] imageIds;
    String mode;
    /**
     * Starts at 0, so in TemplateView mode the first row carries the border until setSelectedIndex
     * is called.
     */
    int selectedIndex = 0;

    public BottomImageAdapter(Context context, int[] imageIds, String mode) {
        this.context = context;
        this.imageIds = imageIds;
        this.mode = mode;

    }

    @Override
    public BottomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_bottom_imageview, parent, false);
        return new BottomViewHolder(view);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // The border is set only while binding, so every row is rebound to clear the old border
        // and draw the new one.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BottomViewHolder holder, final int position) {

        if (mode.equals("TemplateView")) {
            // Rows 0 to 5 never show the lock; from row 6 on, it is shown while
            // RateBaseActivity.sEnabled is false.
            if (position < 6)
                holder.lock.setVisibility(View.GONE);
            else if (!RateBaseActivity.sEnabled)
                holder.lock.setVisibility(View.VISIBLE);

            Glide.with(context).load(imageIds[position]).into(holder.image);
            // A null background on rows other than the selected one clears a border left on a
            // recycled row.
            holder.selectedBorder.setBackground((selectedIndex == position) ?context.getResources().getDrawable(R.drawable.blue_border) :null);

        } else {
            Glide.with(context).load(imageIds[position]).into(holder.image);
        }

    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list rather than throwing.
        return (imageIds != null) ? imageIds.length : 0;
    }

    public class BottomViewHolder extends RecyclerView.ViewHolder {
        ImageView image,lock;
        LinearLayout selectedBorder;

        public BottomViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgTemplate);
            lock =itemView.findViewById(R.id.btnLock);
            selectedBorder=itemView.findViewById(R.id.selectedLayout);
        }
    }
}
