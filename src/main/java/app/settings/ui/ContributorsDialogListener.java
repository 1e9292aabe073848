/*
 * Builds and shows the contributors dialog. It wires the close, back key, add-me and refresh
 * controls, then starts a BackgroundTask that fetches a contributors page with Jsoup and fills a
 * RecyclerView from the page's div.name and div.amount text. The task is stored in
 * settings.dialogHelper so the refresh button can run it again. The bottom button either closes
 * the dialog or retries, depending on the outcome. The fetched page passes from the worker thread
 * to onBackgroundComplete through a one-element array that both methods capture.
 */
package app.settings.ui;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ContributorAdapter;
import app.support.SupportUtils;
import app.support.TransparentBackground;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class ContributorsDialogListener implements View.OnClickListener {

    public final Settings settings;

    public ContributorsDialogListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.animationView.playAnimation();

        Dialog dialog = new Dialog(settings, R.style.NormalDialogBox);
        dialog.setContentView(R.layout.contributors_dialog);
        dialog.getWindow().setBackgroundDrawable(TransparentBackground.get());

        dialog.findViewById(R.id.closeSupportDg).setOnClickListener(new DismissDialogListener(dialog));

        // Non-cancelable turns off the default back and outside-touch dismissal; the key listener
        // set next brings back back-key dismissal.
        dialog.setCancelable(false);

        dialog.setOnKeyListener(new BackKeyDismissListener(dialog));

        ImageView refreshBt = dialog.findViewById(R.id.refreshContributors);
        ImageView addMe = dialog.findViewById(R.id.addMeToContribute);

        addMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SupportUtils.openCustomTab(settings.getApplicationContext(),
                        "https://forms.example/contribute");
            }
        });

        refreshBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check is needed because dialogHelper is assigned only further down in
                // this method. By the time the dialog is visible, the field holds this dialog's
                // task.
                if (settings.dialogHelper != null) settings.dialogHelper.execute();
            }
        });

        TextView contributorsBt = dialog.findViewById(R.id.appreciatedBtn);
        RecyclerView contributorList = dialog.findViewById(R.id.contributorRV);

        CircularProgressIndicator progressBar = dialog.findViewById(R.id.progressLoading);

        LinearLayout linearLayout = dialog.findViewById(R.id.mainContent);

        // Animates layout changes in mainContent, such as the list, error text and progress bar
        // switching visibility.
        linearLayout.setLayoutTransition(new LayoutTransition());

        TextView netError = dialog.findViewById(R.id.netError);
        TextView totalContributors = dialog.findViewById(R.id.totalContributors);

        TextView contributorHR = dialog.findViewById(R.id.contributorTitle);
        // The selected state lets the title scroll as a marquee, if the layout sets ellipsize to
        // marquee.
        contributorHR.setSelected(true);

        // Until a load finishes, the bottom button only closes the dialog.
        contributorsBt.setOnClickListener(new DismissDialogListener(dialog));

        // A one-element array lets the anonymous task write the parsed page in doInBackground and
        // read it in onBackgroundComplete, because a captured local must stay effectively final.
        final Document[] document = {null};

        // Stored in the shared Settings field, which the refresh button reads at click time; each
        // opening of the dialog replaces it.
        settings.dialogHelper = new SupportUtils.BackgroundTask(settings) {
            @Override
            public void doInBackground() {

                // Views may only be changed on the UI thread, so the worker posts the loading
                // state there.
                settings.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        contributorList.setVisibility(View.GONE);
                        netError.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });

                try {
                    // The "galnelin.server" system property points the page at another host.
                    String url = System.getProperty("galnelin.server", "https://files.example") + "/contributors";
                    Jsoup.connect(url).get();
                    document[0] = Jsoup.connect(url).get();
                } catch (IOException e) {
                    // On failure, document[0] keeps its previous value, which is null on the first
                    // run, and onBackgroundComplete then shows the error state.
                    e.printStackTrace();
                }
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onBackgroundComplete() {
                progressBar.setVisibility(View.GONE);

                // Network availability is checked again at completion; when it is reported as
                // unavailable, the error state shows even if a page was fetched.
                if (SupportUtils.isNetworkAvailable(settings)) {
                    if (document[0] != null) {
                        // Elements.text() joins the text of all matching divs with spaces, and the
                        // result is split on commas below, so the page must separate entries with
                        // commas; for example, "Ann, Bo" gives two names.
                        String names = document[0].select("div.name").text();
                        String amounts = document[0].select("div.amount").text();

                        String[] combineNames = names.split(",");
                        String[] combineAmount = amounts.split(",");

                        // The emptiness check must use the string, because "".split(",") returns
                        // one empty element. An empty page is then handled like a failed load.
                        if (!names.isEmpty()) {

                            contributorsBt.setText("Appreciated!");

                            contributorsBt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                            ContributorAdapter contributorAdapter = new ContributorAdapter(combineNames,combineAmount);
                            contributorList.setVisibility(View.VISIBLE);
                            contributorList.setAdapter(contributorAdapter);
                            contributorList.setLayoutManager(new LinearLayoutManager(settings));
                            // The count is the number of comma-separated name pieces; for example,
                            // "Ann, Bo, Cy" shows 3.
                            totalContributors.setText(String.valueOf(combineNames.length));

                        } else {
                            totalContributors.setText("..");
                            netError.setVisibility(View.VISIBLE);
                            contributorsBt.setText("Retry!");

                            contributorsBt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    contributorList.setVisibility(View.GONE);
                                    // execute() runs this same task again, reusing document[0] and
                                    // the captured views.
                                    execute();
                                }
                            });
                        }

                    } else {
                        totalContributors.setText("..");
                        netError.setVisibility(View.VISIBLE);
                        contributorsBt.setText("Retry!");

                        contributorsBt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                progressBar.setVisibility(View.VISIBLE);
                                contributorList.setVisibility(View.GONE);
                                // Only this retry hides the error text at once; the other retries
                                // leave it visible until the worker's first UI post hides it.
                                netError.setVisibility(View.GONE);
                                execute();
                            }
                        });
                    }
                } else {
                    totalContributors.setText("..");
                    netError.setVisibility(View.VISIBLE);
                    contributorsBt.setText("Retry!");

                    contributorsBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            progressBar.setVisibility(View.VISIBLE);
                            contributorList.setVisibility(View.GONE);
                            execute();
                        }
                    });
                }
            }
        };
        // The first load starts before show(), so the loading state is already posted when the
        // dialog appears.
        settings.dialogHelper.execute();
        dialog.show();
    }
}
