/*
 * Background picker that loads a JSON index of image folders and shows one tab per folder, each
 * with a grid of images. onCreate fetches the index from Firebase Storage at most once per day and
 * otherwise reads the copy cached in app files. A download goes to a temp file, and
 * StorageSuccessListener writes it to the cache file and calls loadCachedBackgrounds, so every
 * parse reads that cache into the static pageNames and pageImages. setupTabs builds the pager only
 * once the view exists, so onViewCreated retries it when parsing finished first. Static fields are
 * shared with PageFragment, ImageAdapter and the listener classes, so each new instance overwrites
 * what earlier ones set.
 */
package com.velrenix.photoframes.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.app.FragmentManager;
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

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.StorageReference;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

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

public class BackgroundFragment extends Fragment {
    private static final String TAG = "u";
    /**
     * Folder names in page order, read from keys "1" to total_page of the index; tab titles and
     * PageFragment indices come from here.
     */
    private static List<String> pageNames = new ArrayList<>();
    /**
     * Maps each folder name to its image paths, each already prefixed with the folder name.
     */
    private static Map<String, List<String>> pageImages = new HashMap<>();
    /**
     * Full paths of the page built most recently; each PageFragment overwrites it.
     */
    private static String[] currentImages;
    /**
     * Remote root put in front of every image path; replaced from AppConfig in onViewCreated
     * before any page is built.
     */
    private static String folderPath = "hghghd";
    /**
     * Set in onCreate and read by the listener classes, the adapter and the reward flow, which
     * cast it to BaseActivity.
     */
    static Activity activity;
    private FirebaseStorage firebaseInstance = FirebaseStorage.getInstance();
    static SelectionListener selectionListener;
    /**
     * True only after setupTabs has attached an adapter, so onViewCreated knows whether it still
     * has to run.
     */
    private boolean tabsSetup = false;
    public static StorageReference storageRef;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Preferences holding the last download day, the selected tab and per-page lock flags; set in
     * onCreate.
     */
    static SharedPreferences prefs;
    private TextView noDataText;

    static String getLogTag() {
        return TAG;
    }

    /**
     * Day of month of the last successful download, or 0 when none was saved or a parse failed.
     * Days run from 1 to 31, so 0 never matches and forces a new download.
     */
    private int getCachedDate() {
        return prefs.getInt("cloudbgreadingdate", 0);
    }

    void saveCachedDate(int date) {
        prefs.edit().putInt("cloudbgreadingdate", date).apply();
    }

    /**
     * Written by PageChangeListener on each tab change and read back in setupTabs.
     */
    void saveSelectedIndex(int index) {
        prefs.edit().putInt("lastBgIndexSelected", index).apply();
    }

    private int getSelectedIndex() {
        return prefs.getInt("lastBgIndexSelected", 0);
    }

    private void setupTabs() {
        // Skips when isAdded() is false, getContext() is null, the view is not set up yet or there are fewer than
        // two pages; tabsSetup then stays false so view setup can try again.
        if (!isAdded() || getContext() == null || viewPager == null || pageNames.size() <= 1) {
            tabsSetup = false;
            return;
        }
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Restores the tab the user last chose, as saved by PageChangeListener.
        viewPager.setCurrentItem(getSelectedIndex());
        tabLayout.getTabAt(getSelectedIndex()).select();
        tabsSetup = true;
        // Pages now exist, so the message from an earlier failure is hidden.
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


    private void loadRemoteBackgrounds() {
        storageRef = firebaseInstance.getReference();
        String url = AppConfig.getInstance().getBggFilePath();
        // An empty configured path falls back to bgg.txt at the storage root.
        if (url.isEmpty()) {
            url = "bgg.txt";
        }
        StorageReference bggRef = storageRef.child(url);
        File tempBggFile;
        try {
            // The download writes into this temp file, and StorageSuccessListener deletes it after
            // reading.
            tempBggFile = File.createTempFile("bgg", "txt");
            StorageTask<FileDownloadTask.TaskSnapshot> task = bggRef.getFile(tempBggFile);
            // The download runs asynchronously: success copies the file into the cache and parses
            // it, and failure falls back to the existing cache.
            task.addOnSuccessListener(new StorageSuccessListener(this, tempBggFile));
            task.addOnFailureListener(new StorageFailureListener(this));
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "BackgroundFrag.readFirebaseStorage IOException" + e.getMessage());

            // When no temp file can be made, the cached copy is tried instead. showNoData runs
            // first, and setupTabs hides the message again if the cache yields two or more pages.
            showNoData();
            loadCachedBackgrounds();
        }
    }

    /**
     * One tab's page: it reads its index from the arguments, builds full image paths and shows
     * them in a grid under a lock overlay.
     */
    public static class PageFragment extends Fragment {
        int position = 0;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.suitchildfragment, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            GridView gridView = view.findViewById(R.id.gridView_suitchild);
            RelativeLayout layout = view.findViewById(R.id.imageView_layout_suit);

            Bundle arguments = getArguments();
            // PagerAdapter.getItem stores posarg one-based, so subtracting 1 gives the index into
            // pageNames; for example, tab 0 is stored as 1 and read back as 0.
            position = arguments.getInt("posarg") - 1;
            String pageName = pageNames.get(position);
            List<String> images = pageImages.get(pageName);
            // Each path becomes folderPath, then the folder, then the image name, because
            // pageImages entries already include the folder. For example, root "r", folder "a" and
            // image "x.png" give "r/a/x.png".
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
            // The listener is set even when the overlay is gone, but a view set to GONE receives
            // no clicks.
            layout.setOnClickListener(new LockClickListener(this, layout ));


        }


    }



    /**
     * Creates one PageFragment per folder name. Count and titles read the static pageNames, so the
     * adapter must be built after parsing.
     */
    public static class PagerAdapter extends FragmentPagerAdapter {


        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageNames.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment pageFragment = new PageFragment();
            Bundle args = new Bundle();
            // Stored one-based; PageFragment subtracts 1.
            args.putInt("posarg", position + 1);
            pageFragment.setArguments(args);
            return pageFragment;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageNames.get(position);
        }
    }

    /**
     * Parses the cached index written by StorageSuccessListener, or shows the no-data message when
     * the file is absent or cannot be read.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static activity and prefs must be set before loading starts, because the load paths
        // and listeners read them.
        activity = getActivity();
        prefs = getActivity().getSharedPreferences("womensrashhprefn", 0);

        // Fetch the background list from cloud storage at most once per day; otherwise use the cached copy.
        if (getCachedDate() != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            loadRemoteBackgrounds();
        } else {
            loadCachedBackgrounds();
        }
    }

    /**
     * Reads every line and joins them without line breaks. The try-with-resources closes the
     * wrapped reader even on error.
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
     * Expects an object with total_page, a "files" object keyed "1" to N that gives folder names,
     * and a "details" object that maps each folder name to an array of image names. Any failure
     * resets the saved date to 0, so the next onCreate downloads again, and shows the no-data
     * message.
     */
    private void parseJson(String jsonString) {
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


            // For example, total_page 3 reads files "1", "2" and "3" in that order, and that order
            // becomes the tab order.
            int totalFolders = jsonObject.getInt("total_page");
            pageNames.clear();

            JSONObject jsonObjectFiles = jsonObject.getJSONObject("files");
            for (int i = 0; i < totalFolders; i++) {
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
                    String image = folderName + "/" + imageName;
                    imgs.add(image);

                }
                pageImages.put(folderName, imgs);
            }

            // If the view is not created yet, setupTabs leaves tabsSetup false and onViewCreated
            // finishes the job.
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
     * The listener goes into a static field, so every instance shares it and each call replaces
     * it.
     */
    public static Fragment newInstance(SelectionListener listener) {
        selectionListener = listener;
        return new BackgroundFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.suit_fragment, container, false);

        RelativeLayout crossButtonLayout = rootView.findViewById(R.id.cross_rl_suitfrag);
        // Both the cross and done buttons perform a back press through BaseActivity.
        crossButtonLayout.setOnClickListener(new CrossButtonListener(this));

        RelativeLayout doneButtonLayout = rootView.findViewById(R.id.done_rl_suitfrag);
        doneButtonLayout.setOnClickListener(new BackButtonListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before pages are built, since PageFragment puts it in front of every image
        // path.
        folderPath = AppConfig.getInstance().getBgRemotePath();
        AdHelper.loadBanner(getContext(), (LinearLayout) view.findViewById(R.id.adConatiner));

        tabLayout = view.findViewById(R.id.suitTab);
        viewPager = view.findViewById(R.id.suit_view_pager);
        noDataText = view.findViewById(R.id.nodata);
        // Saves each selected tab index so the next setup restores it.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Covers the case where parsing finished before the view existed.
        if (!tabsSetup) {
            setupTabs();
        }

    }

    /**
     * Receives the full image path of a tapped grid item.
     */
    public interface SelectionListener {
        void onSelected(String uri);
    }

    /**
     * Grid adapter that loads each path with Glide, center-cropped and sized to 110 by 150 dp
     * converted to pixels.
     */
    public static class ImageAdapter extends BaseAdapter {
        String[] imageUrls;
        private Context context;
        private int imageWidth;
        private int imageHeight;

        public ImageAdapter(Context context, String[] urls) {
            this.context = context;
            imageUrls = urls;
            // For example, at density 2.0 this gives 220 by 300 pixels.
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
            // Returns the position itself; callers that need the path use getUrl.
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
            // Reuses a recycled cell when the grid provides one and inflates a new row only
            // otherwise.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.suit_fragment_row, null);
            }
            ImageView imageView = convertView.findViewById(R.id.imageview_suit_frag_row);

            try {
                RequestOptions options = new RequestOptions().centerCrop().override(imageWidth, imageHeight);

                // Uses the application context, so loads follow the app's lifecycle and not this
                // screen's. The static activity must already be set.
                RequestBuilder<Drawable> requestBuilder = Glide.with(activity.getApplicationContext()).load("" + imageUrls[position]);
                requestBuilder.apply(options);

                requestBuilder.into(imageView);
            } catch (Exception e) {
                Log.d(TAG, "BackgroundFrag.ImageAdapter getViewException" + e.getMessage());
            }


            return convertView;
        }
    }
}
