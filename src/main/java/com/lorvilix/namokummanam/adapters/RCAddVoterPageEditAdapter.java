/*
 * Lists voters for page assignment: each row shows serial number, name and house name, with a
 * checkbox labelled by the epic number. Checking the box sets the voter's page incharge id to
 * Variables.LEVEL_ID, and unchecking sets it to null. These writes go directly to the Voter
 * objects of the list passed in, so anyone holding that list sees the selections without a
 * separate save step in this adapter.
 */
package com.lorvilix.namokummanam.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorvilix.namokummanam.R;
import com.lorvilix.namokummanam.models.Voter;
import com.lorvilix.namokummanam.utilities.Variables;

import java.util.Collections;
import java.util.List;

public class RCAddVoterPageEditAdapter extends RecyclerView.Adapter<RCAddVoterPageEditAdapter.ViewHolder> {
    /**
     * Replaced by the constructor's list. The adapter keeps that reference rather than a copy, so
     * edits land in the caller's objects.
     */
    List<Voter> list = Collections.emptyList();
    Activity context;

    public RCAddVoterPageEditAdapter(List<Voter> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    @NonNull
    public RCAddVoterPageEditAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_addvoter_row, parent, false);
        return new RCAddVoterPageEditAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RCAddVoterPageEditAdapter.ViewHolder holder, int position) {
        Voter v = list.get(position);
        Integer vSln = v.getSerialNumber();
        holder.tvVVoterName.setText(v.getName());
        holder.tvVHouseName.setText(v.getHouseName());
        holder.chkSelectVoter.setText(v.getEpicNumber());
        // A missing serial number shows as an empty cell; otherwise 7 becomes the text "7".
        holder.tvVSln.setText(vSln == null ? "" : v.getSerialNumber() + "");

        // Any non-null incharge id marks the box checked, not only LEVEL_ID. Calling setChecked
        // also fires the listener set in ViewHolder, which writes to the item at
        // getAdapterPosition().
        if (v.getPageInchargeId() == null)
        {
            holder.chkSelectVoter.setChecked(false);
        }
        else
        {
            holder.chkSelectVoter.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvVSln;
        public TextView tvVVoterName;
        public TextView tvVHouseName;
        public CheckBox chkSelectVoter;

        public ViewHolder(View itemView) {
            super(itemView);
            tvVSln = itemView.findViewById(R.id.tvVSln);
            tvVVoterName = itemView.findViewById(R.id.tvVVoterName);
            tvVHouseName = itemView.findViewById(R.id.tvVHouseName);
            chkSelectVoter = itemView.findViewById(R.id.chkSelectVoter);

            // Registered once per holder. getAdapterPosition() is read when the box changes, so
            // the write goes to whichever voter the recycled holder is bound to at that moment.
            chkSelectVoter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked) list.get(getAdapterPosition()).setPageInchargeId(Variables.LEVEL_ID);
                    else list.get(getAdapterPosition()).setPageInchargeId(null);
                }
            });
        }
    }
}
