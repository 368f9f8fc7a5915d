// Stand-in for Glide's RequestOptions: placeholder, centre crop and target size.
package b.b.a.f;

public class e {
    public int placeholder;
    public boolean centerCrop;
    public int width;
    public int height;

    public e a(int resId) {
        placeholder = resId;
        return this;
    }

    public e k() {
        centerCrop = true;
        return this;
    }

    public e a(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}
