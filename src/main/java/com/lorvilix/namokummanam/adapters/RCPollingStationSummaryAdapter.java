/*
 * Shows one summary card per SummaryClass item, with its level name, its voter and voted counts
 * and the counts for four voter groups, and prints each null count as "0". Unless Variables.LEVEL
 * equals "AC" (ignoring case), four group cards in each row open VoterListActivity with a "Grade"
 * extra. Variables.LEVEL is read at bind time, so its value at that moment decides whether
 * listeners are attached. The grade letter is fixed per card and does not depend on the row's
 * position or data.
 */
package com.lorvilix.namokummanam.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvilix.namokummanam.R;
import com.lorvilix.namokummanam.VoterListActivity;
import com.lorvilix.namokummanam.models.SummaryClass;
import com.lorvilix.namokummanam.utilities.Variables;

import java.util.Collections;
import java.util.List;

public class RCPollingStationSummaryAdapter extends RecyclerView.Adapter<RCPollingStationSummaryAdapter.ViewHolder> {

    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list object.
     */
    List<SummaryClass> list = Collections.emptyList();
    Activity context;

    public RCPollingStationSummaryAdapter(List<SummaryClass> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RCPollingStationSummaryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_pollingstation_summary_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RCPollingStationSummaryAdapter.ViewHolder viewHolder, int position) {
        // The counts are boxed Integers, so each may be null; every null is printed as "0" below
        // rather than "null".
        Integer voters = list.get(position).getVoters(), voted = list.get(position).getVoted(),
                strong = list.get(position).getStrong(),
                supporter = list.get(position).getSupporter(),
                indipendent = list.get(position).getIndipendent(), anti = list.get(position).getAnti();

        // The "" prefix turns the level name into text; a null name shows as "null".
        viewHolder.tvTitle.setText("" + list.get(position).getLevelName());
        viewHolder.tvPVoters.setText(voters == null ? "0" : "" + voters);
        viewHolder.tvPVoted.setText(voted == null ? "0" : "" + voted);
        viewHolder.tvStrong.setText(strong == null ? "0" : "" + strong);
        viewHolder.tvSupporters.setText(supporter == null ? "0" : "" + supporter);
        // The count read from getIndipendent fills the view held as tvNeutral.
        viewHolder.tvNeutral.setText(indipendent == null ? "0" : "" + indipendent);
        viewHolder.tvAnti.setText(anti == null ? "0" : "" + anti);
// BJP OnClickListener
        if (!Variables.LEVEL.equalsIgnoreCase("AC")) {
            // This listener is attached only when the level is not "AC". At that level, a freshly
            // created card has no click action.
            viewHolder.cardViewBJP.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The intent carries only the grade and no row data, so the same group card
                    // opens the same list in every row.
                    Intent i = new Intent(context, VoterListActivity.class);
                    // cardViewBJP passes grade "A".
                    i.putExtra("Grade", "A");
                    context.startActivity(i);
                }
            });
            viewHolder.cardViewUDF.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i = new Intent(context, VoterListActivity.class);
                    // cardViewUDF passes grade "B".
                    i.putExtra("Grade", "B");
                    context.startActivity(i);
                }
            });
            viewHolder.cardViewLDF.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i = new Intent(context, VoterListActivity.class);
                    // cardViewLDF passes "D" while cardViewIND passes "C", so the letters do not
                    // follow the order of the cards. Keep each letter paired with its card when
                    // editing.
                    i.putExtra("Grade", "D");
                    context.startActivity(i);
                }
            });
            viewHolder.cardViewIND.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i = new Intent(context, VoterListActivity.class);
                    i.putExtra("Grade", "C");
                    context.startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The card fields are package-private, unlike the text views. The BJP card is looked up
         * under the id cardViewBJp, with a lowercase final letter.
         */
        CardView cardViewBJP, cardViewUDF, cardViewLDF, cardViewIND;
        public TextView tvTitle, tvPVoters, tvPVoted, tvStrong, tvSupporters, tvNeutral, tvAnti;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            cardViewBJP = itemView.findViewById(R.id.cardViewBJp);
            cardViewUDF = itemView.findViewById(R.id.cardViewUDF);
            cardViewLDF = itemView.findViewById(R.id.cardViewLDF);
            cardViewIND = itemView.findViewById(R.id.cardViewIND);
            // The text views use tvPS-prefixed ids, so the field names differ from the ids; for
            // example, tvTitle maps to tvPSTitle.
            tvTitle = itemView.findViewById(R.id.tvPSTitle);
            tvPVoters = itemView.findViewById(R.id.tvPSVoters);
            tvPVoted = itemView.findViewById(R.id.tvPSVoted);
            tvStrong = itemView.findViewById(R.id.tvPSStrong);
            tvSupporters = itemView.findViewById(R.id.tvPSSupporters);
            tvNeutral = itemView.findViewById(R.id.tvPSNeutral);
            tvAnti = itemView.findViewById(R.id.tvPSAnti);
        }
    }
}
