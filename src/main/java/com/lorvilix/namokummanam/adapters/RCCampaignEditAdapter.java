/*
 * Edits one campaign visit's voters in place: each row shows "epic - name", a voted checkbox and
 * five grade radio buttons split across two RadioGroups. Binding copies the model's voted flag and
 * grade onto the widgets. Widget listeners copy user changes back into the same CampaignVoters
 * objects at the holder's current adapter position, so the list passed in ends up holding the
 * edits. Because a choice may sit in either group, a pair of group listeners clears the other
 * group whenever one gets a selection, keeping a single grade checked per row.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvilix.namokummanam.R;
import com.lorvilix.namokummanam.utilities.Variables;

import java.util.Collections;
import java.util.List;

public class RCCampaignEditAdapter extends RecyclerView.Adapter<RCCampaignEditAdapter.ViewHolder> {
    List<Variables.CampaignVoters> list = Collections.emptyList();
    Activity context;

    public RCCampaignEditAdapter(List<Variables.CampaignVoters> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    @NonNull
    public RCCampaignEditAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_campaign_edit_row, parent, false);
        return new RCCampaignEditAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RCCampaignEditAdapter.ViewHolder holder, int position) {
        Variables.CampaignVoters cv = list.get(position);
        // For epic "X12" and name "Name" this gives "X12 - Name"; a null field prints as "null".
        String voterInfo = String.format("%s - %s", cv.getEpicNumber(), cv.getName());
        holder.tvCampaignVoterInfo.setText(voterInfo);
        // setChecked fires the chkVoted listener, which writes the same value back to this item.
        holder.chkVoted.setChecked(cv.isVoted());

        // Null or unrecognised grades select NA. Case and padding are ignored, so " c" checks C.
        // Checking a button inside a RadioGroup also runs that group's listener, which clears the
        // other group.
        if (cv.getGrade() != null) {
            switch (cv.getGrade().toUpperCase().trim()) {
                case "A":
                    holder.rdoGradeA.setChecked(true);
                    break;
                case "B":
                    holder.rdoGradeB.setChecked(true);
                    break;
                case "C":
                    holder.rdoGradeC.setChecked(true);
                    break;
                case "D":
                    holder.rdoGradeD.setChecked(true);
                    break;
                default:
                    holder.rdoGradeNA.setChecked(true);
                    break;
            }
        } else {
            holder.rdoGradeNA.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The position doubles as the item id.
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Every position gets its own view type, so RecyclerView only reuses a holder for the same
     * row. onCreateViewHolder ignores viewType and inflates the same layout each time, so a holder
     * carrying one row's checked state is never rebound to another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCampaignVoterInfo;
        public RadioGroup rdoGroup1;
        public RadioGroup rdoGroup2;
        public RadioButton rdoGradeNA;
        public RadioButton rdoGradeA;
        public RadioButton rdoGradeB;
        public RadioButton rdoGradeC;
        public RadioButton rdoGradeD;
        public CheckBox chkVoted;

        /**
         * Runs when group 1 changes. On a real selection it clears group 2, detaching listener2
         * first so the clear does not reach back into group 1. The clear still unchecks group 2's
         * button, whose own listener ignores checked == false.
         */
        private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // clearCheck reports -1 to the listener, so this guard skips the callback caused
                // by clearing this group.
                if (checkedId != -1) {
                    rdoGroup2.setOnCheckedChangeListener(null);
                    rdoGroup2.clearCheck();
                    rdoGroup2.setOnCheckedChangeListener(listener2);

                }
            }
        };

        /**
         * Mirror of listener1: a selection in group 2 clears group 1 while listener1 is detached.
         */
        private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId != -1) {
                    rdoGroup1.setOnCheckedChangeListener(null);
                    rdoGroup1.clearCheck();
                    rdoGroup1.setOnCheckedChangeListener(listener1);
                }
            }
        };

        public ViewHolder(View itemView) {
            super(itemView);
            rdoGroup1 = itemView.findViewById(R.id.rdoGroup1);
            rdoGroup2 = itemView.findViewById(R.id.rdoGroup2);
            // Both groups start empty before the listeners are attached, so these clears trigger
            // no writes. The listeners are field initialisers, which run before this constructor
            // body, so they are already set here.
            rdoGroup1.clearCheck();
            rdoGroup2.clearCheck();
            rdoGroup1.setOnCheckedChangeListener(listener1);
            rdoGroup2.setOnCheckedChangeListener(listener2);
            tvCampaignVoterInfo = itemView.findViewById(R.id.tvCampaignVoterInfo);
            rdoGradeNA = itemView.findViewById(R.id.rdoGradeNA);
            rdoGradeA = itemView.findViewById(R.id.rdoGradeA);
            rdoGradeB = itemView.findViewById(R.id.rdoGradeB);
            rdoGradeC = itemView.findViewById(R.id.rdoGradeC);
            rdoGradeD = itemView.findViewById(R.id.rdoGradeD);
            chkVoted = itemView.findViewById(R.id.chkVoted);

            // Writes every toggle, whether from the user or from bind, to the item at the holder's
            // current position.
            chkVoted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    list.get(getAdapterPosition()).setVoted(checked);
                }
            });

            // Only the newly checked button writes; the button being unchecked ignores its
            // callback. Switching from D to A therefore leaves grade "A" rather than null. NA
            // stores a null grade, which bind maps back to NA.
            rdoGradeNA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked) {
                        list.get(getAdapterPosition()).setGrade(null);
                    }
                }
            });

            // The letters written here are the ones onBindViewHolder matches when it rebinds the
            // row.
            rdoGradeA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked) {
                        list.get(getAdapterPosition()).setGrade("A");
                    }
                }
            });

            rdoGradeB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked) {
                        list.get(getAdapterPosition()).setGrade("B");
                    }
                }
            });

            rdoGradeC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked) {
                        list.get(getAdapterPosition()).setGrade("C");
                    }
                }
            });

            rdoGradeD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked) {
                        list.get(getAdapterPosition()).setGrade("D");
                    }
                }
            });
        }
    }

}
