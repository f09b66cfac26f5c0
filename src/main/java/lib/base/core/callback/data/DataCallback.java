package lib.base.core.callback.data;

/** Hands a piece of data (or null when there is none) back to the one who asked. */
public interface DataCallback<T> {
    /**
     * Implementations must accept null, because a missing piece of data is passed as null.
     */
    void getData(T data);
}
