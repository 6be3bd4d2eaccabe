/*
 * Binds a list of SummaryClass records into summary cards, one row per record, showing the level
 * name along with voter, voted, booth and per-grade counts. The adapter keeps the list and
 * Activity it was given, and uses that Activity as the Context for starting VoterListActivity.
 * When the global Variables.LEVEL matches one of three codes, each grade card in a row opens
 * VoterListActivity with a one-letter "Grade" extra. At any other level, this adapter attaches no
 * click handling to the cards.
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

public class RCSakthiKendraSummaryAdapter extends RecyclerView.Adapter<RCSakthiKendraSummaryAdapter.ViewHolder> {
    /**
     * The empty default is replaced in the constructor. The list passed in is held by reference,
     * so later changes to it show only after the adapter is notified.
     */
    List<SummaryClass> list = Collections.emptyList();
    Activity context;


    public RCSakthiKendraSummaryAdapter(List<SummaryClass> list, Activity context) {
        this.list = list;
        this.context = context;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params resolve against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_sakthikendra_summary_row, parent, false);
        return new RCSakthiKendraSummaryAdapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The counts are boxed Integers and may be null. Each null is shown as "0" below rather
        // than as the text "null".
        Integer voters = list.get(position).getVoters();
        Integer voted = list.get(position).getVoted();
        Integer pagecount = list.get(position).getSakthikendras();
        Integer booths = list.get(position).getBooths();
        Integer strong = list.get(position).getStrong();
        Integer supporter = list.get(position).getSupporter();
        Integer indipendent = list.get(position).getIndipendent();
        Integer anti = list.get(position).getAnti();

        holder.tvTitle.setText("" + list.get(position).getLevelName());
        holder.tvPVoters.setText(voters == null ? "0" : voters + "");
        holder.tvPVoted.setText(voted == null ? "0" : voted + "");
        holder.tvPBooths.setText(booths == null ? "0" : booths + "");
        holder.tvStrong.setText(strong == null ? "0" : strong + "");
        holder.tvSupporters.setText(supporter == null ? "0" : supporter + "");
        holder.tvNeutral.setText(indipendent == null ? "0" : indipendent + "");
        holder.tvAnti.setText(anti == null ? "0" : anti + "");
        // The comparison ignores case, so "sk" matches as well as "SK". Listeners are set only
        // inside this branch, so at other levels a tap on a card does nothing here.
        if (Variables.LEVEL.equalsIgnoreCase("PI")||Variables.LEVEL.equalsIgnoreCase("PS")||Variables.LEVEL.equalsIgnoreCase("SK")) {
            // cardViewBJP holds the layout's strong card, so tapping strong lists grade "A". By
            // the same path, supporters send "B", neutral sends "C" and anti sends "D".
            holder.cardViewBJP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VoterListActivity.class);
                    intent.putExtra("Grade", "A");
                    context.startActivity(intent);
                }
            });
            holder.cardViewUDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VoterListActivity.class);
                    intent.putExtra("Grade", "B");
                    context.startActivity(intent);
                }
            });
            holder.cardViewLDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VoterListActivity.class);
                    intent.putExtra("Grade", "D");
                    context.startActivity(intent);
                }
            });
            holder.cardViewIND.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VoterListActivity.class);
                    intent.putExtra("Grade", "C");
                    context.startActivity(intent);
                }
            });

        }
    }

    /**
     * The row count is the list size, so an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every view once per inflated row, so binding only sets text and listeners. The
     * field names differ from the ids they hold: cardViewLDF holds the anti card and cardViewIND
     * holds the neutral card.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CardView cardViewBJP, cardViewUDF, cardViewLDF, cardViewIND;
        public TextView tvTitle, tvPVoters, tvPVoted, tvPBooths, tvStrong, tvSupporters, tvNeutral, tvAnti;


        public ViewHolder(View itemView) {
            super(itemView);
            cardViewBJP = itemView.findViewById(R.id.cardViewSKStrong);
            cardViewUDF = itemView.findViewById(R.id.cardViewSKSupporters);
            cardViewLDF = itemView.findViewById(R.id.cardViewSKAnti);
            cardViewIND = itemView.findViewById(R.id.cardViewSKNeutral);
            tvTitle = itemView.findViewById(R.id.tvSKTitle);
            tvPVoters = itemView.findViewById(R.id.tvSKVoters);
            tvPVoted = itemView.findViewById(R.id.tvSKVoted);
            tvPBooths = itemView.findViewById(R.id.tvSKBooths);
            tvStrong = itemView.findViewById(R.id.tvSKStrong);
            tvSupporters = itemView.findViewById(R.id.tvSKSupporters);
            tvNeutral = itemView.findViewById(R.id.tvSKNeutral);
            tvAnti = itemView.findViewById(R.id.tvSKAnti);


        }
    }

}
