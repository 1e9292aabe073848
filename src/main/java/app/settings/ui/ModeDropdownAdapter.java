/*
 * Array adapter over strings that inflates each item from the choosemodedg layout. It styles the
 * row differently for the closed spinner and for its open dropdown.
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

public final class ModeDropdownAdapter extends ArrayAdapter<String> {

    public final Settings settings;

    public ModeDropdownAdapter(Settings settings, Context context, String[] arrayList) {
        super(context, R.layout.choosemodedg, arrayList);
        this.settings = settings;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        // Builds the row through the base getView rather than the base dropdown view. The
        // instanceof check skips styling when the layout root is not a TextView.
        View item = super.getView(position, view, parent);

        if (item instanceof TextView) {
            TextView textView = (TextView) item;
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextSize(16f);
            textView.setBackground(AppCompatResources.getDrawable(settings, R.drawable.action_bt_cmdg));
        }
        return item;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Unlike the dropdown path, this casts without a check, so the layout root must be a
        // TextView or a ClassCastException is thrown.
        View item = super.getView(position, view, parent);
        ((TextView) item).setTextSize(18);
        ((TextView) item).setTextColor(Color.WHITE);
        return item;
    }
}
