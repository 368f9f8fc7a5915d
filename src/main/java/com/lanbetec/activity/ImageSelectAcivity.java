/*
 * Shows a two-pane picker, with albums listed beside a grid of the selected album's photos, and
 * returns a tapped photo's file Uri as the activity result. onCreate sizes thumbnails from the
 * screen width, lays out the panes and asks AlbumLoader for albums. The results come back through
 * AlbumListCallback and PhotoListCallback into bindList, as mode 100 for albums and 101 for
 * photos. Binding albums selects the first one and requests its photos, so the grid fills in a
 * second pass. The nested adapter draws both panes from one row layout and picks the sub-view by
 * mode.
 */
package com.lanbetec.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import app.media.image.ImageLoader;
import lib.gallery.media.AlbumLoader;
import lib.gallery.media.DisplayHelper;
import lib.gallery.media.MediaItem;
import com.velrenix.photoframes.util.AdHelper;
import photo.frames.R;

public class ImageSelectAcivity extends AppCompatActivity {

    private ListView albumList;
    private GridView photoGrid;

    private AdapterView.OnItemClickListener albumClickListener = new AlbumClickListener(this);
    /**
     * PhotoPickListener reads photoAdapter by position, so it is attached only in bindList after
     * that adapter exists.
     */
    private AdapterView.OnItemClickListener photoClickListener = new PhotoPickListener(this);

    ImageSelectAdapter photoAdapter;
    ImageSelectAdapter albumAdapter;

    private int maxCount = 10;
    private int initialIndex = -1;

    /**
     * Static, so every instance of this activity shares the highlighted album index; bindList
     * resets it to 0 and getView compares each row's position with it.
     */
    static int selectedAlbum;
    private int type;

    /**
     * Thumbnail edge in pixels, the screen width divided by 4.1 and truncated: a 1080-px width
     * gives 263. It is static so the static holder classes can size images with it.
     */
    static private int thumbSize;
    private static long albumId;

    private void initViews() {

        albumList = (ListView) findViewById(R.id.lv_ip_album);
        photoGrid = (GridView) findViewById(R.id.gv_ip_photo);
        // The album column is one thumbnail plus 10 px wide, e.g. 273 px for a 263-px thumbnail,
        // so thumbSize must be computed before this runs.
        albumList.setLayoutParams(new RelativeLayout.LayoutParams((thumbSize + 10), ViewGroup.LayoutParams.MATCH_PARENT));
        // type falls back to -1 when the intent has no extra, so this branch runs unless the
        // caller passed 0.
        if (type != 0) {
            albumList.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            photoGrid.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            albumList.invalidate();
            photoGrid.invalidate();
        }
    }

    private void loadAlbums() {
        AlbumLoader.loadAlbums(this, new AlbumListCallback(this));
    }

    /**
     * Finishes without calling setResult, so the caller gets the default RESULT_CANCELED and no
     * data.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_select_activity);

        // DisplayHelper is initialised with this activity before its screenWidth is read for the
        // thumbnail size.
        DisplayHelper.init(this);
        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.adConatiner));
        type = getIntent().getIntExtra("type", -1);
        thumbSize = (int) (DisplayHelper.screenWidth / 4.1f);

        // initViews sizes the album column from thumbSize, so it has to follow the line above.
        initViews();
        if (type == 0 && getIntent().hasExtra("index"))
            initialIndex = getIntent().getIntExtra("index", -1);
        if (initialIndex >= 0)
            maxCount = 1;
        else
            maxCount = 10;
        // Loading starts last because the callbacks reach bindList, which sets adapters on the
        // views found in initViews.
        loadAlbums();
    }

    /**
     * Null or empty results are dropped and both panes stay as they were; for example, an album
     * with no photos leaves the previous album's grid showing.
     */
    void bindList(List<MediaItem> items, int mode) {
        if (items == null || items.isEmpty())
            return;
        if (mode == 100) {
            // A new album adapter is built for each album list, and the first album is highlighted
            // and its photos requested at once.
            albumAdapter = new ImageSelectAdapter(this, items, mode);
            albumList.setAdapter(albumAdapter);
            selectedAlbum = 0;
            loadPhotos(items.get(selectedAlbum).getId());
            albumList.setOnItemClickListener(albumClickListener);
        } else if (mode == 101) {
            // The photo adapter is reused across albums: setItems copies new items into the list
            // the adapter was first built with, so that first list must be mutable.
            if (photoAdapter == null)
                photoAdapter = new ImageSelectAdapter(this, items, mode);
            else
                photoAdapter.setItems(items);
            photoGrid.setAdapter(photoAdapter);
            photoGrid.setOnItemClickListener(photoClickListener);
        }
    }

    /**
     * The photos come back through PhotoListCallback, which calls bindList with mode 101.
     */
    void loadPhotos(long bucketId) {
        albumId = bucketId;
        AlbumLoader.loadPhotos(this, bucketId, new PhotoListCallback(this));
    }

    public void onClick(View view) {

    }


    /**
     * Makes a row's image a thumbSize square, so thumbSize must be set before the first row is
     * bound.
     */
    private static class ViewHolder {
        final View imageView;

        ViewHolder(View itemView, int imgResId) {
            this.imageView = itemView.findViewById(imgResId);
            this.imageView.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
        }
    }

    private static class AlbumHolder extends ViewHolder {
        final TextView titleView;

        AlbumHolder(View itemView) {
            super(itemView, R.id.im_row_album_adapter_item_album);

            titleView = (TextView) itemView.findViewById(R.id.tv_row_album_adapter_item_album);
        }

    }

    private static class ScrollHolder extends ViewHolder {
        final ImageButton deleteButton;

        ScrollHolder(View itemView) {
            super(itemView, R.id.im_row_album_adapter_item_scroll);
            // Replaces the LinearLayout params set by the super constructor with FrameLayout
            // params of the same square size.
            this.imageView.setLayoutParams(new FrameLayout.LayoutParams(thumbSize, thumbSize));
            deleteButton = (ImageButton) itemView.findViewById(R.id.im_row_delete_adapter_item_scroll);
        }
    }

    /**
     * Backs both panes, and its mode never changes after construction, so the holder stored in a
     * recycled row's tag always has the type that mode created.
     */
    class ImageSelectAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        List<MediaItem> items;
        // 100 = album list, 101 = photo grid, 102 = scroll item with delete button
        private int mode;
        private ImageSelectAcivity owner;

        public ImageSelectAdapter(ImageSelectAcivity owner, List<MediaItem> items, int mode) {
            this.owner = owner;
            this.items = items;
            this.mode = mode;
            this.inflater = owner.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A holder is built only when a row is first inflated and then travels in the view's
            // tag, so the view lookups run once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gallery_image_adapter, parent, false);
                if (mode == 100) {
                    showChild(convertView, R.id.adapter_item_album);
                    holder = new AlbumHolder(convertView);
                } else if (mode == 102) {
                    showChild(convertView, R.id.adapter_item_scroll);
                    holder = new ScrollHolder(convertView);
                } else {
                    showChild(convertView, R.id.adapter_item_photo);
                    holder = new ViewHolder(convertView, R.id.im_row_album_adapter_item_photo);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The background is set on every bind, not just on inflation, because a recycled row
            // may still carry another position's highlight.
            if (mode == 100) {
                if (selectedAlbum == position)
                    convertView.setBackgroundColor(Color.DKGRAY);
                else
                    convertView.setBackgroundColor(Color.LTGRAY);

                ((AlbumHolder) holder).titleView.setText("" + items.get(position).getName());
            } else if (mode == 102) {
                ((ScrollHolder) holder).deleteButton.setTag(""+position);
                ((ScrollHolder) holder).deleteButton.setOnClickListener(new ScrollDeleteListener(this));
            }

            // The image loads on every bind so that a recycled row shows the current item's
            // picture, using the application context.
            ImageLoader.with(getApplicationContext()).load(items.get(position).getPath()).into((ImageView) holder.imageView);

            return convertView;
        }

        public void setItems(List<MediaItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * The row layout holds all three variants; hiding all three and then showing one leaves
         * exactly one visible.
         */
        private void showChild(View convertView, int childId) {
            convertView.findViewById(R.id.adapter_item_album).setVisibility(View.GONE);
            convertView.findViewById(R.id.adapter_item_scroll).setVisibility(View.GONE);
            convertView.findViewById(R.id.adapter_item_photo).setVisibility(View.GONE);
            convertView.findViewById(childId).setVisibility(View.VISIBLE);
        }
    }
}
