/*
 * Lists saved memes from a list of image paths, each row showing the image loaded by Glide and a
 * numbered title. Numbers count down from the list size, so the first row carries the highest
 * number.
 */
package com.obvano.mememaker.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvano.mememaker.app.R;
import com.obvano.mememaker.app.databinding.ItemMemeBinding;

import java.util.ArrayList;

public class MyMemeAdapter extends RecyclerView.Adapter<MyMemeAdapter.MyMemeViewHolder> {


    /**
     * Each entry is used as the Glide load source, and its position fixes the number shown in its
     * title.
     */
    private ArrayList<String> paths;


    private Context context;

    public MyMemeAdapter(Context context, ArrayList<String> paths)
    {

        this.context=context;
        this.paths = paths;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final MyMemeAdapter.MyMemeViewHolder holder, final int position) {
        // The title number is the size minus the position, so with 3 paths the rows read #3, #2
        // and #1.
        holder.binding.titleText.setText("My Meme #"+String.valueOf(paths.size()-position));
        Glide.with(context).load(paths.get(position)).into(holder.binding.memeImage);

    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public MyMemeAdapter.MyMemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row comes from R.layout.row_new_meme and is accessed through its ItemMemeBinding.
        ItemMemeBinding binding=DataBindingUtil.inflate(
                LayoutInflater.from(context),R.layout.row_new_meme,parent,false);
        return new MyMemeViewHolder(binding.getRoot(),binding);

    }

    class MyMemeViewHolder extends RecyclerView.ViewHolder {
        ItemMemeBinding binding;

        MyMemeViewHolder(View itemView,ItemMemeBinding binding) {
            super(itemView);
            this.binding=binding;
        }
    }


}
