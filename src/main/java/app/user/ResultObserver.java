package app.user;

/**
 * Told each time the observed value is saved.
 */
public interface ResultObserver<T> {
    void onResult(T value);
}
