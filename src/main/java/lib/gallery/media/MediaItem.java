package lib.gallery.media;

/**
 * An album (id = bucket id, name = bucket name, path = its newest photo) or a photo (id =
 * media id, name = file name, path = the file).
 */
public class MediaItem {
    private final long id;
    private final String name;
    private final String path;

    public MediaItem(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
