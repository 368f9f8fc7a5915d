package com.velrenix.photoframes.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.G;
import android.support.v4.app.m;
import android.support.v4.app.t;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.frames.R;

/**
 * Shows background images grouped into tabbed pages. The page list is a JSON file from cloud
 * storage, fetched at most once a day and cached as bggg.txt in app files. Most state is static,
 * so all instances share pages, prefs, activity and listener.
 */
public class BackgroundFragment extends m {
    private static final String TAG = "u";
    private static List<String> pageNames = new ArrayList<>();
    private static Map<String, List<String>> pageImages = new HashMap<>();
    /**
     * Holds the paths of the page whose view was set up last; each page adapter keeps its own
     * array.
     */
    private static String[] currentImages;
    /**
     * Replaced by AppConfig's remote path during view setup; this default is only seen before
     * that.
     */
    private static String folderPath = "hghghd";
    static Activity activity;
    private com.google.firebase.storage.d_2 firebaseInstance = com.google.firebase.storage.d_2.c();
    static SelectionListener selectionListener;
    private boolean tabsSetup = false;
    public static com.google.firebase.storage.i storageRef;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    static SharedPreferences prefs;
    private TextView noDataText;

    static String getLogTag() {
        return TAG;
    }

    /**
     * 0 means never fetched; no day of the month is 0, so that value always triggers a download.
     */
    private int getCachedDate() {
        return prefs.getInt("cloudbgreadingdate", 0);
    }

    void saveCachedDate(int date) {
        prefs.edit().putInt("cloudbgreadingdate", date).apply();
    }

    void saveSelectedIndex(int index) {
        prefs.edit().putInt("lastBgIndexSelected", index).apply();
    }

    private int getSelectedIndex() {
        return prefs.getInt("lastBgIndexSelected", 0);
    }

    private void setupTabs() {
        // Skips when B() is false, i() is null, the view is not set up yet or there are fewer than
        // two pages; tabsSetup then stays false so view setup can try again.
        if (!B() || i() == null || viewPager == null || pageNames.size() <= 1) {
            tabsSetup = false;
            return;
        }
        PagerAdapter pagerAdapter = new PagerAdapter(g());

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Restores the page last reported by PageChangeListener.
        viewPager.setCurrentItem(getSelectedIndex());
        tabLayout.b(getSelectedIndex()).h();
        tabsSetup = true;
        hideNoData();
    }

    private void hideNoData() {
        if (noDataText != null) {
            noDataText.setVisibility(View.GONE);
        }
    }

    final void showNoData() {
        if (noDataText != null) {
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(R.string.nodataavailable);
        }
    }


    /**
     * The download completes asynchronously; StorageSuccessListener or StorageFailureListener
     * finishes the work.
     */
    private void loadRemoteBackgrounds() {
        storageRef = firebaseInstance.e();
        String url = AppConfig.getInstance().getBggFilePath();
        if (url.isEmpty()) {
            url = "bgg.txt";
        }
        com.google.firebase.storage.i bggRef = storageRef.a(url);
        File tempBggFile;
        try {
            tempBggFile = File.createTempFile("bgg", "txt");
            com.google.firebase.storage.A task = bggRef.a(tempBggFile);
            task.a_6(new StorageSuccessListener(this, tempBggFile));
            task.a_8(new StorageFailureListener(this));
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "BackgroundFrag.readFirebaseStorage IOException" + e.getMessage());

            // Falls back to the cached list when no temp file can be created.
            showNoData();
            loadCachedBackgrounds();
        }
    }

    /**
     * One page of the grid; position is zero-based while the "posarg" argument is one-based.
     */
    public static class PageFragment extends m {
        int position = 0;

        @Override
        public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.suitchildfragment, container, false);
        }

        @Override
        public void a(View view, Bundle savedInstanceState) {
            super.a(view, savedInstanceState);
            GridView gridView = view.findViewById(R.id.gridView_suitchild);
            RelativeLayout layout = view.findViewById(R.id.imageView_layout_suit);

            Bundle arguments = f();
            // The argument must be present; without it position becomes -1.
            position = arguments.getInt("posarg") - 1;
            String pageName = pageNames.get(position);
            List<String> images = pageImages.get(pageName);
            // Entries already hold folder/image, so with folderPath "bg" a path reads
            // "bg/Nature/a.jpg".
            currentImages = new String[images.size()];
            for (int i = 0; i < images.size(); i++) {
                currentImages[i] = folderPath + "/" + images.get(i);
            }
            gridView.setAdapter(new ImageAdapter(activity, currentImages));

            gridView.setOnItemClickListener(new ItemClickListener(this));

            // The first four pages are always unlocked; later ones stay locked until a reward is earned.
            boolean locked = prefs.getBoolean("bglockPos" + position, true);
            if (position < 4) {
                layout.setVisibility(View.GONE);
            } else if (locked) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
            // Set even while the overlay is hidden; a GONE view receives no clicks.
            layout.setOnClickListener(new LockClickListener(this, layout ));


        }


    }



    /**
     * Builds pages on demand from pageNames; a new page list needs a new adapter, as setupTabs
     * creates.
     */
    public static class PagerAdapter extends G {


        public PagerAdapter(t fm) {
            super(fm);
        }

        @Override
        public int a() {
            return pageNames.size();
        }

        @Override
        public m c(int position) {
            m pageFragment = new PageFragment();
            Bundle b = new Bundle();
            // Stored one-based; PageFragment subtracts 1.
            b.putInt("posarg", position + 1);
            pageFragment.m(b);
            return pageFragment;

        }

        @Override
        public CharSequence a(int position) {
            return pageNames.get(position);
        }
    }

    /**
     * Reads the cached list; a missing file or read error shows the no-data text, and invalid JSON
     * also resets the fetch date.
     */
    final void loadCachedBackgrounds() {
        File bgFile = new File(activity.getFilesDir(), "bggg.txt");
        if (bgFile.isFile() && bgFile.exists()) {
            try {
                parseJson(readAll(new FileReader(bgFile)));
            } catch (IOException e) {
                e.printStackTrace();
                showNoData();
            }

        } else {
            showNoData();
        }

    }


    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // Kept static so listeners and page views can reach them; they hold the values of the
        // latest creation.
        activity = a();
        // A store separate from the one in FrameUtils.getPrefs.
        prefs = a().getSharedPreferences("womensrashhprefn", 0);

        // Fetch the background list from cloud storage at most once per day; otherwise use the cached copy.
        if (getCachedDate() != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            loadRemoteBackgrounds();
        } else {
            loadCachedBackgrounds();
        }
    }

    /**
     * Joins lines with no separator, so "a" and "b" become "ab"; JSON stays valid when its breaks
     * fall between tokens. The reader is closed afterwards.
     */
    String readAll(Reader reader) throws IOException {
        StringBuilder myString = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(reader)) {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                myString.append(line);
            }
        }
        return myString.toString();
    }

    /**
     * Expects {"total_page": n, "files": {"1": name, …, "n": name}, "details": {name: [image,
     * …]}}. Any failure resets the fetch date to 0 so the next creation downloads again.
     */
    private void parseJson(String jsonString) {
        // Null or empty input still reaches the parse below, which fails and resets the date.
        if (jsonString == null || jsonString.isEmpty()) {
            showNoData();
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);

        } catch (Exception e) {
            e.printStackTrace();
            saveCachedDate(0);
            showNoData();

            return;
        }
        try {


            int totalFolders = jsonObject.getInt("total_page");
            // An error after this point leaves pageNames partly filled.
            pageNames.clear();

            JSONObject jsonObjectFiles = jsonObject.getJSONObject("files");
            for (int i = 0; i < totalFolders; i++) {
                // Keys are one-based strings: a total_page of 3 reads "1", "2" and "3".
                String key = (i + 1) + "";

                String folderName = jsonObjectFiles.getString(key);
                pageNames.add(folderName);
            }
            pageImages.clear();
            JSONObject jsonObjectDetails = jsonObject.getJSONObject("details");
            for (String folderName : pageNames) {

                List<String> imgs = new ArrayList<>();
                JSONArray jsonArrayImages = jsonObjectDetails.getJSONArray(folderName);
                for (int j = 0; j < jsonArrayImages.length(); j++) {
                    String imageName = jsonArrayImages.getString(j);
                    // Stored as folder/image; folderPath is prepended later in PageFragment.
                    String image = folderName + "/" + imageName;
                    imgs.add(image);

                }
                pageImages.put(folderName, imgs);
            }

            // If setupTabs skips here, tabsSetup stays false and view setup retries it.
            setupTabs();
        } catch (JSONException e) {
            e.printStackTrace();
            saveCachedDate(0);
            showNoData();
        } catch (Exception e) {
            e.printStackTrace();
            saveCachedDate(0);
            showNoData();
        }
    }

    /**
     * The listener is static, so the latest call's listener serves every instance.
     */
    public static m newInstance(SelectionListener listener) {
        selectionListener = listener;
        return new BackgroundFragment();
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.suit_fragment, container, false);

        RelativeLayout crossButtonLayout = rootView.findViewById(R.id.cross_rl_suitfrag);
        crossButtonLayout.setOnClickListener(new CrossButtonListener(this));

        RelativeLayout doneButtonLayout = rootView.findViewById(R.id.done_rl_suitfrag);
        doneButtonLayout.setOnClickListener(new BackButtonListener(this));
        return rootView;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Must be set before page views build their paths from folderPath.
        folderPath = AppConfig.getInstance().getBgRemotePath();
        AdHelper.loadBanner(i(), (LinearLayout) view.findViewById(R.id.adConatiner));

        tabLayout = view.findViewById(R.id.suitTab);
        viewPager = view.findViewById(R.id.suit_view_pager);
        noDataText = view.findViewById(R.id.nodata);
        viewPager.a(new PageChangeListener(this));
        // Runs only if parsing has not already set up the tabs.
        if (!tabsSetup) {
            setupTabs();
        }

    }

    public interface SelectionListener {
        void onSelected(String uri);
    }

    /**
     * Grid adapter over image paths; each cell loads its image scaled to 110 × 150 dp.
     */
    public static class ImageAdapter extends BaseAdapter {
        String[] imageUrls;
        private Context context;
        private int imageWidth;
        private int imageHeight;

        public ImageAdapter(Context context, String[] urls) {
            this.context = context;
            imageUrls = urls;
            // At density 2 this gives 220 × 300 px; before FrameUtils.init the factor 2 is assumed
            // as well.
            imageWidth = (int) FrameUtils.dpToPx(110f);
            imageHeight = (int) FrameUtils.dpToPx(150f);
        }

        public String getUrl(int position) {
            return imageUrls[position];
        }

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the path; getUrl gives the path.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Reuses a recycled row view and inflates only when none is given.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.suit_fragment_row, null);
            }
            ImageView imageView = convertView.findViewById(R.id.imageview_suit_frag_row);

            try {
                b.b.a.f.e options = new b.b.a.f.e().k().a(imageWidth, imageHeight);

                b.b.a.k<Drawable> requestBuilder = b.b.a.c_2.b(activity.getApplicationContext()).a("" + imageUrls[position]);
                requestBuilder.a(options);

                requestBuilder.a(imageView);
            } catch (Exception e) {
                // Errors are only logged and the row is returned as it is.
                Log.d(TAG, "BackgroundFrag.ImageAdapter getViewException" + e.getMessage());
            }


            return convertView;
        }
    }
}
