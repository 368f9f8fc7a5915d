/*
 * Shows the suit picker, a tabbed pager of image grids whose pages come from a JSON list. onCreate
 * downloads that list from Firebase Storage when the saved day of month is not today's, and
 * otherwise reads the cached suitfilelist.txt. parseSuitList fills the static page tables, and
 * updatePages builds the pager once the view exists and there are at least two pages. Each child
 * page shows its images, reports a tap through the static selectionListener, and may be covered by
 * a lock layer that a rewarded ad removes. The static fields let the separate listener classes
 * reach the activity, preferences and tables.
 */
package com.velrenix.photoframes.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;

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

public class SuitFragment extends Fragment {
    /**
     * Root reference of the default Storage bucket, set again at the start of each download.
     */
    public static StorageReference storageRef;
    private static final String TAG = "G";
    private FirebaseStorage storage = FirebaseStorage.getInstance();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView noDataView;
    /**
     * Set to true when updatePages builds the pager. onViewCreated rebuilds the pager only while
     * this is false.
     */
    private boolean pagerReady = false;
    /**
     * pageNames and pageDetails are shared by every instance and the adapters: page titles in file
     * order, and for each title the image paths of that page in the form "title/file".
     */
    private static List<String> pageNames = new ArrayList<>();
    private static Map<String,List<String>> pageDetails = new HashMap<>();
    /**
     * Prefix for image locations, replaced with the configured remote path in onViewCreated.
     */
    private static String basePath = "hghghd";
    /**
     * Set in onCreate(Bundle); listeners reach these statically, so they hold the most recently created
     * fragment's values.
     */
    static Activity activity;
    static SharedPreferences prefs;
    /**
     * Each child page overwrites this when its view is created. Each page's adapter keeps the
     * array it was given.
     */
    private static String[] suitPaths;
    static SuitSelectionListener selectionListener;
    /**
     * Stores the tab to reopen the next time the pager is built. It is written on each page
     * change.
     */
    void saveLastIndexSelected(int index) {
        prefs.edit().putInt("lastIndexSelected", index).apply();
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * Day of month (1 to 31) of the last completed download. 0 is stored after a failed read or
     * parse, and since no day is 0, the next onCreate downloads again.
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
        // The isAdded and getContext checks keep a late callback from touching a detached
        // fragment.
        if (isAdded() && getContext() != null && viewPager != null && pageNames.size() > 1) {
            SuitPagerAdapter pagerAdapter = new SuitPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // The pager and the tab are both moved to the saved index, so the selected tab matches
            // the page shown.
            viewPager.setCurrentItem(getLastIndexSelected());
            tabLayout.getTabAt(getLastIndexSelected()).select();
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

    final void showNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText(R.string.nodataavailable);
        }
    }

    /**
     * Starts an asynchronous download of the suit list into a new temp file. The listeners then
     * cache and parse it, or fall back to the cached copy. An empty configured path means suit.txt
     * is used.
     */
    private void downloadSuitList() {
        storageRef = storage.getReference();
        String suitPath = AppConfig.getInstance().getSuitFilePath();
        StorageReference ref = storageRef.child(suitPath.isEmpty() ? "suit.txt" : suitPath);
        try {
            final File file = File.createTempFile("suit", "txt");
            StorageTask<FileDownloadTask.TaskSnapshot> task = ref.getFile(file);
            task.addOnSuccessListener(new SuitDownloadSuccessListener(this, file));
            task.addOnFailureListener(new SuitReadFailureListener(this));
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "SuitFragment.readFirebaseStorage IOException" + e.getMessage());
            // The temp file could not be made, so the previously cached list is shown at once.
            loadSuitListFromFile();
        }
    }


    /**
     * Parses the cached list if it exists. With no cache file nothing happens, so the pager and
     * the no-data text stay as they were.
     */
    final void loadSuitListFromFile() {
        File file = new File(activity.getFilesDir(), "suitfilelist.txt");
        if (file.isFile() && file.exists()) {
            try {
                parseSuitList(readText(new FileReader(file)));
            } catch (IOException e) {
                e.printStackTrace();
                // On an unreadable cache the date is reset, so the next start downloads a fresh
                // copy.
                saveReadingDate(0);
                showNoData();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        prefs = getActivity().getSharedPreferences("womensrashhprefn", Context.MODE_PRIVATE);

        // Only the day of month is compared. If the list was last read on the 14th, the cache is
        // used on the 14th of any month, and a download starts on the 15th.
        if (getReadingDate() != Calendar.getInstance().get(Calendar.DATE)) {
            downloadSuitList();
        } else {
            loadSuitListFromFile();
        }
    }


    /**
     * Expects total_page, then files mapping "1" to "N" to page names, then details mapping each
     * name to an array of file names. Example: total_page 2, files {"1":"A","2":"B"} and details
     * {"A":["x.png"],"B":["y.png"]} give pages A and B, with A mapped to [A/x.png].
     */
    private void parseSuitList(String suitText) {
        try {
            try {
                JSONObject json = new JSONObject(suitText);
                int totalPages = json.getInt("total_page");
                // The old names are cleared just before the new ones are added, so titles from an
                // earlier list do not linger.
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
                // A malformed list resets the reading date to 0, so the next start downloads
                // again, and the no-data text is shown.
                saveReadingDate(0);
                showNoData();
            }
        } catch (Exception ex) {
            // Any other exception from parsing or from updatePages is handled the same way.
            ex.printStackTrace();
            saveReadingDate(0);
            showNoData();
        }
    }

    public interface SuitSelectionListener {
        void onSelected(String suitPath);
    }

    /**
     * The listener is stored statically, so every instance reports taps to the listener most
     * recently passed here.
     */
    public static Fragment newInstance(SuitSelectionListener listener) {
        selectionListener = listener;
        return new SuitFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.suit_fragment,
                container, false);
        RelativeLayout rlCross = view.findViewById(R.id.cross_rl_suitfrag);
        // The close and done buttons both go back through the host activity.
        rlCross.setOnClickListener(new BackClickListener(this));
        RelativeLayout rlTick = view.findViewById(R.id.done_rl_suitfrag);
        rlTick.setOnClickListener(new DoneClickListener(this));

        return view;
    }

    /**
     * apply writes in the background. 0 marks the list as not read.
     */
    void saveReadingDate(int date) {
        prefs.edit().putInt("cloudsuitreadingdate", date).apply();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set here so the child pages build their image locations from the configured path.
        basePath = AppConfig.getInstance().getSuitRemotePath();
        LinearLayout adLayout = (LinearLayout) view.findViewById(R.id.adConatiner);
        AdHelper.loadBanner(getContext(), adLayout);
        tabLayout = view.findViewById(R.id.suitTab);
        viewPager = view.findViewById(R.id.suit_view_pager);
        noDataView = view.findViewById(R.id.nodata);

        // Each page change saves its index as lastIndexSelected for the next call to updatePages.
        viewPager.addOnPageChangeListener(new SuitPageSelectedListener(this));
        // If the list was parsed before the view existed, updatePages found no pager then and runs
        // now. A pager that is already built is left alone.
        if (!pagerReady)
            updatePages();
    }

    /**
     * One tab for each name in pageNames. Each page is a SuitChildFragment given its 1-based
     * position in posarg, so tab 0 gets posarg 1.
     */
    public static class SuitPagerAdapter extends FragmentPagerAdapter {
        public SuitPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageNames.size();
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new SuitChildFragment();
            Bundle args = new Bundle();
            args.putInt("posarg", i + 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageNames.get(position);
        }
    }

    /**
     * A grid of suit images for one page. pageIndex is the page's 0-based position.
     */
    public static class SuitChildFragment extends Fragment {
        int pageIndex = 0;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.suitchildfragment, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            GridView imageGrid = view.findViewById(R.id.gridView_suitchild);
            RelativeLayout imgLockL = view.findViewById(R.id.imageView_layout_suit);
            Bundle argsBundle = getArguments();
            // posarg is 1-based, so posarg 3 gives pageIndex 2, which is the third page name.
            pageIndex = argsBundle.getInt("posarg") - 1;
            String pagename = pageNames.get(pageIndex);
            List<String> pageSuits = pageDetails.get(pagename);
            suitPaths = new String[pageSuits.size()];
            for ( int i = 0; i < pageSuits.size(); i++) {
                // Full location is basePath, a slash, then "title/file".
                suitPaths[i] = basePath + "/" + pageSuits.get(i);
            }

            imageGrid.setAdapter(new SuitImageAdapter(activity, suitPaths));
            imageGrid.setOnItemClickListener(new SuitItemClickListener(this));
            // A lock flag counts as locked until a rewarded ad writes false for this page index.
            boolean isLocked = prefs.getBoolean("suitlockPos" + pageIndex, true);
            // The first four pages (indices 0 to 3) never show the lock layer. Later pages show it
            // until they are unlocked.
            if (pageIndex < 4) {
                imgLockL.setVisibility(View.GONE);
            } else {
                if (isLocked)
                    imgLockL.setVisibility(View.VISIBLE);
                else
                    imgLockL.setVisibility(View.GONE);
            }
            // Tapping the lock layer starts the rewarded-ad flow, whose handler later hides this
            // same layout.
            imgLockL.setOnClickListener(new SuitLockClickListener(this, imgLockL));
        }
    }

    /**
     * Grid adapter over a fixed array of image locations. getItem and getItemId return the
     * position, and getPath gives the location for a clicked cell.
     */
    public static class SuitImageAdapter extends BaseAdapter {
        private Context context;
        String[] paths;
        private int thumbWidth;
        private int thumbHeight;
        public SuitImageAdapter(Context context, String []files) {
            this.context = context;
            paths = files;
            // Thumbnail size of 250 by 180 dp, converted to pixels.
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
            // Recycled rows are reused, and only new rows are inflated.
            if (rowView == null) {
                rowView = layoutInflater.inflate(R.layout.suit_fragment_row, null);
            }

            final ImageView imageView = rowView.findViewById(R.id.imageview_suit_frag_row);
            try {
                new RequestOptions().centerCrop().override(thumbWidth, thumbHeight);
                // Glide is given the application context, so the load follows the application's
                // lifecycle rather than this fragment's.
                Glide.with(activity.getApplicationContext()).load(paths[position] + "").into(imageView);
            } catch (Exception ex) {
                // A failed load is only logged, and the row is still returned.
                Log.d(TAG, "SuitFragment.ImageAdapter getViewException" + ex.getMessage());
            }

            return rowView;
        }
    }

    /**
     * Reads every line and joins them with no separator. For example, the lines {"a": and 1}
     * become {"a":1}. The JSON still parses because line breaks in it are only whitespace. The
     * reader is closed when done.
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
