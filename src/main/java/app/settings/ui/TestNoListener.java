package app.settings.ui;

import android.view.View;

import com.draverex.galnelin.Settings;

/** Buys the "special" product, as the tea button buys "tea". */
public final class TestNoListener implements View.OnClickListener {

    public final Settings settings;

    public TestNoListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.launchPurchaseFlow("special");
    }
}
