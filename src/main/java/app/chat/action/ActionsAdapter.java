/*
 * Adapts a list of ActionItem objects to a list or grid view: each row shows the action's icon as
 * its background and its title string. Item ids are just positions, so they shift whenever the
 * list changes.
 */
package app.chat.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnobex.tymy.R;

import java.util.List;

public class ActionsAdapter extends BaseAdapter {
    public Context context;
    public List<ActionItem> actions;

    public ActionsAdapter(Context context, List<ActionItem> actions) {
        this.context = context;
        this.actions = actions;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent drops the layout params of the item layout's root;
            // recycled views skip this branch and are only rebound below.
            convertView = LayoutInflater.from(context).inflate(R.layout.nim_actions_item_layout, null);
            convertView.setId(R.id.ll_actions);
        }

        // bindView
        ActionItem action = actions.get(position);
        ((ImageView) convertView.findViewById(R.id.imageView)).setBackgroundResource(action.getIconRes());
        ((TextView) convertView.findViewById(R.id.textView)).setText(context.getString(action.getTitleRes()));
        return convertView;
    }
}
