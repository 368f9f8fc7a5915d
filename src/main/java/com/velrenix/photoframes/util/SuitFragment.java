package com.velrenix.photoframes.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
 * Shows suit images in tabs. The JSON list is downloaded at most once per day of month and cached
 * in suitfilelist.txt.
 */
public class SuitFragment extends android.support.v4.app.m {
    public static com.google.firebase.storage.i storageRef;
    private static final String TAG = "G";
    private com.google.firebase.storage.d_2 storage = com.google.firebase.storage.d_2.c();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView noDataView;
    private boolean pagerReady = false;
    /**
     * Static so the pager adapter and child pages can read them. parseSuitList clears and refills
     * both.
     */
    private static List<String> pageNames = new ArrayList<>();
    private static Map<String,List<String>> pageDetails = new HashMap<>();
    /**
     * Replaced by the configured remote path when the view is created; child pages put it in front
     * of each entry.
     */
    private static String basePath = "hghghd";
    /**
     * Set in c(Bundle); listeners reach these statically, so they hold the most recently created
     * fragment's values.
     */
    static Activity activity;
    static SharedPreferences prefs;
    /**
     * Reassigned by every child page as it builds its grid.
     */
    private static String[] suitPaths;
    static SuitSelectionListener selectionListener;
    void saveLastIndexSelected(int index) {
        prefs.edit().putInt("lastIndexSelected", index).apply();
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * Compared with Calendar.DATE, the day of the month (1–31). Because 0 never matches, storing 0
     * forces a download.
     */
    private int getReadingDate() {
        return prefs.getInt("cloudsuitreadingdate", 0);
    }

    private int getLastIndexSelected() {
        return prefs.getInt("lastIndexSelected", 0);
    }

    /**
     * Builds the pager only when the view exists and at least two page names exist. Otherwise the
     * no-data text is shown.
     */
    private void updatePages() {
        if (B() && i() != null && viewPager != null && pageNames.size() > 1) {
            SuitPagerAdapter stksAdpater = new SuitPagerAdapter(g());
            viewPager.setAdapter(stksAdpater);
            tabLayout.setupWithViewPager(viewPager);
            // The saved index is applied to both the pager and the tab strip, so they open on the
            // same page.
            viewPager.setCurrentItem(getLastIndexSelected());
            tabLayout.b(getLastIndexSelected()).h();
            // Tells view setup whether the pager still needs building.
            pagerReady = true;
            hideNoData();
        } else {
            pagerReady = false;
            showNoData();
        }
    }

    private void hideNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Null-checked because download callbacks can arrive before the view exists.
     */
    final void showNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText(R.string.nodataavailable);
        }
    }

    /**
     * An empty configured path falls back to "suit.txt". If no temp file can be made, the cached
     * list is used.
     */
    private void downloadSuitList() {
        storageRef = storage.e();
        String suitPath = AppConfig.getInstance().getSuitFilePath();
        com.google.firebase.storage.i ref = storageRef.a(suitPath.isEmpty() ? "suit.txt" : suitPath);
        try {
            // The suffix has no dot, so the name ends in "txt" directly, e.g. suit123txt.
            final File file = File.createTempFile("suit", "txt");
            com.google.firebase.storage.A task = ref.a(file);
            task.a_6(new SuitDownloadSuccessListener(this, file));
            task.a_8(new SuitReadFailureListener(this));
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "SuitFragment.readFirebaseStorage IOException" + e.getMessage());
            loadSuitListFromFile();
        }
    }


    /**
     * Does nothing when no cache file exists. A read error resets the date so the next start
     * downloads.
     */
    final void loadSuitListFromFile() {
        File file = new File(activity.getFilesDir(), "suitfilelist.txt");
        if (file.isFile() && file.exists()) {
            try {
                parseSuitList(readText(new FileReader(file)));
            } catch (IOException e) {
                e.printStackTrace();
                saveReadingDate(0);
                showNoData();
            }
        }
    }

    /**
     * activity and prefs are assigned first because getReadingDate and the loaders depend on them.
     */
    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        activity = a();
        prefs = a().getSharedPreferences("womensrashhprefn", Context.MODE_PRIVATE);

        // Downloads when the stored day differs from today's, e.g. stored 5 and today 6; otherwise
        // uses the cache.
        if (getReadingDate() != Calendar.getInstance().get(Calendar.DATE)) {
            downloadSuitList();
        } else {
            loadSuitListFromFile();
        }
    }


    /**
     * Expects {"total_page":2,"files":{"1":"A","2":"B"},"details":{"A":["x.png"],"B":[...]}}. Page
     * keys start at "1", and "A" ends up holding "A/x.png". Any failure resets the date so the
     * next start downloads again.
     */
    private void parseSuitList(String suitText) {
        try {
            try {
                JSONObject json = new JSONObject(suitText);
                int totalPages = json.getInt("total_page");
                pageNames.clear();
                JSONObject suitFiles = json.getJSONObject("files");

                for (int i = 0; i < totalPages; i++){
                    String key = Integer.toString(i+1);
                    String pageName = suitFiles.getString(key);
                    pageNames.add(pageName);
                }

                pageDetails.clear();
                JSONObject suitList = json.getJSONObject("details");

                for ( String pageName : pageNames) {
                    List<String> pageFiles = new ArrayList<>();
                    JSONArray pageFilesJA = suitList.getJSONArray(pageName);
                    for ( int j = 0; j < pageFilesJA.length(); j++ ) {
                        pageFiles.add(pageName + "/" + pageFilesJA.getString(j));
                    }
                    pageDetails.put(pageName, pageFiles);
                }
                updatePages();
            } catch (JSONException e) {
                e.printStackTrace();
                saveReadingDate(0);
                showNoData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            saveReadingDate(0);
            showNoData();
        }
    }

    public interface SuitSelectionListener {
        void onSelected(String suitPath);
    }

    /**
     * The listener is static, so the most recent call sets it for every instance.
     */
    public static android.support.v4.app.m newInstance(SuitSelectionListener l) {
        selectionListener = l;
        return new SuitFragment();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.suit_fragment,
                container, false);
        RelativeLayout rlCross = view.findViewById(R.id.cross_rl_suitfrag);
        rlCross.setOnClickListener(new BackClickListener(this));
        RelativeLayout rlTick = view.findViewById(R.id.done_rl_suitfrag);
        rlTick.setOnClickListener(new DoneClickListener(this));

        return view;
    }

    void saveReadingDate(int date) {
        prefs.edit().putInt("cloudsuitreadingdate", date).apply();
    }

    /**
     * basePath must be set here, before child pages build their paths.
     */
    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        basePath = AppConfig.getInstance().getSuitRemotePath();
        LinearLayout adLayout = (LinearLayout) view.findViewById(R.id.adConatiner);
        AdHelper.loadBanner(i(), adLayout);
        tabLayout = view.findViewById(R.id.suitTab);
        viewPager = view.findViewById(R.id.suit_view_pager);
        noDataView = view.findViewById(R.id.nodata);

        viewPager.a(new SuitPageSelectedListener(this));
        // Builds now when parsing finished before the view existed.
        if (!pagerReady)
            updatePages();
    }

    /**
     * Page count and titles come from the static pageNames.
     */
    public static class SuitPagerAdapter extends android.support.v4.app.G {
        public SuitPagerAdapter(android.support.v4.app.t fm) {
            super(fm);
        }

        @Override
        public int a() {
            return pageNames.size();
        }

        @Override
        public android.support.v4.app.m c(int i) {
            android.support.v4.app.m fragment = new SuitChildFragment();
            Bundle args = new Bundle();
            // Passed 1-based; the child subtracts 1, so position 0 gives posarg 1 and then
            // pageIndex 0.
            args.putInt("posarg", i + 1);
            fragment.m(args);
            return fragment;
        }

        @Override
        public CharSequence a(int position) {
            return pageNames.get(position);
        }
    }

    /**
     * Pages 0–3 are never locked. From index 4 on, an overlay shows until "suitlockPos<index>" is
     * false, and it defaults to locked.
     */
    public static class SuitChildFragment extends android.support.v4.app.m {
        int pageIndex = 0;

        @Override
        public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.suitchildfragment, container, false);
        }

        @Override
        public void a(View view, Bundle savedInstanceState) {
            super.a(view, savedInstanceState);
            GridView imageGrid = view.findViewById(R.id.gridView_suitchild);
            RelativeLayout imgLockL = view.findViewById(R.id.imageView_layout_suit);
            Bundle argsBundle = f();
            pageIndex = argsBundle.getInt("posarg") - 1;
            String pagename = pageNames.get(pageIndex);
            List<String> pageSuits = pageDetails.get(pagename);
            // A fresh array for each page, so each adapter keeps its own array even after another
            // page reassigns the field.
            suitPaths = new String[pageSuits.size()];
            for ( int i = 0; i < pageSuits.size(); i++) {
                // Full path is basePath/page/file, e.g. basePath + "/A/x.png".
                suitPaths[i] = basePath + "/" + pageSuits.get(i);
            }

            imageGrid.setAdapter(new SuitImageAdapter(activity, suitPaths));
            imageGrid.setOnItemClickListener(new SuitItemClickListener(this));
            boolean isLocked = prefs.getBoolean("suitlockPos" + pageIndex, true);
            if (pageIndex < 4) {
                imgLockL.setVisibility(View.GONE);
            } else {
                if (isLocked)
                    imgLockL.setVisibility(View.VISIBLE);
                else
                    imgLockL.setVisibility(View.GONE);
            }
            imgLockL.setOnClickListener(new SuitLockClickListener(this, imgLockL));
        }
    }

    /**
     * Thumbnails are 250×180 dp converted to pixels. getItem returns the position, so callers use
     * getPath for the path.
     */
    public static class SuitImageAdapter extends BaseAdapter {
        private Context context;
        String[] paths;
        private int thumbWidth;
        private int thumbHeight;
        public SuitImageAdapter(Context context, String []files) {
            this.context = context;
            paths = files;
            thumbWidth = (int)FrameUtils.dpToPx(250);
            thumbHeight = (int)FrameUtils.dpToPx(180);
        }

        public String getPath(int pos) {
            return paths[pos];
        }

        @Override
        public int getCount() {
            return paths.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = convertView;
            // Inflates a new row only when no recycled view is offered.
            if (rowView == null) {
                rowView = layoutInflater.inflate(R.layout.suit_fragment_row, null);
            }

            final ImageView imageView = rowView.findViewById(R.id.imageview_suit_frag_row);
            try {
                new b.b.a.f.e().k().a(thumbWidth, thumbHeight);
                b.b.a.c_2.b(activity.getApplicationContext()).a(paths[position] + "").a(imageView);
            } catch (Exception ex) {
                Log.d(TAG, "SuitFragment.ImageAdapter getViewException" + ex.getMessage());
            }

            return rowView;
        }
    }

    /**
     * readLine drops line breaks, so "{" and "}" on two lines become "{}". The reader is closed
     * afterwards.
     */
    String readText(Reader reader) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader bufferReader = new BufferedReader(reader)) {
            String line;
            while ((line = bufferReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        }
        return stringBuilder.toString();
    }
}
