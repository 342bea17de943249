/*
 * Sets up the launcher screen. It loads the remote config through AdsContent, and only inside
 * finishInit does it ask for the AdMob ids, which either fill the big-ad container or hide it.
 * When that lookup reports success, it fetches the StartApp id and initialises that SDK with it.
 * The Start button is wired apart from the config and always opens ContentActivity at index 0.
 */
package com.norrevan.dermawan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.norrevan.dermawan.helper.AdsContent;
import com.norrevan.dermawan.helper.BannerBesar;
import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Launcher: loads the server config, then shows the big ad; Start opens the first content page.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The id lookup is nested in finishInit so that it runs only after init has finished
        // loading the config.
        new AdsContent().init(this, new AdsContent.Listener() {
            @Override
            public void finishInit() {
                AdsContent.getAdmobId(MainActivity.this, new AdsContent.Listener() {
                    // Looked up once when the listener is created, so gagal and bannerNative both
                    // act on this same container.
                    LinearLayout wadahBannerBesar = findViewById(R.id.wadahBannerBesar);

                    @Override
                    public void gagal() {
                        // GONE rather than INVISIBLE, so the layout keeps no empty space where the
                        // big ad would have been.
                        wadahBannerBesar.setVisibility(View.GONE);
                    }

                    @Override
                    public void bannerNative(String idBanner, String idNative) {
                        new BannerBesar(MainActivity.this, wadahBannerBesar, idBanner, idNative);
                    }

                    @Override
                    public void sukses() {
                        // StartApp is set up only on the sukses path; after gagal the StartApp SDK
                        // is never initialised from this screen.
                        AdsContent.getStartApp(new AdsContent.Listener() {
                            @Override
                            public void startApp(String idStartApp) {
                                StartAppSDK.init(MainActivity.this, idStartApp);
                            }
                        });
                    }
                });
            }
        });

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ContentActivity.class);
                // Index 0 selects the first entry of the content list; ContentActivity reads it
                // back under the key "index".
                intent.putExtra("index", 0);
                startActivity(intent);
            }
        });
    }
}
