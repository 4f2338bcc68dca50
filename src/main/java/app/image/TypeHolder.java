package app.image;

// Marker type that only carries a type parameter.
public interface TypeHolder<T> {

}
