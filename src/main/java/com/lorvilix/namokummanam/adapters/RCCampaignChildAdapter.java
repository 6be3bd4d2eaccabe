/*
 * Displays the voters of one campaign visit as tappable cards showing epic number, name and an
 * assessment label whose background drawable follows the voter's grade letter. Tapping a card
 * starts CampaignEditActivity for that row's visit id through startActivityForResult with request
 * code 2, so the result returns to the Activity passed in. RCCampaignParentAdapter creates one of
 * these for each campaign row, over that campaign's voter list.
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

import com.lorvilix.namokummanam.CampaignEditActivity;
import com.lorvilix.namokummanam.R;
import com.lorvilix.namokummanam.utilities.Variables;

import java.util.Collections;
import java.util.List;

public class RCCampaignChildAdapter extends RecyclerView.Adapter<RCCampaignChildAdapter.ViewHolder> {
    List<Variables.CampaignVoters> list = Collections.emptyList();
    /**
     * Kept as an Activity, not a plain Context, because the click handler needs
     * startActivityForResult.
     */
    Activity context;

    public RCCampaignChildAdapter(List<Variables.CampaignVoters> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    @NonNull
    public RCCampaignChildAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_campaign_row_child, parent, false);
        return new RCCampaignChildAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RCCampaignChildAdapter.ViewHolder holder, int position) {
        Variables.CampaignVoters cv = list.get(position);
        holder.tvCEpicNumber.setText(cv.getEpicNumber());
        holder.tvCName.setText(cv.getName());
        holder.tvCAssessment.setText(cv.getGradeString());
        // The label text comes from getGradeString(), but the colour comes from the raw Grade
        // field, normalised to trimmed upper case. For example, " b" picks b_grade_color, while
        // null, empty or any other letter falls to the default, which reuses c_grade_color.
        switch (cv.Grade == null ? "" : cv.Grade.toUpperCase().trim()) {
            case "A":
                holder.tvCAssessment.setBackgroundResource(R.drawable.a_grade_color);
                break;
            case "B":
                holder.tvCAssessment.setBackgroundResource(R.drawable.b_grade_color);
                break;
            case "C":
                holder.tvCAssessment.setBackgroundResource(R.drawable.c_grade_color);
                break;
            case "D":
                holder.tvCAssessment.setBackgroundResource(R.drawable.d_grade_color);
                break;
            default:
                holder.tvCAssessment.setBackgroundResource(R.drawable.c_grade_color);
                break;
        }

        // A new listener is attached on every bind and captures this bind's position rather than
        // calling getAdapterPosition().
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CampaignEditActivity.class);
                // The visit id travels under the extra key "VisitId".
                intent.putExtra("VisitId", list.get(position).getVisitId());
                context.startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView tvCEpicNumber;
        public TextView tvCName;
        public TextView tvCAssessment;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardViewCChild);
            tvCEpicNumber = itemView.findViewById(R.id.tvCEpicNumber);
            tvCName = itemView.findViewById(R.id.tvCName);
            tvCAssessment = itemView.findViewById(R.id.tvCAssessment);
        }
    }
}
