/*
 * Shows a searchable list of Voter records, one card per voter. The adapter keeps two lists: list
 * holds every voter given at construction, and filteredlist holds what is shown. Both start as the
 * same list, and the Filter from getFilter rebuilds filteredlist by matching a name or epic-number
 * prefix. Tapping a card opens VoterListEditActivity for a result with request code 2. Tapping the
 * mobile number either requests the CALL_PHONE permission or places the call directly.
 */
package com.lorvilix.namokummanam.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvilix.namokummanam.R;
import com.lorvilix.namokummanam.VoterListEditActivity;
import com.lorvilix.namokummanam.models.Voter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RCVoterListAdapter extends RecyclerView.Adapter<RCVoterListAdapter.ViewHolder> implements Filterable {
    /**
     * list is the full source that every search scans. filteredlist is what binding and
     * getItemCount read, so adapter positions always index into filteredlist.
     */
    List<Voter> list = Collections.emptyList(),
            filteredlist = Collections.emptyList();
    /**
     * This request code goes with the CALL_PHONE permission request, and the Activity's
     * permission-result callback receives it back.
     */
    private final int REQUEST_PHONE_CALL = 1;

    Activity context;

    public RCVoterListAdapter(List<Voter> list, Activity context) {
        this.list = list;
        this.filteredlist = list;
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_voterslist_row, parent, false);
        return new RCVoterListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The voter is read from filteredlist, not list, so after a search position 0 is the first
        // match.
        Voter voter = filteredlist.get(position);

        holder.tvVLEpicNumber.setText(voter.getEpicNumber());
        holder.tvVLName.setText(voter.getName());
        // Appending "" yields a String, so setText takes the text overload rather than the one
        // that expects a resource id.
        holder.tvVLSerialNumber.setText(voter.getSerialNumber() + "");
        holder.tvVLRelation.setText(voter.getRelationName());
        holder.tvVLHouseName.setText(voter.getHouseName());
        holder.tvVLAge.setText(voter.getAge() + "");
        holder.tvVLMobile.setText(voter.getMobile());
        holder.tvVLGender.setText(voter.getGender());
        holder.tvVLJob.setText(voter.getJob());
        holder.tvVLCaste.setText(voter.getCaste());
        holder.tvVLReligion.setText(voter.getReligion());

        // A voted voter gets the bordered background. Every other voter is reset to 0 (no
        // background) because a recycled row may still carry the border from an earlier voter.
        if (voter.getVoted())
            holder.layoutvoter.setBackgroundResource(R.drawable.textview_border_voted);
        else
            holder.layoutvoter.setBackgroundResource(0);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VoterListEditActivity.class);
                // The voter id is looked up from filteredlist at click time. The result for
                // request code 2 reaches the Activity's onActivityResult.
                intent.putExtra("VoterId", filteredlist.get(position).getVoterId());
                context.startActivityForResult(intent, 2);
            }
        });


        holder.tvVLMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the permission is missing, this tap only requests it and places no call;
                // the user has to tap again after granting it.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(context, new String[]{
                            Manifest.permission.CALL_PHONE
                    }, REQUEST_PHONE_CALL);
                } else {
                    // The number dialled is the text shown in the view, so "12345" becomes the URI
                    // "tel:12345".
                    String dial = "tel:" + holder.tvVLMobile.getText().toString();
                    // ACTION_CALL places the call without showing the dialer first, which is why
                    // the CALL_PHONE check above is required.
                    Intent dialIntent = new Intent(Intent.ACTION_CALL);
                    dialIntent.setData(Uri.parse(dial));
                    context.startActivity(dialIntent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredlist.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence search) {
                // The result is handed to publishResults, which swaps the list on the UI thread.
                String query = search.toString();
                List<Voter> found;
                // An empty query restores the full list instead of scanning it.
                if (query.isEmpty()) found = list;
                else {
                    List<Voter> newlist = new ArrayList<>();
                    for (Voter voter : list) {
                        // Matching is a case-insensitive prefix test on name or epic number. For
                        // example, query "ab" keeps the name "Abcd" and an epic number starting
                        // "AB1", but not "Cab".
                        if (voter.getName().toLowerCase().startsWith(query.toLowerCase()) ||
                                voter.getEpicNumber().toLowerCase().startsWith(query.toLowerCase())) {
                            newlist.add(voter);
                        }
                    }

                    found = newlist;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = found;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // publishResults runs on the UI thread. notifyDataSetChanged redraws every row
                // because the filtered set can shrink, grow or reorder arbitrarily.
                filteredlist = (ArrayList<Voter>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Resolves every row view once at inflation, so onBindViewHolder only fills text, background
     * and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layoutvoter;
        public CardView cardView;
        public TextView tvVLHouseName, tvVLRelation, tvVLSerialNumber, tvVLName, tvVLEpicNumber, tvVLMobile, tvVLGender, tvVLAge, tvVLJob, tvVLCaste, tvVLReligion;


        public ViewHolder(View itemView) {
            super(itemView);

            layoutvoter = itemView.findViewById(R.id.layoutvoter);
            cardView = itemView.findViewById(R.id.cardViewVLChild);
            tvVLHouseName = itemView.findViewById(R.id.tvVLHouseName);
            tvVLRelation = itemView.findViewById(R.id.tvVLRelation);
            tvVLSerialNumber = itemView.findViewById(R.id.tvVLSerialNumber);
            tvVLName = itemView.findViewById(R.id.tvVLName);
            tvVLEpicNumber = itemView.findViewById(R.id.tvVLEpicNumber);
            tvVLMobile = itemView.findViewById(R.id.tvVLMobile);
            tvVLGender = itemView.findViewById(R.id.tvVLGender);
            tvVLAge = itemView.findViewById(R.id.tvVLAge);
            tvVLJob = itemView.findViewById(R.id.tvVLJob);
            tvVLCaste = itemView.findViewById(R.id.tvVLCaste);
            tvVLReligion = itemView.findViewById(R.id.tvVLReligion);



        }
    }

}
