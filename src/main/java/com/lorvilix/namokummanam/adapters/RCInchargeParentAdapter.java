/*
 * Shows a two-level list: each Incharges item becomes a row with its level name as a title and a
 * nested RecyclerView that lists that item's own incharges through RCInchargeChildAdapter. A new
 * child adapter, layout manager and animator are built every time a row is bound, so a recycled
 * row always shows the entries of the item it is now bound to. The Activity given to the
 * constructor is handed on to every child adapter.
 */
package com.lorvilix.namokummanam.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvilix.namokummanam.R;
import com.lorvilix.namokummanam.models.Incharges;

import java.util.Collections;
import java.util.List;

public class RCInchargeParentAdapter extends RecyclerView.Adapter<RCInchargeParentAdapter.ViewHolder> {

    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list object
     * itself, so the adapter and the caller share the same list.
     */
    List<Incharges> list = Collections.emptyList();
    Activity context;

    public RCInchargeParentAdapter(List<Incharges> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RCInchargeParentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_incharges_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RCInchargeParentAdapter.ViewHolder viewHolder, int position) {
        // Concatenating with "" turns the level name into text, so a null name shows as "null"
        // rather than failing.
        viewHolder.tvInchargeTitle.setText("" + list.get(position).getLevelName());
        viewHolder.rvInchargeChild.setHasFixedSize(true);
        // Each parent item supplies its own incharges list, so one child adapter only ever shows
        // the entries of one level.
        RCInchargeChildAdapter rvInchargeChildAdapter = new RCInchargeChildAdapter(list.get(position).getIncharges(), context);
        viewHolder.rvInchargeChild.setAdapter(rvInchargeChildAdapter);
        viewHolder.rvInchargeChild.setLayoutManager(new LinearLayoutManager(context));
        // Add and remove animations in the nested list each run for 1000 ms.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        viewHolder.rvInchargeChild.setItemAnimator(itemAnimator);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the title and the nested list once, when the row view is inflated, so binding only
     * has to fill them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvInchargeTitle;
        public RecyclerView rvInchargeChild;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvInchargeTitle = itemView.findViewById(R.id.tvInchargeTitle);
            rvInchargeChild = itemView.findViewById(R.id.rvInchargeChild);
        }
    }
}
