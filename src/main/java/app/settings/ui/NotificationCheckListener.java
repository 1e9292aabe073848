/*
 * Guards the notification switch. Switching it on is kept only when the stored contributorDetect
 * string equals "198"; otherwise the switch is turned back off, the support dialog opens and a
 * toast asks for a purchase. Switching off always stores false. The switch's track tint changes
 * between two colors to follow its state.
 */
package app.settings.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.widget.CompoundButton;

import com.draverex.galnelin.Settings;

public final class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final Settings settings;

    public NotificationCheckListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            // setTrackTintList requires API 23 (M), hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                settings.notificationSwitch.setTrackTintList(ColorStateList.valueOf(Color.parseColor("#C42B55EF")));
            }

            // Any stored value other than "198", including an empty string, rejects the switch-on.
            if (!settings.preferences.getString("contributorDetect").equals("198")) {
                settings.notificationSwitch.setChecked(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    settings.notificationSwitch.setTrackTintList(ColorStateList.valueOf(Color.parseColor("#602B55EF")));
                }
                settings.supportDialog.show();
                ToastHelper.show(settings.getApplicationContext(), "Buy tea at least");
            } else {
                // shownotification becomes true only on this path.
                settings.preferences.putBoolean("shownotification", true);
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                settings.notificationSwitch.setTrackTintList(ColorStateList.valueOf(Color.parseColor("#602B55EF")));
            }
            settings.preferences.putBoolean("shownotification", false);
        }
    }
}
