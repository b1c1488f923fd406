/*
 * Coordinates a full request with a thumbnail request: the thumbnail starts first, stops mattering
 * once the full succeeds, and can set an image only while no child holds a resource. Status fields
 * track each child under a lock given by the caller, and the children's callbacks read them to
 * decide what is allowed. Thumbnail outcomes stay local, while full success or failure is reported
 * to the parent with this coordinator as the request. setRequests must run before begin or clear,
 * which call into both children without null checks.
 */
package request;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

/**
 * A coordinator that coordinates a full request and a thumbnail request.
 */
public class PairRequestCoordinator implements AccountManager,
    ForestErrorHandler {

    @Nullable
    public final AccountManager parent;

    /**
     * Because the lock comes from the constructor, several coordinators can guard their state with
     * one monitor.
     */
    public final Object requestLock;

    /**
     * Volatile because setRequests writes these outside the lock.
     */
    public volatile ForestErrorHandler thumbRequest;
    public volatile ForestErrorHandler fullRequest;

    @GuardedBy("requestLock")
    public RequestState fullStatus = RequestState.CLEARED;
    @GuardedBy("requestLock")
    public RequestState thumbStatus = RequestState.CLEARED;

    /**
     * True only while begin runs; clear resets it, which tells begin to skip the full request.
     */
    @GuardedBy("requestLock")
    public boolean inBegin;

    public PairRequestCoordinator(Object lock, @Nullable AccountManager parent) {
        this.requestLock = lock;
        this.parent = parent;
    }

    @Override
    public boolean isAnyResourceSet() {
        synchronized (requestLock) {
            return thumbRequest.isAnyResourceSet() || fullRequest.isAnyResourceSet();
        }
    }

    /**
     * Compares full with full and thumb with thumb, counting two null children as equal; it reads
     * the fields without taking the lock.
     */
    @Override
    public boolean isEquivalentTo(ForestErrorHandler other) {
        if (!(other instanceof PairRequestCoordinator)) {
            return false;
        }
        PairRequestCoordinator that = (PairRequestCoordinator) other;
        boolean isEquivalent = fullRequest == null
            ? that.fullRequest == null
            : fullRequest.isEquivalentTo(that.fullRequest);
        if (isEquivalent) {
            isEquivalent = thumbRequest == null
                ? that.thumbRequest == null
                : thumbRequest.isEquivalentTo(that.thumbRequest);
        }
        return isEquivalent;
    }

    @Override
    public void onRequestFailed(ForestErrorHandler request) {
        synchronized (requestLock) {
            // If it's the thumbnail request failing, we shouldn't take further action.
            if (!request.equals(fullRequest)) {
                thumbStatus = RequestState.FAILED;
                return;
            }

            fullStatus = RequestState.FAILED;
            if (parent != null) {
                // The parent is told this coordinator failed, not the child.
                parent.onRequestFailed(this);
            }
        }
    }

    @Override
    public void clear() {
        synchronized (requestLock) {
            inBegin = false;
            fullStatus = thumbStatus = RequestState.CLEARED;
            // Children are cleared with the lock held, so their callbacks into this coordinator
            // re-enter the same monitor.
            thumbRequest.clear();
            fullRequest.clear();
        }
    }

    /**
     * Only the full request counts; a running thumbnail alone returns false.
     */
    @Override
    public boolean isRunning() {
        synchronized (requestLock) {
            return fullStatus == RequestState.RUNNING;
        }
    }

    /**
     * Sets the thumb request and full request.
     *
     * @param full  Full request
     * @param thumb Thumbnail request
     */
    public void setRequests(ForestErrorHandler full, ForestErrorHandler thumb) {
        fullRequest = full;
        thumbRequest = thumb;
    }

    @Override
    public void pause() {
        synchronized (requestLock) {
            // A child whose status reports complete is left alone, so pause does not overwrite its
            // final state.
            if (!thumbStatus.isComplete()) {
                thumbStatus = RequestState.PAUSED;
                thumbRequest.pause();
            }
            if (!fullStatus.isComplete()) {
                fullStatus = RequestState.PAUSED;
                fullRequest.pause();
            }
        }
    }

    @Override
    public void begin() {
        synchronized (requestLock) {
            inBegin = true;
            try {
                // Only bother to start the thumb request if the full has not finished yet.
                if (fullStatus != RequestState.SUCCESS
                    && thumbStatus != RequestState.RUNNING) {
                    thumbStatus = RequestState.RUNNING;
                    thumbRequest.begin();
                }

                // Skipped if clear() was called while the thumb request was starting.
                if (inBegin && fullStatus != RequestState.RUNNING) {
                    fullStatus = RequestState.RUNNING;
                    fullRequest.begin();
                }
            } finally {
                inBegin = false;
            }
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (requestLock) {
            // A successful thumbnail alone does not make the pair complete.
            return fullStatus == RequestState.SUCCESS;
        }
    }

    @Override
    public boolean canSetImage(ForestErrorHandler request) {
        synchronized (requestLock) {
            // The full request may always set an image, and the thumb only while neither child has
            // a resource. isAnyResourceSet re-enters the same lock.
            return parentCanSetImage() && (request.equals(fullRequest) || !isAnyResourceSet());
        }
    }

    @Override
    public AccountManager getRoot() {
        synchronized (requestLock) {
            // Walks up through the parents to the topmost coordinator, or returns this when there
            // is none.
            return parent != null ? parent.getRoot() : this;
        }
    }

    @Override
    public void onRequestSucceeded(ForestErrorHandler request) {
        synchronized (requestLock) {
            // Thumbnail success is only recorded; it neither reaches the parent nor changes
            // fullStatus.
            if (request.equals(thumbRequest)) {
                thumbStatus = RequestState.SUCCESS;
                return;
            }

            fullStatus = RequestState.SUCCESS;
            // Inform the parent coordinator that the full request has completed.
            if (parent != null) {
                parent.onRequestSucceeded(this);
            }
            // Clear the thumb request if it hasn't completed yet.
            if (!thumbStatus.isComplete()) {
                // Once the full result is in, an unfinished thumbnail is cleared, while a
                // completed one is kept.
                thumbRequest.clear();
            }
        }
    }

    @Override
    public boolean isCleared() {
        synchronized (requestLock) {
            return fullStatus == RequestState.CLEARED;
        }
    }

    @Override
    public boolean canNotifyStatusChanged(ForestErrorHandler request) {
        synchronized (requestLock) {
            // The thumbnail may report status changes only until the full request succeeds; the
            // full one always may, subject to the parent.
            return parentCanNotifyStatusChanged()
                && (request.equals(fullRequest)
                || fullStatus != RequestState.SUCCESS);
        }
    }

    @Override
    public boolean canNotifyCleared(ForestErrorHandler request) {
        synchronized (requestLock) {
            // Only the full request can report a clear, and not while it is paused.
            return parentCanNotifyCleared()
                && request.equals(fullRequest)
                && fullStatus != RequestState.PAUSED;
        }
    }

    @GuardedBy("requestLock")
    public final boolean parentCanNotifyStatusChanged() {
        // With no parent these checks allow everything; with one, the parent judges this
        // coordinator as a single request. The caller must already hold requestLock.
        return parent == null || parent.canNotifyStatusChanged(this);
    }

    @GuardedBy("requestLock")
    public final boolean parentCanSetImage() {
        return parent == null || parent.canSetImage(this);
    }

    @GuardedBy("requestLock")
    public final boolean parentCanNotifyCleared() {
        return parent == null || parent.canNotifyCleared(this);
    }
}
