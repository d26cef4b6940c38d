/*
 * Shows one set of stickers from drawable resource ids and sends taps to CreatorActivity, so the
 * context must be that activity. A tap adds the sticker, unless RateBaseActivity.sEnabled is false
 * and lockLevel is 1 or more, in which case it opens the sales page.
 */
package com.obvano.mememaker.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvano.mememaker.app.Main.CreatorActivity;
import com.obvano.mememaker.app.Main.RateBaseActivity;
import com.obvano.mememaker.app.R;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
	Context context;
	int[] imageIds;
	/**
	 * At 0 every sticker is open. Any value of 1 or more gates every sticker in this adapter while
	 * sEnabled is false.
	 */
	int lockLevel;

	public StickerAdapter(Context context, int[] imageIds, int lockLevel) {
		this.context = context;
		this.imageIds = imageIds;
		this.lockLevel = lockLevel;
	}

	@Override
	public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.custom_stickerview, parent, false);
		return new StickerViewHolder(view);
	}

	@Override
	public void onBindViewHolder(StickerViewHolder holder, final int position) {
		try {
			Glide.with(context).load(imageIds[position]).into(holder.image);

			// sEnabled is read when the tap happens, not at bind time, so an unlock takes effect
			// without rebinding.
			holder.image.setOnClickListener(view -> {
				if (!RateBaseActivity.sEnabled && lockLevel >= 1)
					((CreatorActivity) context).openSalesPage();
				else
					((CreatorActivity) context).addSticker(imageIds[position]);
			});

		} catch (Exception e) {
			// Any failure while loading the image or setting the listener is printed, and the row
			// is left as it was.
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		// imageIds must be non-null; its length is the row count.
		return imageIds.length;
	}

	public class StickerViewHolder extends RecyclerView.ViewHolder {
		ImageView image;
		public StickerViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.imgTemplate);
		}
	}
}
