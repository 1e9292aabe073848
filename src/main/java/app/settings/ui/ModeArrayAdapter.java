/*
 * Supplies the spinner's mode labels from the choosemodedg layout, styling the collapsed item and
 * the dropdown rows differently.
 */
package app.settings.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

public final class ModeArrayAdapter extends ArrayAdapter<String> {
    public final Settings settings;

    public ModeArrayAdapter(Settings settings, Context context, String[] modes) {
        super(context, R.layout.choosemodedg, modes);
        this.settings = settings;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Uses the base class's getView, not the override below, so dropdown rows get bold 16 sp
        // text and a button background instead of the collapsed item's white 18 sp styling.
        View view = super.getView(position, convertView, parent);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextSize(16.0f);
            // The Settings activity serves as the context for loading the drawable.
            textView.setBackground(AppCompatResources.getDrawable(settings, R.drawable.action_bt_cmdg));
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Casts without checking, so the root of the choosemodedg layout must be a TextView or
        // this throws ClassCastException.
        TextView textView = (TextView) view;
        textView.setTextSize(18.0f);
        textView.setTextColor(Color.WHITE);
        return view;
    }
}
