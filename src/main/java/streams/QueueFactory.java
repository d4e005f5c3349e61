package streams;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Makes the queues that back the stream pools.
 */
public final class QueueFactory {

    private QueueFactory() {
    }

    /**
     * A growable queue; size is the starting capacity, 0 for the default.
     */
    public static <T> Queue<T> createQueue(int size) {
        return size > 0 ? new ArrayDeque<T>(size) : new ArrayDeque<T>();
    }
}
