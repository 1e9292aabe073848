/*
 * Shows contributors in a RecyclerView. onCreateViewHolder builds a plain padded TextView for each
 * row, and onBindViewHolder fills it from the two parallel arrays given to the constructor. The
 * row count comes from names alone, so amounts may be shorter.
 */
package app.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draverex.galnelin.R;

/**
 * One row per contributor: the name and, where the page lists one at the same position, the
 * amount.
 */
public final class ContributorAdapter extends RecyclerView.Adapter<ContributorAdapter.Row> {

    public final String[] names;
    public final String[] amounts;

    public ContributorAdapter(String[] names, String[] amounts) {
        this.names = names;
        this.amounts = amounts;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setTextSize(16.0f);
        text.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text));
        text.setPadding(16, 12, 16, 12);
        return new Row(text);
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        // Example: names {"A ", "B"} and amounts {" 5"}. Row 0 shows "A", the separator and "5".
        // Row 1 is past the end of amounts, so the amount is empty and only "B" is shown.
        String amount = position < amounts.length ? amounts[position].trim() : "";
        row.text.setText(names[position].trim() + (amount.isEmpty() ? "" : "  \u2022  " + amount));
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView text;

        public Row(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
