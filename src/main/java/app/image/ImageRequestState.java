/*
 * Mutable bean with public fields and matching getters and setters. A new instance has a null url
 * and path, loaded false and status 0. No method validates or links the fields.
 */
package app.image;

public class ImageRequestState {
    public String url;
    public String path;
    public boolean loaded;
    public int status;

    public ImageRequestState() {

    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
