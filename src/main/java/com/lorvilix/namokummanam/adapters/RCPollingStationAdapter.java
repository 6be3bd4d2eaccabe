/*
 * Lists polling booths, showing each one's station name, area, booth number and voter count, and
 * opens PollingStationEditActivity for the booth whose card is tapped. The tap passes the booth's
 * id under the extra key "PollingStationId" and starts the screen with startActivityForResult and
 * request code 2, so the result comes back to the Activity given to the constructor.
 * startActivityForResult is an Activity method, which is why an Activity rather than a plain
 * Context is stored.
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

import com.lorvilix.namokummanam.PollingStationEditActivity;
import com.lorvilix.namokummanam.R;
import com.lorvilix.namokummanam.models.PollingBooth;

import java.util.Collections;
import java.util.List;

public class RCPollingStationAdapter extends RecyclerView.Adapter<RCPollingStationAdapter.ViewHolder> {

    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list object.
     */
    List<PollingBooth> list = Collections.emptyList();
    Activity context;

    public RCPollingStationAdapter(List<PollingBooth> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RCPollingStationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_pollingstations_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RCPollingStationAdapter.ViewHolder viewHolder, int position) {
        // Declared final so the click listener below can capture this row's booth. Rebinding a
        // recycled row installs a new listener that captures the newly bound booth.
        final PollingBooth booth = list.get(position);
        viewHolder.tvPSPollingStation.setText(booth.getPollingStationName());
        viewHolder.tvPSArea.setText(booth.getArea());
        // Concatenating with "" makes sure a numeric value reaches setText as text and is not
        // taken as a string resource id by the setText(int) overload.
        viewHolder.tvPSBoothNumber.setText("" + booth.getBoothNumber());
        viewHolder.tvPSVoters.setText("" + booth.getVoters());

        viewHolder.cardViewPSChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, PollingStationEditActivity.class);
                i.putExtra("PollingStationId", booth.getPollingStationId());
                // Request code 2 is the value the calling Activity receives in onActivityResult
                // when the edit screen returns.
                context.startActivityForResult(i, 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the four text views and the clickable card once, when the row view is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvPSBoothNumber, tvPSArea, tvPSPollingStation, tvPSVoters;
        public CardView cardViewPSChild;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPSBoothNumber = itemView.findViewById(R.id.tvPSBoothNumber);
            tvPSArea = itemView.findViewById(R.id.tvPSArea);
            tvPSPollingStation = itemView.findViewById(R.id.tvPSPollingStation);
            tvPSVoters = itemView.findViewById(R.id.tvPSVoters);
            cardViewPSChild = itemView.findViewById(R.id.cardViewPSChild);
        }
    }
}
