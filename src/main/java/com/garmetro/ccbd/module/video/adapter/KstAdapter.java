/*
 * Two-level list. The outer adapter binds one card per UploadItem with its name, and each card
 * holds its own vertical RecyclerView fed by an ItemAdapter over that section's strings, numbered
 * from 1. ItemAdapter is an inner class, so it inflates its rows with the outer adapter's context.
 */
package com.garmetro.ccbd.module.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.databinding.ItemKstBinding;
import com.garmetro.ccbd.databinding.ItemKstItemBinding;

import d.j.a.g.d.model.UploadItem;

import java.util.ArrayList;

/**
 * Spoken-test page: one card per section with its name and its numbered questions.
 */
public class KstAdapter extends RecyclerView.Adapter<KstAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<UploadItem> sections;

    public KstAdapter(Context context, ArrayList<UploadItem> sections) {
        this.context = context;
        this.sections = sections;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemKstBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UploadItem section = sections.get(position);
        holder.binding.pictorialTv.setText(section.name);
        // A new layout manager and ItemAdapter are set on every bind, because a recycled card
        // still holds the previous section's inner list; rebinding replaces it completely.
        holder.binding.dataRv.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off so the inner list moves with the outer one instead of
        // taking part in nested scrolling on its own.
        holder.binding.dataRv.setNestedScrollingEnabled(false);
        holder.binding.dataRv.setAdapter(new ItemAdapter(section.items));
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return sections == null ? 0 : sections.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemKstBinding binding;

        ViewHolder(ItemKstBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

        private final ArrayList<String> items;

        ItemAdapter(ArrayList<String> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(ItemKstItemBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // Numbering restarts at 1 in each section, so the second question of every card shows
            // "2".
            holder.binding.subjectTv.setText(String.valueOf(position + 1));
            holder.binding.testTv.setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            final ItemKstItemBinding binding;

            ItemHolder(ItemKstItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
