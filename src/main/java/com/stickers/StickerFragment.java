/*
 * Downloads the sticker list file from Firebase Storage into a temp file; StickerListListener
 * reads it and calls parseStickers, which fills items and gives the grid a StickerAdapter. Grid
 * taps reach onStickerClicked through StickerClickListener: an open sticker goes to the activity's
 * onSymbolPicked, a locked one to its reward dialog, and the reward ends in unlock. The adapter
 * and the click listener share items, and the per-name lock flags in prefs keep an unlock across
 * launches.
 */
package com.stickers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.velrenix.photoframes.activity.StickerKind;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageTask;

import com.bumptech.glide.Glide;

import com.velrenix.photoframes.activity.BaseActivity;
import com.velrenix.photoframes.util.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import photo.frames.R;

/**
 * Sticker picker. Its list is the bucket file AppConfig.getStickersFilePath(), as
 * {"free":2,"files":["a.png","b.png","c.png"]}: the files lie in AppConfig.getStickersRemotePath(),
 * and those after the first "free" ones stay locked until a rewarded video is watched. A tap on an
 * open sticker adds it to the editor's sticker view.
 */
public class StickerFragment extends Fragment implements StickerData, RewardHelper {
    /**
     * Grid positions index straight into this list, both for the cells and for the taps.
     */
    final List<StickerItem> items = new ArrayList<>();
    /**
     * Holds one "stickerlock" + name flag per sticker; a missing flag counts as locked.
     */
    private SharedPreferences prefs;
    String remotePath;
    private GridView grid;
    private TextView noDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sticker_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the download starts, because parseStickers reads it when the list arrives.
        prefs = getActivity().getSharedPreferences("stickerlockprefs", Context.MODE_PRIVATE);
        remotePath = AppConfig.getInstance().getStickersRemotePath();
        grid = (GridView) view.findViewById(R.id.sticker_grid);
        noDataView = (TextView) view.findViewById(R.id.sticker_nodata);
        StickerClickListener clickListener = new StickerClickListener(this);
        grid.setOnItemClickListener(clickListener);
        view.findViewById(R.id.sticker_close).setOnClickListener(clickListener);
        try {
            // This is the download target; if it can't be made, only the no-data text shows.
            File file = File.createTempFile("stickers", "txt");
            StorageTask<FileDownloadTask.TaskSnapshot> task = FirebaseStorage.getInstance().getReference()
                    .child(AppConfig.getInstance().getStickersFilePath()).getFile(file);
            // One listener object takes both the success and the failure outcome.
            StickerListListener listListener = new StickerListListener(this, file);
            task.addOnSuccessListener(listListener);
            task.addOnFailureListener(listListener);
        } catch (IOException e) {
            showNoData();
        }
    }

    final void parseStickers(String json) throws JSONException {
        JSONObject list = new JSONObject(json);
        JSONArray files = list.getJSONArray("files");
        // Without "free", every sticker is open. With the sample list and free 2, a.png and b.png
        // are open, and c.png stays locked unless its flag was saved as false.
        int free = list.optInt("free", files.length());
        // Cleared first so that a second parse replaces the list instead of doubling it.
        items.clear();
        for (int i = 0; i < files.length(); i++) {
            String name = files.getString(i);
            items.add(new StickerItem(this, name, i >= free && prefs.getBoolean("stickerlock" + name, true)));
        }
        grid.setAdapter(new StickerAdapter(this));
        // An empty "files" array shows the no-data text over the empty grid.
        noDataView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    final void showNoData() {
        // Does nothing when the text view was never bound.
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    final void onStickerClicked(StickerItem item) {
        // The item itself is the reward callback, so a watched video unlocks exactly this sticker.
        if (item.locked) {
            ((BaseActivity) getActivity()).showRewardDialog(true, item);
        } else {
            ((BaseActivity) getActivity()).onSymbolPicked(item.name, remotePath + "/", StickerKind.STICKER);
        }
    }

    /**
     * The reward may arrive off the main thread; the grid is redrawn on it.
     */
    final void unlock(final StickerItem item) {
        // Cleared in memory so the next tap adds the sticker, and saved as false so the next parse
        // keeps it open.
        item.locked = false;
        prefs.edit().putBoolean("stickerlock" + item.name, false).apply();
        getActivity().runOnUiThread(new StickerGridRefresh(grid));
    }

    static class StickerAdapter extends BaseAdapter {
        final StickerFragment fragment;

        StickerAdapter(StickerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return fragment.items.size();
        }

        @Override
        public Object getItem(int position) {
            return fragment.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = convertView;
            if (cell == null) {
                cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_row, parent, false);
            }
            StickerItem item = fragment.items.get(position);
            ImageView image = (ImageView) cell.findViewById(R.id.sticker_row_image);
            // This is the same remotePath + "/" + name location that onSymbolPicked fetches from.
            Glide.with(parent.getContext()).load(fragment.remotePath + "/" + item.name).into(image);
            // Set on every bind, since a reused cell keeps the lock state of its last sticker.
            cell.findViewById(R.id.sticker_row_lock).setVisibility(item.locked ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
