/*
 * Fetches the app's ad unit IDs, rating flag and content list from the server into static fields,
 * then hands them out through Listener callbacks. init must run first and always ends in
 * finishInit, whether the response parsed, failed to parse or never arrived. Until a parse
 * succeeds, every getter reports gagal or false. getAdmobId also checks that the app's store page
 * answers before giving out IDs, and the result of that check gates the StartApp ID and the rate
 * flag. A single Volley queue, created on first use, serves every request.
 */
package com.norrevan.dermawan.helper;

import android.content.Context;
import android.util.Log;

import com.norrevan.dermawan.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsContent {
    /**
     * Shared by init and cekStore; whichever runs first creates it from the context it was given.
     */
    private static RequestQueue mRequestQueue;

    private static String startApp;
    private static String bannerAdmob;
    private static String interAdmob;
    private static String nativeAd;
    private static String[] listKonten;
    private static boolean tampilRate;

    /**
     * True only after a fully parsed response; a JSON error clears the list, so fields left set
     * partway by it never count.
     */
    private static boolean suksesNotNull() {
        return (bannerAdmob != null && interAdmob != null && startApp != null && listKonten != null && nativeAd != null);
    }

    /**
     * Each call sends a fresh uncached GET. A later success overwrites the fields, and a later
     * network error leaves them as they were.
     */
    public void init(final Context context, final Listener listener) {
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(context);

        String url = "https://" + context.getString(R.string.baseServer) + "/" + context.getPackageName() + "/json.php?yes=yes";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonRoot = new JSONObject(response);
                            JSONObject jsonIklan = jsonRoot.getJSONObject("iklan");
                            JSONArray jsonKonten = jsonRoot.getJSONArray("konten");
                            AdsContent.startApp = jsonIklan.getString("startapp");
                            AdsContent.bannerAdmob = jsonIklan.getString("banner_admob");
                            AdsContent.interAdmob = jsonIklan.getString("inter_admob");
                            AdsContent.nativeAd = jsonIklan.getString("native_admob");
                            // getBoolean throws when the key is missing, which lands in the catch
                            // like any other parse error.
                            AdsContent.tampilRate = jsonIklan.getBoolean("tampil_rate");

                            // Each entry is a path under this app's folder on the server: an entry
                            // "a.html" becomes the base server, then the package name, then
                            // "a.html", joined by slashes.
                            AdsContent.listKonten = new String[jsonKonten.length()];
                            for (int i = 0; i < jsonKonten.length(); i++) {
                                AdsContent.listKonten[i] = "https://" + context.getString(R.string.baseServer) + "/" + context.getPackageName() + "/" + jsonKonten.getString(i);
                            }

                            Log.d("dedi", "init AdsContent sukses");
                            // finishInit fires on all three outcomes, so callers must then ask the
                            // getters whether the data is usable.
                            listener.finishInit();
                        } catch (JSONException e) {
                            Log.d("dedi", "init AdsContent gagal, JSOn error " + e.getMessage());
                            AdsContent.listKonten = null;
                            listener.finishInit();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("dedi", "init AdsContent gagal, Network error " + error.getMessage());
                        listener.finishInit();
                    }
                });

        stringRequest.setShouldCache(false);
        mRequestQueue.add(stringRequest);
    }

    /**
     * The live ping goes out at most once per process, on the first successful store check.
     */
    private static boolean firstCekStoreLive = true;
    /**
     * Holds the result of the latest store check; getStartApp and bolehTampilRate read it, and
     * only getAdmobId runs the check.
     */
    private static boolean lastCekStoreLive = false;

    /**
     * Any successful response counts as live, whatever its body. Any Volley error, including a
     * non-2xx status, counts as not live.
     */
    private static void cekStore(final Context context, final Listener listener) {
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(context);

        StringRequest request = new StringRequest(Request.Method.GET,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (firstCekStoreLive) {
                            String liveUrl = "https://" + context.getString(R.string.baseServer) + "/" + context.getPackageName() + "/json.php?live=live";
                            // Sent with no listeners, so its reply is not read.
                            StringRequest getRequest = new StringRequest(Request.Method.GET, liveUrl, null, null);
                            getRequest.setShouldCache(false);
                            mRequestQueue.add(getRequest);
                        }

                        firstCekStoreLive = false;
                        lastCekStoreLive = true;
                        listener.sukses();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        lastCekStoreLive = false;
                        listener.gagal();
                    }
                });
        request.setShouldCache(false);
        mRequestQueue.add(request);
    }

    public static void getAdmobId(final Context context, final Listener listener) {
        // Without a full config the store is not checked at all.
        if (suksesNotNull()) {
            cekStore(context, new AdsContent.Listener() {
                @Override
                public void sukses() {
                    // On success every ID callback fires in this order, then sukses; a caller
                    // overrides only the ones it needs.
                    listener.bannerNative(bannerAdmob, nativeAd);
                    listener.banner(bannerAdmob);
                    listener.inter(interAdmob);
                    listener.nativeAd(nativeAd);
                    listener.listKonten(listKonten);
                    listener.sukses();
                }

                @Override
                public void gagal() {
                    listener.gagal();
                }
            });
        } else {
            listener.gagal();
        }
    }

    public static void getStartApp(final Listener listener) {
        if (suksesNotNull() && lastCekStoreLive) {
            listener.startApp(startApp);
        } else {
            listener.gagal();
        }
    }

    /**
     * Unlike the ad getters, this one does not depend on the store check, and it calls back at
     * once with no network request.
     */
    public static void getListContent(final Listener listener) {
        // An empty list counts as no list, so the caller falls back.
        if (suksesNotNull() && listKonten.length > 0) {
            listener.listKonten(listKonten);
        } else {
            listener.gagal();
        }
    }

    public static boolean bolehTampilRate() {
        if (suksesNotNull() && lastCekStoreLive) {
            return tampilRate;
        } else {
            return false;
        }
    }

    /**
     * Every callback has an empty body, so callers subclass it and override only the events they
     * handle; one class serves all the getters.
     */
    public static class Listener {
        public void sukses() {
        }

        public void gagal() {
        }

        public void startApp(String idStartApp) {
        }

        public void banner(String idBanner) {
        }

        public void bannerNative(String idBanner, String idNative) {
        }

        public void inter(String idInter) {
        }

        public void nativeAd(String idNative) {
        }

        public void listKonten(String[] list) {
        }

        public void finishInit() {
        }
    }
}
