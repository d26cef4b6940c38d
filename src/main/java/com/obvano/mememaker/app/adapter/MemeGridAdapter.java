/*
 * Shows a grid of meme template images from a list of URIs and routes each tap by purchase state.
 * The context must be a CreativityActivity, because taps cast it either to call openCreator with
 * an asset template or to start SalePage2Activity for a result with request code 20172. Lock icons
 * and tap routing both read RateBaseActivity.sEnabled and BaseActivity.skuType, so the two stay in
 * step.
 */
package com.obvano.mememaker.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvano.mememaker.app.Main.BaseActivity;
import com.obvano.mememaker.app.Main.CreativityActivity;
import com.obvano.mememaker.app.Main.RateBaseActivity;
import com.obvano.mememaker.app.Main.SalePage2Activity;
import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.databinding.CustomMemeGridLayoutBinding;

import java.util.ArrayList;

public class MemeGridAdapter extends RecyclerView.Adapter<MemeGridAdapter.MemeViewHolder> {


    Context context;
    /**
     * Used only for the thumbnails; the template opened on a tap is built from the position, not
     * from this URI.
     */
    ArrayList<Uri> uris;

    public MemeGridAdapter(Context context, ArrayList<Uri> uris) {
        this.context=context;
        this.uris=uris;

    }

    @Override
    public MemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomMemeGridLayoutBinding binding=DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.custom_meme_grid_layout,parent,false);
        return new MemeViewHolder(binding.getRoot(),binding);


    }

    @Override
    public void onBindViewHolder(MemeViewHolder holder, final int position) {

        Glide.with(context).load(uris.get(position)).into(holder.binding.image);
        holder.binding.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.binding.image.setOnClickListener(view -> {
            // The order of the checks matters. If sEnabled is false with the halfpro SKU, every
            // position opens the creator. Otherwise, with sEnabled false, positions 5 and up open
            // the sale page. Everything else opens the creator. With sEnabled false and any other
            // SKU, position 4 opens the creator and position 5 opens the sale page.
            if(!RateBaseActivity.sEnabled &&BaseActivity.skuType.equals("sku.mm.halfpro"))
            ((CreativityActivity)context).openCreator(Uri.parse("file:///android_asset/layout_"+(position+1)+".jpg"),"assets");
            else if(!RateBaseActivity.sEnabled && position>=5){
                Intent intent=new Intent(context, SalePage2Activity.class);
                ((CreativityActivity)context).startActivityForResult(intent,20172);
            }
            else
                ((CreativityActivity)context).openCreator(Uri.parse("file:///android_asset/layout_"+(position+1)+".jpg"),"assets");

        });

        // This marks exactly the rows that the tap handler above sends to the sale page, and GONE
        // clears a lock left on a recycled row.
        if(!RateBaseActivity.sEnabled &&!BaseActivity.skuType.equals("sku.mm.halfpro") &&position>=5)
            holder.binding.lock.setVisibility(View.VISIBLE);
        else
            holder.binding.lock.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    public class MemeViewHolder extends RecyclerView.ViewHolder
    {
        CustomMemeGridLayoutBinding binding;
        public MemeViewHolder(View itemView,CustomMemeGridLayoutBinding binding) {
            super(itemView);
            this.binding=binding;
        }
    }
}
