/*
 * Lists incharge users, showing each one's name and mobile number. Tapping the number places a
 * direct call when CALL_PHONE is already granted; otherwise it only asks for the permission with
 * request code 1, and that tap places no call. Tapping the card opens an edit screen picked by
 * Variables.LEVEL: "PS" opens PageInchargeEditActivity, and any other level opens
 * InchargeEditActivity. Both screens receive the current LEVEL_ID and the row's user id and are
 * started for result with request code 2.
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
import android.widget.TextView;

import com.lorvilix.namokummanam.InchargeEditActivity;
import com.lorvilix.namokummanam.PageInchargeEditActivity;
import com.lorvilix.namokummanam.R;
import com.lorvilix.namokummanam.models.MobileAppUsers;
import com.lorvilix.namokummanam.utilities.Variables;

import java.util.Collections;
import java.util.List;

public class RCInchargeChildAdapter extends RecyclerView.Adapter<RCInchargeChildAdapter.ViewHolder> {
    List<MobileAppUsers> list = Collections.emptyList();
    Activity context;
    /**
     * Request code for the permission prompt. The grant result is delivered to the Activity, not
     * to this adapter.
     */
    private final int REQUEST_PHONE_CALL = 1;

    public RCInchargeChildAdapter(List<MobileAppUsers> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    @NonNull
    public RCInchargeChildAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_incharge_row_child, parent, false);
        return new RCInchargeChildAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RCInchargeChildAdapter.ViewHolder holder, int position) {
        // Concatenation converts the values to text; a null name or number shows as "null".
        holder.tvInchargeName.setText(list.get(position).getName() + "");
        holder.tvInchargeMobile.setText(list.get(position).getMobileNumber() + "");

        holder.tvInchargeMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on every tap, since the permission may be granted or revoked between
                // taps.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
                } else {
                    // ACTION_CALL dials at once without the dialer's confirmation, which is why
                    // CALL_PHONE is required. The number is read back from the TextView, so
                    // "9000000000" becomes tel:9000000000.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + holder.tvInchargeMobile.getText().toString()));
                    context.startActivity(callIntent);
                }
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The comparison is trimmed and case-insensitive, so " ps" also selects the page
                // incharge screen. Variables.LEVEL must not be null here.
                if (Variables.LEVEL.trim().equalsIgnoreCase("PS")) {
                    intent = new Intent(context, PageInchargeEditActivity.class);
                    intent.putExtra("LevelId", Variables.LEVEL_ID);
                    // Uses the position captured at bind time.
                    intent.putExtra("UserId", list.get(position).getUserId());
                } else {
                    intent = new Intent(context, InchargeEditActivity.class);
                    intent.putExtra("LevelId", Variables.LEVEL_ID);
                    intent.putExtra("UserId", list.get(position).getUserId());
                }
                // Request code 2, as in the campaign card adapter, returns the result to the same
                // Activity.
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
        public TextView tvInchargeName;
        public TextView tvInchargeMobile;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardViewInchargeChild);
            tvInchargeName = itemView.findViewById(R.id.tvInchargeName);
            tvInchargeMobile = itemView.findViewById(R.id.tvInchargeMobile);
        }
    }
}
