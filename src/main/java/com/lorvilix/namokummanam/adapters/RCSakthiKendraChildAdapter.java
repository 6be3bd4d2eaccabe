/*
 * Shows the inner list of a sakthi kendra row: the booth number, polling station name and voter
 * count for each Variables.PollingStations entry. It only displays the data; no click handling is
 * set during binding. It receives the caller's list object and reads it by position.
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
import com.lorvilix.namokummanam.utilities.Variables;

import java.util.Collections;
import java.util.List;

public class RCSakthiKendraChildAdapter extends RecyclerView.Adapter<RCSakthiKendraChildAdapter.ViewHolder> {

    /**
     * Starts as an empty list, but the constructor replaces it with the list passed in.
     */
    List<Variables.PollingStations> list = Collections.emptyList();
    Activity context;

    public RCSakthiKendraChildAdapter(List<Variables.PollingStations> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RCSakthiKendraChildAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_sakthikendra_child_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RCSakthiKendraChildAdapter.ViewHolder viewHolder, int position) {
        // Each value is concatenated with "" so that it reaches setText as text; a number is not
        // taken as a string resource id, and a null object shows as "null".
        viewHolder.tvSKBoothNumber.setText("" + list.get(position).getBoothNumber());
        viewHolder.tvSKPollingStation.setText("" + list.get(position).getPollingStationName());
        viewHolder.tvSKVoters.setText("" + list.get(position).getVoters());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the card and the three text views once, when the row view is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public TextView tvSKBoothNumber, tvSKPollingStation, tvSKVoters;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardViewSKChild);
            tvSKBoothNumber = itemView.findViewById(R.id.tvSKBoothNumber);
            tvSKPollingStation = itemView.findViewById(R.id.tvSKPollingStation);
            tvSKVoters = itemView.findViewById(R.id.tvSKVoters);
        }
    }
}
