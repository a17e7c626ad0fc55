/*
 * Builds rows for a list of notification channels grouped under section headers, each channel row
 * holding a switch. getView binds a row to its item by storing the item as the switch's tag, and
 * the adapter itself listens to every switch. onCheckedChanged updates the item's on flag and adds
 * or removes a OneSignal tag named after the item's channel.
 */
package com.ixrizo.aldyb.Adapters;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.onesignal.OneSignal;
import com.ixrizo.aldyb.Models.INotificationListItem;
import com.ixrizo.aldyb.Models.NotificationListItem;
import com.ixrizo.aldyb.Models.NotificationListItemSection;
import com.ixrizo.aldyb.R;

import java.util.ArrayList;

public class NotificationListArrayAdapter extends ArrayAdapter<INotificationListItem> implements
        CompoundButton.OnCheckedChangeListener
{
    private Context context;
    private ArrayList<INotificationListItem> items;
    private LayoutInflater vi;

    public NotificationListArrayAdapter(Context context, ArrayList<INotificationListItem> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;

        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        INotificationListItem i = items.get(position);

        if (i != null) {
            if(i.isSection()) {
                NotificationListItemSection si = (NotificationListItemSection) i;
                // Header rows are inflated new each time and made inert to clicks and long
                // presses.
                v = vi.inflate(R.layout.notifications_list_item_section, null);

                v.setOnClickListener(null);
                v.setOnLongClickListener(null);
                v.setLongClickable(false);

                final TextView sectionView = (TextView) v.findViewById(R.id.notification_list_item_section_text);
                sectionView.setText(si.getDisplayAs());
            } else {
                NotificationListItem ei = (NotificationListItem) i;
                v = vi.inflate(R.layout.notifications_list_item, null);
                final TextView displayAsTextView = (TextView) v.findViewById(R.id.notification_displayas);

                if (displayAsTextView != null) {
                    displayAsTextView.setText(ei.getDisplayAs());
                }

                SwitchCompat sw = (SwitchCompat) v.findViewById(R.id.notification_switch);
                // The tag is how onCheckedChanged later finds which item a switch belongs to.
                sw.setTag(ei);
                // Checked state is set before the listener is attached, so binding a row does not
                // fire onCheckedChanged and send a tag for a value the user never changed.
                sw.setChecked(ei.getIsOn());
                sw.setOnCheckedChangeListener(this);
            }
        }

        return v;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        NotificationListItem item = (NotificationListItem) buttonView.getTag();
        item.setIsOn(isChecked);
        String channel = item.getChannel();

        // Switching on sets the channel tag to "on"; switching off removes the tag rather than
        // storing a different value.
        if (isChecked) {
            OneSignal.sendTag(channel, "on");
        } else {
            OneSignal.deleteTag(channel);
        }
    }
}
