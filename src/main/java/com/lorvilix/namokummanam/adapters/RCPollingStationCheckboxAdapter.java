/*
 * Shows a list of booths, each with a checkbox, and writes the user's choice straight into the
 * ListValue items: stringValue2 holds "1" for selected and "0" for not selected. The adapter holds
 * the caller's list object, so the caller can read the selections back from the same items. The
 * checkbox is made non-clickable, so a selection only changes when the user taps the row's card,
 * which toggles the box. The box's change listener then records the new state.
 */
package com.lorvilix.namokummanam.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorvilix.namokummanam.R;
import com.lorvilix.namokummanam.models.ListValue;

import java.util.Collections;
import java.util.List;

public class RCPollingStationCheckboxAdapter extends RecyclerView.Adapter<RCPollingStationCheckboxAdapter.ViewHolder> {

    List<ListValue> list = Collections.emptyList();
    Activity context;

    public RCPollingStationCheckboxAdapter(List<ListValue> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RCPollingStationCheckboxAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.checked_list_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ListValue listValue = list.get(position);
        // intValue is shown as the booth number and stringValue1 as the station name.
        holder.tvBoothNumber.setText("" + listValue.getIntValue());
        holder.tvPollingStation.setText("" + listValue.getStringValue1());

        // The previous listener is cleared first. Otherwise setChecked on a recycled checkbox
        // would fire the listener of the row it last showed and overwrite that row's stored value.
        holder.chkSelectBooth.setOnCheckedChangeListener(null);
        // A row counts as checked only if stringValue2, after trimming and ignoring case, equals
        // "1". For example, " 1 " is checked, while "0" and "yes" are not.
        boolean isTrue = (listValue.getStringValue2().trim().equalsIgnoreCase("1"));
        holder.chkSelectBooth.setChecked(isTrue);

        // setChecked fires the change listener attached below, so one card tap both flips the box
        // and updates stringValue2.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean chk = holder.chkSelectBooth.isChecked();
                holder.chkSelectBooth.setChecked(!chk);
            }
        });

        holder.chkSelectBooth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the state in the same "1"/"0" form that binding reads, so the box shows
                // correctly when the row is rebound after scrolling.
                if (isChecked)
                    list.get(position).setStringValue2("1");
                else
                    list.get(position).setStringValue2("0");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public TextView tvBoothNumber, tvPollingStation;
        public CheckBox chkSelectBooth;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardViewPollingStationCheck);
            tvBoothNumber = itemView.findViewById(R.id.tvBoothNumber);
            tvPollingStation = itemView.findViewById(R.id.tvPollingStation);
            chkSelectBooth = itemView.findViewById(R.id.chkSelectBooth);
            // With the box not taking clicks itself, every user change comes through the card's
            // click handler.
            chkSelectBooth.setClickable(false);
        }
    }
}
