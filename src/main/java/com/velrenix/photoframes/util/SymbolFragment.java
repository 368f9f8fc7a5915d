/*
 * Shared static state links the fragment to its nested classes. onCreate keeps the host activity
 * and the saved tab index. onViewCreated may start an asynchronous cloud download, then at once
 * reads the cached symbol.txt. parseSymbols refills the static page lists and posts the pager
 * setup. The pager adapter makes one grid fragment per page, passing only its position. Each grid
 * looks up its entries in those lists and loads every image from symbolFolder plus the entry, so
 * parseSymbols must have filled the lists before any grid is built.
 */
package com.velrenix.photoframes.util;

import android.app.Activity;
import android.content.Context;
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

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.StorageReference;

import com.bumptech.glide.Glide;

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
 * Shows symbols in tabbed grids. The JSON list is downloaded from cloud storage at most once per
 * day of month and cached in symbol.txt; a tap hands the symbol to the host activity.
 */
public class SymbolFragment extends Fragment {
    /**
     * Tag for the debug log lines written when the download cannot start or the JSON cannot be
     * parsed.
     */
    static final String TAG = "SymbolFragment";
    /**
     * Static so the listeners can reach them; they hold the most recently created fragment's values.
     */
    static Activity activity;
    static String symbolFolder;
    /**
     * Page names and each page's "page/file" entries, refilled by parseSymbols.
     */
    private static List<String> pageNames = new ArrayList<>();
    private static Map<String, List<String>> pageSymbols = new HashMap<>();
    ViewPager viewPager;
    TabLayout tabLayout;
    SymbolPagerAdapter pagerAdapter;
    /**
     * Tab to show, read from preferences under indexKey in onCreate; 0 when nothing was stored.
     */
    int currentIndex = 0;
    String indexKey = "symbolIndexKey";

    /**
     * Whatever a grid page hands to its SelectItemListener.
     */
    public interface SelectListener {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the shared static activity, so the fragment created last decides the context
        // used for the cache file and the grid adapters.
        activity = getActivity();
        currentIndex = AppConfig.getInstance().getPrefs().getInt(indexKey, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.symbol_fragment, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.symbol_view_pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.symbol_tabs);
        return rootView;
    }

    /**
     * A stored day that differs from today's downloads the list; the cached list is shown either
     * way, so a failed download still leaves it usable.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        symbolFolder = AppConfig.getInstance().getSymboleRemotePath();
        // Calendar.DATE is the day of the month, 1 to 31: a stored 5 matches on the 5th of any
        // month and skips the download. The default 0 never matches, so the first run always
        // downloads.
        if (AppConfig.getInstance().getPrefs().getInt("cloudsymbolreadingdate", 0) != Calendar.getInstance().get(Calendar.DATE))
            downloadSymbols();
        // Runs right after the download is started, not after it ends, so it shows the previous
        // cache, or nothing when symbol.txt does not exist yet.
        loadSymbolsFromFile();
    }

    private void downloadSymbols() {
        StorageReference ref = FirebaseStorage.getInstance().getReference()
                .child(AppConfig.getInstance().getSymboleFilePath());
        try {
            // If the temporary file cannot be made, the IOException is only logged, no download
            // starts and the stored date is left as it was.
            File file = File.createTempFile("symbol", "txt");
            StorageTask<FileDownloadTask.TaskSnapshot> task = ref.getFile(file);
            // Both results arrive later, on the listeners, after loadSymbolsFromFile has already
            // run.
            task.addOnSuccessListener(new SymbolDownloadSuccessListener(this, file));
            task.addOnFailureListener(new SymbolReadFailureListener(this));
        } catch (IOException e) {
            Log.d(TAG, "Symbol.readFirebaseStorage IOException" + e.getMessage());
        }
    }

    private void loadSymbolsFromFile() {
        // Depends on onCreate having set activity; the cache lives in the app's private files
        // folder.
        File file = new File(activity.getFilesDir(), "symbol.txt");
        if (file.isFile()) {
            try {
                parseSymbols(readText(new FileReader(file)));
            } catch (IOException e) {
                e.printStackTrace();
                // A failed read stores 0, a value no day of the month can equal, so the next
                // onViewCreated downloads again.
                saveReadingDate(0);
            }
        }
    }

    void saveReadingDate(int date) {
        AppConfig.getInstance().getPrefs().edit().putInt("cloudsymbolreadingdate", date).apply();
    }

    /**
     * Expects {"total_page":2,"files":{"1":"A","2":"B"},"details":{"A":["x.png"],"B":[...]}}; "A"
     * holds "A/x.png". The pager is built once the fragment is added.
     */
    void parseSymbols(String json) {
        try {
            JSONObject root = new JSONObject(json);
            int pageCount = root.getInt("total_page");
            // A missing "files" or "details" key throws before the lists are cleared, so the pages
            // from the last good parse stay.
            JSONObject files = root.getJSONObject("files");
            JSONObject details = root.getJSONObject("details");
            pageNames.clear();
            // A JSONException inside the loop below leaves only the pages read before it.
            pageSymbols.clear();
            for (int i = 0; i < pageCount; i++) {
                // Page keys are 1-based strings: with total_page 2 it reads "1" and then "2".
                String pageName = files.getString("" + (i + 1));
                JSONArray names = details.getJSONArray(pageName);
                List<String> symbols = new ArrayList<>();
                for (int j = 0; j < names.length(); j++) {
                    symbols.add(pageName + "/" + names.getString(j));
                }
                pageNames.add(pageName);
                pageSymbols.put(pageName, symbols);
            }
            // The Handler uses the calling thread's Looper, so setup runs as a later message on
            // that thread, not inside this call.
            Handler handler = new Handler();
            handler.post(new PagerSetupRunnable(this, handler));
        } catch (JSONException e) {
            Log.d(TAG, "Symbol.parse JSONException" + e.getMessage());
        }
    }

    String readText(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        // try-with-resources closes the BufferedReader, and with it the FileReader it wraps, even
        // when a read throws.
        try (BufferedReader bufferedReader = new BufferedReader(reader)) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line breaks, so lines are joined with nothing between them; JSON
                // needs no newlines.
                text.append(line);
            }
        }
        return text.toString();
    }

    public static class SymbolPagerAdapter extends FragmentPagerAdapter {
        public SymbolPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads the shared static list, so the count always matches the last successful
            // parseSymbols.
            return pageNames.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new SymbolGridFragment();
            Bundle args = new Bundle();
            // Only the position is passed; the grid finds its symbols when its view is created.
            args.putInt("key", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageNames.get(position);
        }
    }

    public static class SymbolGridFragment extends Fragment implements SelectListener {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            GridView gridView = (GridView) inflater.inflate(R.layout.symbol_grid, container, false);
            // Page position to page name to entry list; getting a list back relies on parseSymbols
            // having run in this process.
            gridView.setAdapter(new SymbolAdapter(activity, pageSymbols.get(pageNames.get(getArguments().getInt("key")))));
            gridView.setOnItemClickListener(new SelectItemListener(this));
            return gridView;
        }
    }

    /**
     * Grid of symbol images, each loaded from symbolFolder followed by its entry.
     */
    public static class SymbolAdapter extends BaseAdapter {
        private final Context context;
        private final List<String> symbols;

        public SymbolAdapter(Context context, List<String> symbols) {
            this.context = context;
            this.symbols = symbols;
        }

        public String getSymbol(int position) {
            return symbols.get(position);
        }

        @Override
        public int getCount() {
            return symbols.size();
        }

        @Override
        public Object getItem(int position) {
            return symbols.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are; only a missing row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.suit_fragment_row, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview_suit_frag_row);
            // With the application context, Glide ties the request to the app's lifecycle, not
            // this grid's. Example: entry "A/x.png" loads symbolFolder + "A/x.png".
            Glide.with(context.getApplicationContext()).load(symbolFolder + symbols.get(position)).into(imageView);
            return convertView;
        }
    }
}
