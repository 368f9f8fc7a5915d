/*
 * Shows image templates as a tabbed pager of grids, one tab per group parsed from a JSON list. On
 * view creation it compares a stored day of month with today. If they differ, it downloads the
 * list from Firebase Storage, which StorageSuccessHandler and StorageFailureHandler handle later,
 * and meanwhile parses the cached templates.txt; otherwise it reads only the cache. Parsing
 * refills the static templateGroups and posts TemplatePagerSetup to bind the pager. Most state is
 * static and shared with those helper classes, so a newer instance overwrites what an older one
 * set.
 */
package com.velrenix.photoframes.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;

import com.bumptech.glide.Glide;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.frames.R;

public class TemplatesFragment extends Fragment {
    /**
     * Read by the pager adapter and the grid fragments; page index i shows element i, and
     * parseTemplates clears and refills it.
     */
    public static List<TemplateGroup> templateGroups = new ArrayList<>();
    static final String TAG = "X";
    /**
     * Cleared by the constructor and then set by newInstance, so a fragment built by the
     * no-argument constructor alone, as on recreation, leaves it null.
     */
    static OnTemplateSelectedListener listener = null;
    /**
     * Used by the static helpers for toasts, grid adapters and starting activities; reassigned in
     * onCreate and setupViewPager.
     */
    static Activity currentActivity;
    ViewPager viewPager;
    TabLayout tabLayout;
    private SharedPreferences prefs;
    private boolean viewCreated = false;
    private static StorageReference storage;
    TemplatePagerAdapter pagerAdapter;
    /**
     * Prefix for remote image urls; replaced in onViewCreated with AppConfig's template remote
     * path before any list is parsed.
     */
    static String imageBaseUrl = "jkk";
    /**
     * Page shown once the pager is bound; read from preferences under indexKey in onCreate and
     * written back by PageIndexSaver.
     */
    int currentIndex = 0;
    String indexKey = "templateIndexKey";
    final String templatesFileName;

    public TemplatesFragment() {
        templatesFileName = "templates.txt";
        listener = null;
    }

    /**
     * Day of month (1 to 31) of the last accepted cloud read; the default 0 matches no day, so it
     * forces a download.
     */
    private int getCloudReadingDate() {
        return prefs.getInt("cloudtemplatereadingdate", 0);
    }

    /**
     * Captures the activity now, then posts TemplatePagerSetup to this thread's looper, so binding
     * happens after the current callback returns and repeats until the fragment is added.
     */
    private void setupViewPager() {
        currentActivity = getActivity();
        final Handler handler = new Handler();
        handler.post(new TemplatePagerSetup(this, handler));
    }

    private void loadTemplatesFromCloud() {

        storage = FirebaseStorage.getInstance().getReference();

        // An empty configured path falls back to a fixed default object name.
        String listPath = AppConfig.getInstance().getTemplateFilePath().isEmpty() ? "ghh.txt" : AppConfig.getInstance().getTemplateFilePath();
        StorageReference baseRef = storage.child(listPath);
        try {
            // Created in the default temp directory; StorageSuccessHandler deletes it after
            // reading.
            File tempFile = File.createTempFile("templates", "txt");
            // getFile runs asynchronously, so the handlers fire after this method has returned.
            StorageTask<FileDownloadTask.TaskSnapshot> task = baseRef.getFile(tempFile);
            task.addOnSuccessListener(new StorageSuccessHandler(this, tempFile));
            task.addOnFailureListener(new StorageFailureHandler(this));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(currentActivity, "IOException:" + e.getMessage(), Toast.LENGTH_LONG).show();
            Log.d(TAG, "Greetings.readFirebaseStorage IOException" + e.getMessage());
            saveReadingDate(0);
        }
        // The cached copy is parsed right away, so the previous list shows until the download
        // finishes and is parsed again.
        loadTemplatesFromFile();
    }

    private void loadTemplatesFromFile() {
        File file = new File(currentActivity.getFilesDir(), "templates.txt");
        // With no cache, as on first run, nothing is shown until the download succeeds.
        if (file.isFile() && file.exists()) {
            try {
                parseTemplates(readAll(new FileReader(file)));
            } catch (IOException e) {
                e.printStackTrace();
                saveReadingDate(0);
            }
        }
    }

    void parseTemplates(String jsonString) {
        if (jsonString == null || jsonString.isEmpty()) return;
        // Cleared before parsing, so a JSON error partway through leaves only the groups added so
        // far.
        templateGroups.clear();
        try {
            // For example,
            // {"rootfolder":"r","total_page":2,"files":{"1":"cats","2":"dogs"},"details":{"cats":["a.png"],"dogs":["b.png","c.png"]}}
            // gives two groups: cats with r/cats/a.png, and dogs with r/dogs/b.png and
            // r/dogs/c.png.
            JSONObject rootJSON = new JSONObject(jsonString);
            String rootFolder = rootJSON.getString("rootfolder");
            int pageCount = rootJSON.getInt("total_page");
            List<String> mapFileNames = new ArrayList<>();
            JSONObject files = rootJSON.getJSONObject("files");
            // Group order follows the numbered keys, not the order of details; a missing key
            // throws JSONException.
            for (int i = 0; i < pageCount; i++) {
                mapFileNames.add(files.getString("" + (i + 1))); // keys: "1", "2", ...
            }
            JSONObject detailsJSON = rootJSON.getJSONObject("details");
            JSONArray jArray;
            String[] imageArray;
            TemplateGroup templateGroup;
            for (String templatesJSONFile : mapFileNames) {
                jArray = detailsJSON.getJSONArray(templatesJSONFile);
                imageArray = new String[jArray.length()];
                for (int i = 0; i < jArray.length(); i++) {
                    imageArray[i] = rootFolder + "/" + templatesJSONFile + "/" + jArray.getString(i);
                }
                templateGroup = new TemplateGroup();
                templateGroup.setName(templatesJSONFile);
                templateGroup.setUrls(imageArray);
                templateGroups.add(templateGroup);
            }
            // Runs after every successful parse, so a later cloud result binds a new adapter.
            setupViewPager();
        } catch (JSONException e) {
            e.printStackTrace();
            // A broken list is fetched again on the next start instead of serving all day.
            saveReadingDate(0);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = null;
        currentActivity = getActivity();

        currentIndex = AppConfig.getInstance().getPrefs().getInt(indexKey, 0);

        storage = FirebaseStorage.getInstance().getReference();
    }

    /**
     * Registers the listener statically; use this instead of the constructor when selections
     * should return to the caller.
     */
    public static TemplatesFragment newInstance(OnTemplateSelectedListener listener) {
        TemplatesFragment fragment = new TemplatesFragment();
        TemplatesFragment.listener = listener;
        return fragment;
    }

    /**
     * prefs is assigned only in onViewCreated(View, Bundle), so this must not run before that.
     */
    void saveReadingDate(int date) {
        // apply() writes to disk asynchronously, but getCloudReadingDate sees the new value at
        // once through the same preferences object.
        prefs.edit().putInt("cloudtemplatereadingdate", date).apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.template_fragment, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.template_view_pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs_template);
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prefs = AppConfig.getInstance().getPrefs();
        imageBaseUrl = AppConfig.getInstance().getTemplateRemotePath();
        // Calendar.DATE is the day of month, so a list read on the 5th is reused for the rest of
        // that day, and also on the 5th of a later month.
        if (getCloudReadingDate() != Calendar.getInstance().get(Calendar.DATE))
            loadTemplatesFromCloud();
        else loadTemplatesFromFile();
    }

    /**
     * Receives the chosen template's relative url and the remote base url to join with it.
     */
    public interface OnTemplateSelectedListener {
        void onTemplateSelected(String url, String baseUrl);
    }


    public static class TemplateGridFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
            View rootView = inflater.inflate(
                    R.layout.template_adapter, container, false);

            GridView gridView = (GridView) rootView.findViewById(
                    R.id.gridview_template_adapter);
            int templateNumber = getArguments().getInt("key", 0);
            try {
                // Any failure while building the adapter leaves the grid without an adapter or
                // click listener, but the view is still returned.
                gridView.setAdapter(new TemplateImageAdapter(currentActivity, templateGroups.get(templateNumber).getUrls()));
                gridView.setOnItemClickListener(new TemplateGridClickListener(this));
            } catch (ArrayIndexOutOfBoundsException aiEx) {
            } catch (Exception ex) {
                System.gc();
            }
            return rootView;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    }

    public static class TemplateImageAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private String[] urls;
        private Context context;

        public TemplateImageAdapter(Context context, String[] urls) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.urls = urls;
        }

        public String getUrl(int position) {
            return urls[position];
        }

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public Object getItem(int position) {
            return urls[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                // Views are reused when offered, so only the image is set again for each position.
                convertView = inflater.inflate(R.layout.template_image_adapter, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.template_image_view);
            // The local cache name is the relative path with its slashes removed, so r/cats/a.png
            // becomes rcatsa.png in the files directory.
            String fileName = urls[position].replace("/", "");
            final File file = new File(context.getFilesDir(), fileName);
            try {
                // Prefer a locally cached copy, else load from the remote base url.
                if (file.isFile())
                    Glide.with(context.getApplicationContext())
                            .load(file).into(imageView);
                else {
                    // The remote url is the base url and relative path joined directly, with no
                    // separator added.
                    String baseUrl = imageBaseUrl;
                    Glide.with(context.getApplicationContext()).load(baseUrl + urls[position])
                            .into(imageView);
                }
            } catch (Exception ex) {
            }

            return convertView;
        }
    }

    public static class TemplatePagerAdapter extends FragmentPagerAdapter {

        public TemplatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The tab count reflects the static list at the moment the pager asks for it.
            return templateGroups.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page carries only its index; the grid fragment looks up its group when its view
            // is created.
            Fragment fragment = new TemplateGridFragment();
            Bundle args = new Bundle();
            args.putInt("key", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String name = templateGroups.get(position).getName();
            // Capitalizes the first letter and lowercases the rest, so "bIRDS" becomes "Birds"; an
            // empty name throws StringIndexOutOfBoundsException.
            return name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
        }
    }

    /**
     * Joins lines with no separator and closes the reader, and with it the wrapped input, once the
     * end is reached or a read fails.
     */
    String readAll(Reader input) throws IOException {
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(input)) {
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line);
            }
        }
        return output.toString();
    }
}
