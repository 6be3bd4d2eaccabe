/*
 * Shows dashboard summary cards from SummaryClass values. Each card holds counts of voters, voted,
 * panchayaths, sakthikendras, booths and four support groups, plus an assemblies count labelled by
 * the level name. Each count is read as an Integer and printed as text, with null shown as "0".
 * The assemblies card is hidden whenever that count is null or zero.
 */
package com.lorvilix.namokummanam.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvilix.namokummanam.R;
import com.lorvilix.namokummanam.models.SummaryClass;

import java.util.Collections;
import java.util.List;

public class RCDashboardAdapter extends RecyclerView.Adapter<RCDashboardAdapter.AssemblySummaryViewHolder> {
    List<SummaryClass> list = Collections.emptyList();
    Activity context;

    public RCDashboardAdapter(List<SummaryClass> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    @NonNull
    public AssemblySummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_row, parent, false);
        return new AssemblySummaryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AssemblySummaryViewHolder holder, int position) {
        SummaryClass sc = list.get(position);
        Integer voters = sc.getVoters();
        Integer voted = sc.getVoted();
        Integer panchayaths = sc.getPanchayaths();
        Integer sakthikendras = sc.getSakthikendras();
        Integer booths = sc.getBooths();
        Integer strong = sc.getStrong();
        Integer supporter = sc.getSupporter();
        Integer indipendent = sc.getIndipendent();
        Integer anti = sc.getAnti();
        Integer assemblies = sc.getAssemblies();
        String assemblyName = sc.getLevelName();

        // The null check runs first, so the Integer is unboxed for == 0 only when present. Null or
        // 0 gives GONE, and 3 gives VISIBLE.
        if (assemblies == null || assemblies == 0)
            holder.cardViewAssemblies.setVisibility(View.GONE);
        else
            holder.cardViewAssemblies.setVisibility(View.VISIBLE);
        // The text is set even when the card is hidden, and null prints "0" here as well.
        holder.tvDBAssemblies.setText(assemblies == null ? "0" : assemblies + "");
        holder.tvDBAssemblyLabel.setText(assemblyName);

        // Each count follows the same rule: null becomes "0", otherwise the decimal value, so 1520
        // becomes "1520".
        holder.tvDBVoters.setText(voters == null ? "0" : voters + "");
        holder.tvDBVoted.setText(voted == null ? "0" : voted + "");
        holder.tvDBPanchayaths.setText(panchayaths == null ? "0" : panchayaths + "");
        holder.tvDBSakthikendras.setText(sakthikendras == null ? "0" : sakthikendras + "");
        holder.tvDBBooths.setText(booths == null ? "0" : booths + "");
        holder.tvStrong.setText(strong == null ? "0" : strong + "");
        holder.tvDBSupporters.setText(supporter == null ? "0" : supporter + "");
        // The indipendent count fills the field named neutral.
        holder.tvDBNeutral.setText(indipendent == null ? "0" : indipendent + "");
        holder.tvDBAnti.setText(anti == null ? "0" : anti + "");
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each view once per holder, so bind only sets text and visibility.
     */
    class AssemblySummaryViewHolder extends RecyclerView.ViewHolder {
        public CardView cardViewAssemblies;
        public TextView tvDBAssemblies;
        public TextView tvDBAssemblyLabel;
        public TextView tvDBVoters;
        public TextView tvDBVoted;
        public TextView tvDBPanchayaths;
        public TextView tvDBSakthikendras;
        public TextView tvDBBooths;
        public TextView tvStrong;
        public TextView tvDBSupporters;
        public TextView tvDBNeutral;
        public TextView tvDBAnti;

        public AssemblySummaryViewHolder(View itemView) {
            super(itemView);
            cardViewAssemblies = itemView.findViewById(R.id.cardViewAssemblies);
            tvDBAssemblies = itemView.findViewById(R.id.tvDBAssemblies);
            tvDBAssemblyLabel = itemView.findViewById(R.id.tvDBAssemblyLabel);
            tvDBVoters = itemView.findViewById(R.id.tvDBVoters);
            tvDBVoted = itemView.findViewById(R.id.tvDBVoted);
            tvDBPanchayaths = itemView.findViewById(R.id.tvDBPanchayaths);
            tvDBSakthikendras = itemView.findViewById(R.id.tvDBSakthikendras);
            tvDBBooths = itemView.findViewById(R.id.tvDBBooths);
            // The field tvStrong is bound to the view id tvDBStrong.
            tvStrong = itemView.findViewById(R.id.tvDBStrong);
            tvDBSupporters = itemView.findViewById(R.id.tvDBSupporters);
            tvDBNeutral = itemView.findViewById(R.id.tvDBNeutral);
            tvDBAnti = itemView.findViewById(R.id.tvDBAnti);
        }
    }
}
