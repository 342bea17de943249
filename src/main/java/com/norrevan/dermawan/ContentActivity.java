/*
 * Shows one content page in a WebView and moves between pages, with ads around each move. On
 * creation it asks AdsContent for ad IDs, which may fill a small native ad slot and create the
 * next and back interstitials. It also asks for the content list, which picks the URL from the
 * "page" extra or from the list entry at the "index" extra. The next button and every link the
 * page follows start a new instance of this screen instead of navigating in place, with an
 * interstitial first when one is loaded. The WebViewClient drives the loading state and, after a
 * delay, reads the page title to show the page or a maintenance panel, plus a rate prompt at the
 * configured index.
 */
package com.norrevan.dermawan;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norrevan.dermawan.helper.AdsContent;
import com.norrevan.dermawan.helper.Constant;
import com.norrevan.dermawan.helper.NativeKecil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class ContentActivity extends AppCompatActivity {
    private WebView webView;
    /**
     * Starts as the fallback address and is replaced by the chosen page before loading; the reload
     * handlers read the WebView's current address instead of this field.
     */
    private String url;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stays null unless the ad IDs arrive and the Constant counter allows a load; a null ad means
     * a move goes ahead with no ad at all.
     */
    private InterstitialAd interstitialAdNext;
    private InterstitialAd interstitialAdBack;
    // Runs the delayed title and maintenance checks; emptied when the screen is destroyed.
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        // Load IKLAN
        AdsContent.getAdmobId(this, new AdsContent.Listener() {
            // Looked up when this listener object is built, which is after setContentView, so it
            // finds this screen's container.
            LinearLayout wadahNativeKecil = findViewById(R.id.wadahNativeKecil);

            @Override
            public void gagal() {
                // Reached when the config is not loaded or the store check fails; the container is
                // hidden rather than left empty.
                wadahNativeKecil.setVisibility(View.GONE);
            }

            @Override
            public void bannerNative(String idBanner, String idNative) {
                new NativeKecil(ContentActivity.this, wadahNativeKecil, idNative, idBanner);
            }

            @Override
            public void inter(String idInter) {
                // Constant's counter starts at -1 and advances on each call: -1 % 2 is -1, so the
                // first call is false, then 0 % 2 is 0 and the second is true, the third false,
                // and so on. So only every second screen that gets here loads a next ad, and the
                // back ad follows its own counter the same way.
                if (Constant.bolehTampilkanIklanNext()) {
                    Log.d("dediads", "Load interstitial next dg kode " + idInter);
                    interstitialAdNext = new InterstitialAd(ContentActivity.this);
                    interstitialAdNext.setAdUnitId(idInter);
                    interstitialAdNext.loadAd(new AdRequest.Builder().build());
                }

                if (Constant.bolehTampilkanIklanBack()) {
                    Log.d("dediads", "Load interstitial back dg kode " + idInter);
                    // Both interstitials use the same unit ID, as separate objects, one for
                    // forward moves and one for leaving.
                    interstitialAdBack = new InterstitialAd(ContentActivity.this);
                    interstitialAdBack.setAdUnitId(idInter);
                    interstitialAdBack.loadAd(new AdRequest.Builder().build());
                }
            }
        });

        // Starts with the content area shown and the maintenance panel hidden, the same reset
        // onPageStarted does on each load.
        findViewById(R.id.wadahMaintenance).setVisibility(View.GONE);
        findViewById(R.id.swipe).setVisibility(View.VISIBLE);

        webView = findViewById(R.id.contentLoader);
        webView.getSettings().setJavaScriptEnabled(true);
        // Loaded only when the content list is unavailable.
        url = "https://" + getString(R.string.baseServer) + "/gagalss.php";

        // getListContent calls back at once from data AdsContent already holds, so the page load
        // starts here without a network wait.
        AdsContent.getListContent(new AdsContent.Listener() {
            @Override
            public void listKonten(String[] list) {
                // A "page" extra, set when a link was followed, wins over the index. Otherwise the
                // index must be below list.length, and hiding next on the last entry keeps
                // btnNext's index + 1 within range.
                if (getIntent().getStringExtra("page") != null)
                    url = getIntent().getStringExtra("page");
                else
                    url = list[getIntent().getIntExtra("index", 0)];
                webView.loadUrl(url);

                // Only the last list entry hides "next"; an empty list never gets here.
                if (getIntent().getIntExtra("index", 0) == list.length - 1)
                    findViewById(R.id.wadahNavNext).setVisibility(View.GONE);
            }

            @Override
            public void gagal() {
                // Without a list there is no next entry, so next is hidden and the fallback
                // address is loaded.
                findViewById(R.id.wadahNavNext).setVisibility(View.GONE);
                webView.loadUrl(url);
            }
        });

        findViewById(R.id.btnHomeBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnReload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload, swipe refresh and try again all reload the WebView's current address,
                // not the url field.
                webView.loadUrl(webView.getUrl());
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.loadUrl(webView.getUrl());
            }
        });
        findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.loadUrl(webView.getUrl());
            }
        });
        // Opens the following list entry as a new screen on top of this one: from index 0 the new
        // screen gets index 1 and no "page" extra, so it loads list[1].
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(ContentActivity.this, ContentActivity.class);
                intent.putExtra("index", getIntent().getIntExtra("index", 0) + 1);

                // Three cases: a loaded ad is shown and the move waits until it closes; an ad that
                // exists but has not loaded yet gives way to an immediate move plus a StartApp ad;
                // no ad object means a plain move.
                if (interstitialAdNext != null) {
                    if (interstitialAdNext.isLoaded()) {
                        // The listener is set on each use, replacing any earlier one, because the
                        // next button and link taps share this ad.
                        interstitialAdNext.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(intent);
                                super.onAdClosed();
                            }
                        });
                        interstitialAdNext.show();
                    } else {
                        startActivity(intent);
                        StartAppAd.showAd(ContentActivity.this);
                    }

                } else {
                    startActivity(intent);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                findViewById(R.id.wadahMaintenance).setVisibility(View.GONE);
                findViewById(R.id.swipe).setVisibility(View.VISIBLE);
                // Each load hides the WebView and shows both spinners until the delayed check in
                // onPageFinished decides what to show.
                webView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(true);
                ((TextView) findViewById(R.id.title)).setText("Loading...");
                findViewById(R.id.progressToolbar).setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page asks for opens a new screen with the target in "page"
                // and the same index, so the list position, the next button and the rate check
                // carry over.
                final Intent intent = new Intent(ContentActivity.this, ContentActivity.class);
                intent.putExtra("page", url);
                intent.putExtra("index", getIntent().getIntExtra("index", 0));

                // Same three ad cases as the next button, all ending in the new screen.
                if (interstitialAdNext != null) {
                    if (interstitialAdNext.isLoaded()) {
                        interstitialAdNext.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(intent);
                            }
                        });
                        interstitialAdNext.show();
                    } else {
                        startActivity(intent);
                        StartAppAd.showAd(ContentActivity.this);
                    }
                } else {
                    startActivity(intent);
                }
                // Returning true stops this WebView from loading the target itself.
                return true;
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                // Waits one second before reading the title, and the maintenance branch waits two
                // more before switching panels. Both runnables go through the shared handler so
                // onDestroy can drop them.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The title check is a case-insensitive "maintenance" match or any title
                        // containing "404".
                        if (view.getTitle() != null && (view.getTitle().toLowerCase().equals("maintenance") || view.getTitle().contains("404"))) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The maintenance panel takes the place of the swipe area and
                                    // both spinners stop.
                                    findViewById(R.id.wadahMaintenance).setVisibility(View.VISIBLE);
                                    findViewById(R.id.swipe).setVisibility(View.GONE);
                                    ((TextView) findViewById(R.id.title)).setText("Server Under Maintenance");
                                    swipeRefreshLayout.setRefreshing(false);
                                    findViewById(R.id.progressToolbar).setVisibility(View.GONE);
                                    // Shown after the panel switch; its only button, OK, just
                                    // dismisses it.
                                    new AlertDialog.Builder(ContentActivity.this)
                                            .setTitle("Under Maintenance")
                                            .setMessage("The server is under maintenance, please try again in a few moments")
                                            .setPositiveButton(android.R.string.ok, null)
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .show();
                                }
                            }, 2000);
                        } else {
                            // A normal page reverses what onPageStarted did and shows the title.
                            findViewById(R.id.wadahMaintenance).setVisibility(View.GONE);
                            findViewById(R.id.swipe).setVisibility(View.VISIBLE);
                            webView.setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.title)).setText(view.getTitle());

                            // No title yet, a title of "title" or one that holds a URL falls back
                            // to the app name.
                            if (view.getTitle() == null || view.getTitle().toLowerCase().equals("title")
                                    || view.getTitle().toLowerCase().contains("http://")
                                    || view.getTitle().toLowerCase().contains("https://")) {
                                ((TextView) findViewById(R.id.title)).setText(getString(R.string.app_name));
                            }

                            swipeRefreshLayout.setRefreshing(false);
                            findViewById(R.id.progressToolbar).setVisibility(View.GONE);

                            // bolehTampilRate is false until the config is loaded and the last
                            // store check passed; after that it follows the server's tampil_rate
                            // flag.
                            if (AdsContent.bolehTampilRate()) {
                                // With tampilRateKontenKe = 2 the prompt shows on the page at
                                // index 1, and again on each link page opened from it, since those
                                // keep the same index.
                                if (Constant.tampilRateKontenKe - 1 == getIntent().getIntExtra("index", 0)) {
                                    // setCancelable(false) means only Yes or No closes the prompt.
                                    new AlertDialog.Builder(ContentActivity.this)
                                            .setTitle("Please Help!!")
                                            .setMessage("We have spent a lot of time making this app, would you take a moment and rate 5 on the play store?")
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setCancelable(false)
                                            .setPositiveButton("Yes",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            // The market scheme opens the store app; when
                                                            // nothing handles it, startActivity throws
                                                            // ActivityNotFoundException and the web store page
                                                            // opens instead.
                                                            String packageName = getPackageName();
                                                            try {
                                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                                        Uri.parse("market://details?id=" + packageName)));
                                                            } catch (ActivityNotFoundException e) {
                                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                                            }
                                                        }
                                                    }
                                            )
                                            .setNegativeButton("No", null)
                                            .show();
                                }
                            }
                        }
                    }
                }, 1000);

                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the pending title and maintenance runnables so they don't touch views or show
        // dialogs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same three cases as the next button, ending in finish. btnHomeBack also comes here, so
        // both back paths count as a back move for ads.
        if (interstitialAdBack != null) {
            if (interstitialAdBack.isLoaded()) {
                interstitialAdBack.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
                interstitialAdBack.show();
            } else {
                finish();
                // StartApp gets its back hook only when the interstitial exists but has not
                // loaded, matching the showAd call on next.
                StartAppAd.onBackPressed(ContentActivity.this);
            }
        } else {
            finish();
        }
    }
}
