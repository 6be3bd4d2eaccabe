/*
 * Fills one summary card per SummaryClass item: its level name, plus counts of panchayaths,
 * voters, voted, sakthikendras, booths and four voter groups (strong, supporter, independent,
 * anti). Every count is a boxed Integer that may be null, and each null count is shown as "0". A
 * row whose panchayath count is null or zero has its panchayath card hidden. Binding only reads
 * from the list and never writes back to it.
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

public class RCPanchayathAdapter extends RecyclerView.Adapter<RCPanchayathAdapter.PanchayathSummaryViewHolder> {

    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list object,
     * which the adapter then reads directly.
     */
    List<SummaryClass> list = Collections.emptyList();
    Activity context;

    public RCPanchayathAdapter(List<SummaryClass> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RCPanchayathAdapter.PanchayathSummaryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_panchayath_summary_row, viewGroup, false);
        return new PanchayathSummaryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RCPanchayathAdapter.PanchayathSummaryViewHolder viewHolder, int position) {
        // The counts stay boxed Integers so that a missing value remains null and can be told
        // apart from a real zero in the checks below.
        Integer panchayaths = list.get(position).getPanchayaths(), voters = list.get(position).getVoters(),
                voted = list.get(position).getVoted(), sakthikemdras = list.get(position).getSakthikendras(),
                booths = list.get(position).getBooths(), strong = list.get(position).getStrong(),
                supporter = list.get(position).getSupporter(),
                indipendent = list.get(position).getIndipendent(), anti = list.get(position).getAnti();
        // The null test comes first so that || stops before panchayaths == 0 unboxes a null. For
        // example, a count of 0 sets the card to GONE, while the text fields below are still
        // filled; any other count shows it again on a reused row.
        if (panchayaths == null || panchayaths == 0)
            viewHolder.cardViewPPanchayath.setVisibility(View.GONE);
        else
            viewHolder.cardViewPPanchayath.setVisibility(View.VISIBLE);

        // The "" prefix turns the level name into text; a null name is shown as "null".
        viewHolder.tvPPanchayathLabel.setText("" + list.get(position).getLevelName());
        // For example, null shows as "0" and 42 shows as "42". Building a String here keeps an
        // Integer from reaching the setText(int) overload, which would read it as a string
        // resource id.
        viewHolder.tvPPanchayaths.setText(panchayaths == null ? "0" : "" + panchayaths);
        viewHolder.tvPVoters.setText(voters == null ? "0" : "" + voters);
        viewHolder.tvPVoted.setText(voted == null ? "0" : "" + voted);
        viewHolder.tvPSakthikemdras.setText(sakthikemdras == null ? "0" : "" + sakthikemdras);
        viewHolder.tvPBooths.setText(booths == null ? "0" : "" + booths);
        viewHolder.tvStrong.setText(strong == null ? "0" : "" + strong);
        viewHolder.tvSupporters.setText(supporter == null ? "0" : "" + supporter);
        // The count read from getIndipendent fills the view held as tvNeutral.
        viewHolder.tvNeutral.setText(indipendent == null ? "0" : "" + indipendent);
        viewHolder.tvAnti.setText(anti == null ? "0" : "" + anti);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds every view once per inflated row. The four group fields are looked up under
     * tvP-prefixed ids (tvPStrong, tvPSupporters, tvPNeutral, tvPAnti), so the field names differ
     * from the ids.
     */
    class PanchayathSummaryViewHolder extends RecyclerView.ViewHolder {

        public CardView cardViewPPanchayath;
        public TextView tvPPanchayaths, tvPPanchayathLabel, tvPVoters, tvPVoted,
                tvPSakthikemdras, tvPBooths, tvStrong, tvSupporters, tvNeutral, tvAnti;
        public PanchayathSummaryViewHolder(@NonNull View itemView) {
            super(itemView);
            cardViewPPanchayath = itemView.findViewById(R.id.cardViewPPanchayath);
            tvPPanchayaths = itemView.findViewById(R.id.tvPPanchayaths);
            tvPPanchayathLabel = itemView.findViewById(R.id.tvPPanchayathLabel);
            tvPVoters = itemView.findViewById(R.id.tvPVoters);
            tvPVoted = itemView.findViewById(R.id.tvPVoted);
            tvPSakthikemdras = itemView.findViewById(R.id.tvPSakthikemdras);
            tvPBooths = itemView.findViewById(R.id.tvPBooths);
            tvStrong = itemView.findViewById(R.id.tvPStrong);
            tvSupporters = itemView.findViewById(R.id.tvPSupporters);
            tvNeutral = itemView.findViewById(R.id.tvPNeutral);
            tvAnti = itemView.findViewById(R.id.tvPAnti);
        }
    }
}
