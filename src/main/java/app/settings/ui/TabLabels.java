/*
 * Names each tab from the label array by its position, so the array needs at least as many entries
 * as there are tabs, or the indexing throws.
 */
package app.settings.ui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabLabels implements TabLayoutMediator.TabConfigurationStrategy {
    public final String[] labels;

    public TabLabels(String[] labels) {
        this.labels = labels;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(labels[position]);
    }
}
