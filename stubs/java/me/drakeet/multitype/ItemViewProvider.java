/*
 * Stand-in for MultiType 2.x's ItemViewProvider (me.drakeet.multitype; the served 3.x/4.x no
 * longer have it): creates and binds the ViewHolder of one item type; a multi-type adapter calls
 * these two through create/bind.
 */
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewProvider<C, V extends RecyclerView.ViewHolder> {

    @NonNull
    protected abstract V onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected abstract void onBindViewHolder(@NonNull V holder, @NonNull C c);

    /** for the hosting adapter's onCreateViewHolder */
    @NonNull
    public final V create(@NonNull ViewGroup parent) {
        return onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    /** for the hosting adapter's onBindViewHolder */
    @SuppressWarnings("unchecked")
    public final void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        onBindViewHolder((V) holder, (C) item);
    }
}
