/*
 * Shows sticker category tabs as icons from a list of TemplateItem. Each tab whose isSelected() is
 * true gets a dark grey round background. Every tab after the first shows a lock icon while
 * RateBaseActivity.sEnabled is false. Both the icons and the row count come from the list passed
 * as stickerList.
 */
package com.obvano.mememaker.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvano.mememaker.app.Main.CreatorActivity;
import com.obvano.mememaker.app.Main.RateBaseActivity;
import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.models.TemplateItem;

import java.util.ArrayList;

public class StickerTitleAdapter extends RecyclerView.Adapter<StickerTitleAdapter.StickerTitleViewHolder> {

	public int selectedPosition = 0;
	private ArrayList<TemplateItem> stickers;
	private Context context;

	public StickerTitleAdapter(Context context, CreatorActivity.StickerCategory[] stickers, ArrayList<TemplateItem> stickerList) {
		this.context = context;
		// The list is held by reference, so flipping an item's selected flag shows up on the next
		// bind.
		this.stickers = stickerList;
	}

	@Override
	public StickerTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.custom_stickers_title, parent, false);
		return new StickerTitleViewHolder(view);
	}

	@Override
	public void onBindViewHolder(StickerTitleViewHolder holder, final int position) {

		// Tab 0 never shows the lock. Later tabs show it only while sEnabled is false.
		if (position < 1)
			holder.lock.setVisibility(View.GONE);
		else if (!RateBaseActivity.sEnabled)
			holder.lock.setVisibility(View.VISIBLE);

		Drawable bg = null;
		// The grey background follows isSelected(), separately from the icon rule above. A null
		// background clears one left on a recycled row.
		if (stickers.get(position).isSelected())
			bg = ContextCompat.getDrawable(context, R.drawable.drawable_round_grey_dark);

		holder.title.setBackground(bg);
		// The icon comes from the item's image id and is reset on every bind, so a recycled row
		// shows the right category.
		holder.title.setImageResource(stickers.get(position).getImageId());

	}


	@Override
	public int getItemCount() {
		// The tab count is the size of the list given to the constructor.
		return stickers.size();
	}

	class StickerTitleViewHolder extends RecyclerView.ViewHolder {
		AppCompatImageView title;
		ImageView lock;

		StickerTitleViewHolder(View itemView) {
			super(itemView);
			title = itemView.findViewById(R.id.stickerTitle);
			lock = itemView.findViewById(R.id.btnLock);
		}
	}
}
