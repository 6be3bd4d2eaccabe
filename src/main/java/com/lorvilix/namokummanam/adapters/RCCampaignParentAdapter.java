/*
 * Lists campaign visits, each row titled by its visit date and holding a nested RecyclerView of
 * that visit's voters. On every bind a fresh RCCampaignChildAdapter is built over the campaign's
 * voter list and given the same Activity, so taps in child rows start their edit screen from it.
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
import com.lorvilix.namokummanam.models.Campaign;

import java.util.Collections;
import java.util.List;

public class RCCampaignParentAdapter extends RecyclerView.Adapter<RCCampaignParentAdapter.ViewHolder> {
    List<Campaign> list = Collections.emptyList();
    Activity context;

    public RCCampaignParentAdapter(List<Campaign> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    @NonNull
    public RCCampaignParentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_campaign_row, parent, false);
        return new RCCampaignParentAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RCCampaignParentAdapter.ViewHolder holder, int position) {
        // String concatenation turns the date value into text; a null reference shows as "null".
        holder.tvCTitle.setText(list.get(position).getVisitDate() + "");
        // Tells the child list that its size does not change with its contents. This and the setup
        // that follows are repeated each time a row is bound.
        holder.rvCampaignChild.setHasFixedSize(true);
        RCCampaignChildAdapter adapter = new RCCampaignChildAdapter(list.get(position).getVoters(), context);
        holder.rvCampaignChild.setAdapter(adapter);
        holder.rvCampaignChild.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // Add and remove animations in the child list last 1000 ms each.
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        holder.rvCampaignChild.setItemAnimator(animator);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCTitle;
        public RecyclerView rvCampaignChild;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCTitle = itemView.findViewById(R.id.tvCTitle);
            rvCampaignChild = itemView.findViewById(R.id.rvCampaignChild);
        }
    }
}
