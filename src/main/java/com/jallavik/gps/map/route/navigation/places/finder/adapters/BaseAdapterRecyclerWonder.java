package com.jallavik.gps.map.route.navigation.places.finder.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter for every list screen: it makes holders of the class it is given, each built from
 * the parent ViewGroup, and binds them to the items of setData.
 */
public class BaseAdapterRecyclerWonder<T> extends RecyclerView.Adapter<BaseAdapterRecyclerWonder.ItemHolder<T>> {
    private final Class<? extends ItemHolder<T>> holderClass;
    private List<T> data = new ArrayList<>();

    public BaseAdapterRecyclerWonder(Class<? extends ItemHolder<T>> holderClass) {
        this.holderClass = holderClass;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            return holderClass.getConstructor(ViewGroup.class).newInstance(parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder<T> holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A row inflated from its own layout; subclasses need a public constructor taking the parent.
     */
    public abstract static class ItemHolder<T> extends RecyclerView.ViewHolder {
        protected ItemHolder(ViewGroup parent, int layout) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        public abstract void bind(T item);
    }
}
