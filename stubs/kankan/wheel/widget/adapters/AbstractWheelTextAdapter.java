// Stand-in for the kankan android-wheel AbstractWheelTextAdapter, only what this app uses.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Gives a WheelView one row per item: the item layout with the item's text in its text view. */
public abstract class AbstractWheelTextAdapter {

    /** No item layout (a plain TextView is made) or no text view id (the row itself is the TextView). */
    public static final int NO_RESOURCE = 0;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            if (itemResourceId == NO_RESOURCE) {
                TextView view = new TextView(context);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(18);
                view.setSingleLine(true);
                convertView = view;
            } else {
                convertView = inflater.inflate(itemResourceId, parent, false);
            }
        }
        TextView text = null;
        if (itemTextResourceId == NO_RESOURCE) {
            if (convertView instanceof TextView) {
                text = (TextView) convertView;
            }
        } else {
            text = (TextView) convertView.findViewById(itemTextResourceId);
        }
        if (text != null) {
            text.setText(getItemText(index));
        }
        return convertView;
    }
}
