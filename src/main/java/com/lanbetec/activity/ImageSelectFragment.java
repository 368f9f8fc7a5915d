/*
 * A fragment form of the same album and photo picker, with albums listed beside a photo grid in
 * the shared image_select_activity layout. Taps are reported through a static
 * OnImageSelectedListener rather than an activity result. onCreate captures the host activity,
 * which later calls hand to AlbumLoader and the adapter. onCreateView sizes thumbnails, lays out
 * the panes and loads albums. FragmentAlbumListCallback and FragmentPhotoListCallback feed
 * bindList with modes 100 and 101, and binding albums selects the first one and requests its
 * photos.
 */
package com.lanbetec.activity;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import photo.frames.R;

public class ImageSelectFragment extends Fragment {

    private ListView albumList;
    private GridView photoGrid;

    private AdapterView.OnItemClickListener albumClickListener = new FragmentAlbumClickListener(this);
    /**
     * FragmentItemClickListener reads photoAdapter by position, so it is attached only after
     * bindList has set that adapter.
     */
    private AdapterView.OnItemClickListener photoClickListener = new FragmentItemClickListener(this);

    FragmentImageAdapter photoAdapter;
    FragmentImageAdapter albumAdapter;

    private int maxCount = 10;
    private int initialIndex = -1;

    /**
     * A separate static from the activity's field of the same name: it is shared by every instance
     * of this fragment, reset to 0 when albums bind, and read by getView to pick the highlighted
     * row.
     */
    static int selectedAlbum;
    private int type;

    /**
     * Screen width divided by 4.1 and truncated, e.g. 263 px for a 1080-px screen; it is static so
     * the static holder classes can use it.
     */
    static private int thumbSize;
    private static long albumId;
    /**
     * The host activity captured in onCreate; onCreateView, the loaders and the adapters all use
     * this field, which works because the fragment lifecycle runs onCreate before onCreateView.
     */
    private Activity activity;


    private void initViews(View view) {

        albumList = (ListView) view.findViewById(R.id.lv_ip_album);
        photoGrid = (GridView) view.findViewById(R.id.gv_ip_photo);
        // The album column is thumbSize plus 10 px wide, so thumbSize must already be computed
        // when this runs.
        albumList.setLayoutParams(new RelativeLayout.LayoutParams((thumbSize + 10), ViewGroup.LayoutParams.MATCH_PARENT));
        // type is never assigned in this class, so it stays 0 and this block is skipped.
        if (type != 0) {
            albumList.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            photoGrid.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            albumList.invalidate();
            photoGrid.invalidate();
        }
    }

    private void loadAlbums() {
        AlbumLoader.loadAlbums(activity, new FragmentAlbumListCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    /**
     * Static, so it outlives any one fragment and every instance reports to whichever listener
     * newInstance stored last; while it is null, photo taps do nothing.
     */
    static OnImageSelectedListener resultListener;

    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    /**
     * Returns a new fragment but sets the listener for all instances, including any the system
     * recreates without going through this method.
     */
    public static Fragment newInstance(OnImageSelectedListener listener) {
        resultListener = listener;
        return new ImageSelectFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_select_activity, container, false);
        // Same order as in the activity: initialise DisplayHelper, derive thumbSize from its
        // screen width, then size the views.
        DisplayHelper.init(activity);
        thumbSize = (int) (DisplayHelper.screenWidth / 4.1f);
        initViews(view);
        if (initialIndex >= 0)
            maxCount = 1;
        else
            maxCount = 10;
        // Albums load last because bindList sets adapters on the views that initViews just found.
        loadAlbums();
        return view;
    }

    /**
     * Null or empty lists are ignored and the panes keep their previous content, so an empty album
     * leaves the earlier photos in the grid.
     */
    void bindList(List<MediaItem> items, int mode) {
        if (items == null || items.isEmpty())
            return;
        if (mode == 100) {
            // A new album adapter is built on each album load, with the host activity supplying
            // its inflater; the first album is then highlighted and its photos requested.
            albumAdapter = new FragmentImageAdapter(activity, items, mode);
            albumList.setAdapter(albumAdapter);
            selectedAlbum = 0;
            loadPhotos(items.get(selectedAlbum).getId());
            albumList.setOnItemClickListener(albumClickListener);
        } else if (mode == 101) {
            // The grid's adapter is reused: setItems clears and refills the list it was first
            // built with, so that list must be mutable.
            if (photoAdapter == null)
                photoAdapter = new FragmentImageAdapter(activity, items, mode);
            else
                photoAdapter.setItems(items);
            photoGrid.setAdapter(photoAdapter);
            photoGrid.setOnItemClickListener(photoClickListener);
        }
    }

    /**
     * The photos come back through FragmentPhotoListCallback as mode 101.
     */
    void loadPhotos(long bucketId) {
        albumId = bucketId;
        AlbumLoader.loadPhotos(activity, bucketId, new FragmentPhotoListCallback(this));
    }

    public void onClick(View view) {

    }


    /**
     * Makes a row's image a thumbSize square, so thumbSize must be set before any row is bound.
     */
    private static class FragmentViewHolder {
        final View imageView;

        FragmentViewHolder(View itemView, int imgResId) {
            this.imageView = itemView.findViewById(imgResId);
            this.imageView.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
        }
    }

    private static class FragmentAlbumHolder extends FragmentViewHolder {
        final TextView titleView;

        FragmentAlbumHolder(View itemView) {
            super(itemView, R.id.im_row_album_adapter_item_album);

            titleView = (TextView) itemView.findViewById(R.id.tv_row_album_adapter_item_album);
        }

    }

    private static class FragmentScrollHolder extends FragmentViewHolder {
        final ImageButton deleteButton;

        FragmentScrollHolder(View itemView) {
            super(itemView, R.id.im_row_album_adapter_item_scroll);
            // Swaps the LinearLayout params from the super constructor for FrameLayout params of
            // the same size.
            this.imageView.setLayoutParams(new FrameLayout.LayoutParams(thumbSize, thumbSize));
            deleteButton = (ImageButton) itemView.findViewById(R.id.im_row_delete_adapter_item_scroll);
        }
    }

    /**
     * Draws both panes, and its mode is fixed at construction, so a recycled row's tag always
     * holds the holder type that this mode created.
     */
    class FragmentImageAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        List<MediaItem> items;
        // 100 = album list, 101 = photo grid, 102 = scroll item with delete button
        private int mode;
        private Activity activity;

        public FragmentImageAdapter(Activity activity, List<MediaItem> items, int mode) {
            this.activity = activity;
            this.items = items;
            this.mode = mode;
            this.inflater = activity.getLayoutInflater();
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
            FragmentViewHolder holder;
            // A holder is created only when a row is inflated and is kept in the view's tag for
            // later reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gallery_image_adapter, parent, false);
                if (mode == 100) {
                    showChild(convertView, R.id.adapter_item_album);
                    holder = new FragmentAlbumHolder(convertView);
                } else if (mode == 102) {
                    showChild(convertView, R.id.adapter_item_scroll);
                    holder = new FragmentScrollHolder(convertView);
                } else {
                    showChild(convertView, R.id.adapter_item_photo);
                    holder = new FragmentViewHolder(convertView, R.id.im_row_album_adapter_item_photo);
                }
                convertView.setTag(holder);
            } else {
                holder = (FragmentViewHolder) convertView.getTag();
            }
            // The highlight is reapplied on every bind because a recycled row may carry another
            // position's background.
            if (mode == 100) {
                if (selectedAlbum == position)
                    convertView.setBackgroundColor(Color.DKGRAY);
                else
                    convertView.setBackgroundColor(Color.LTGRAY);

                ((FragmentAlbumHolder) holder).titleView.setText("" + items.get(position).getName());
            } else if (mode == 102) {
                ((FragmentScrollHolder) holder).deleteButton.setTag(""+position);
                ((FragmentScrollHolder) holder).deleteButton.setOnClickListener(new FragmentDeleteListener(this));
            }
            // Image loading is skipped once the fragment has no activity or context, as after it
            // is detached; the row is still returned with its text and background set.
            if (ImageSelectFragment.this.getActivity() != null && ImageSelectFragment.this.getContext() != null)
                ImageLoader.with(ImageSelectFragment.this.getContext()).load(items.get(position).getPath()).into((ImageView) holder.imageView);

            return convertView;
        }

        public void setItems(List<MediaItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * All three variants live in one row layout; hiding them all and then showing childId
         * leaves exactly one visible.
         */
        private void showChild(View convertView, int childId) {
            convertView.findViewById(R.id.adapter_item_album).setVisibility(View.GONE);
            convertView.findViewById(R.id.adapter_item_scroll).setVisibility(View.GONE);
            convertView.findViewById(R.id.adapter_item_photo).setVisibility(View.GONE);
            convertView.findViewById(childId).setVisibility(View.VISIBLE);
        }
    }
}
