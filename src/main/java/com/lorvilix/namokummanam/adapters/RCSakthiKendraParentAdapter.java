/*
 * Shows a two-level list of sakthi kendras: each row shows the kendra's name and a nested list of
 * its polling stations drawn by RCSakthiKendraChildAdapter. Tapping the parent card opens
 * SakthiKendraEditActivity for that kendra, passing its id and name, and starts it for a result
 * with request code 2, so the result returns to the Activity given to the constructor. The child
 * adapter, layout manager and animator are rebuilt on every bind, so a recycled row always shows
 * the stations of the kendra now bound to it.
 */
package com.lorvilix.namokummanam.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvilix.namokummanam.R;
import com.lorvilix.namokummanam.SakthiKendraEditActivity;
import com.lorvilix.namokummanam.models.SakthikendraList;

import java.util.Collections;
import java.util.List;

public class RCSakthiKendraParentAdapter extends RecyclerView.Adapter<RCSakthiKendraParentAdapter.ViewHolder> {

    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list object.
     */
    List<SakthikendraList> list = Collections.emptyList();
    Activity context;

    public RCSakthiKendraParentAdapter(List<SakthikendraList> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RCSakthiKendraParentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_sakthikendra_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RCSakthiKendraParentAdapter.ViewHolder viewHolder, int position) {
        String skName = list.get(position).getSakthiKendraName();
        // A null name is passed to setText as it is, with no "" prefix as in the child rows.
        viewHolder.tvTitle.setText(skName);

        viewHolder.rvSKendraChild.setHasFixedSize(true);
        // The child adapter gets this kendra's own polling-station list and the same Activity.
        RCSakthiKendraChildAdapter rcSakthiKendraChildAdapter = new RCSakthiKendraChildAdapter(list.get(position).getPollingStations(), context);
        viewHolder.rvSKendraChild.setAdapter(rcSakthiKendraChildAdapter);
        viewHolder.rvSKendraChild.setLayoutManager(new LinearLayoutManager(context));
        // Add and remove animations in the nested list each run for 1000 ms.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        viewHolder.rvSKendraChild.setItemAnimator(itemAnimator);

        // The listener looks up the item by this bind's position only when the card is tapped, so
        // the id and name it sends come from whatever item is at that index at tap time.
        viewHolder.cardViewSKParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, SakthiKendraEditActivity.class);
                i.putExtra("SakthikendraId", list.get(position).getSakthiKendraId());
                i.putExtra("SakthikendraName", list.get(position).getSakthiKendraName());
                // Request code 2 is the value the Activity receives in onActivityResult when the
                // edit screen finishes.
                context.startActivityForResult(i, 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the title, the nested list and the clickable parent card once, when the row view is
     * inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public RecyclerView rvSKendraChild;
        public CardView cardViewSKParent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvSKendraTitle);
            rvSKendraChild = itemView.findViewById(R.id.rvSKendraChild);
            cardViewSKParent = itemView.findViewById(R.id.cardViewSKParent);
        }
    }
}
