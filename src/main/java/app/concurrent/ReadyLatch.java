/*
 * A CountDownLatch that adds nothing beyond passing its count through.
 */
package app.concurrent;

import java.util.concurrent.CountDownLatch;

public class ReadyLatch extends CountDownLatch {
    public ReadyLatch(int count) {
        super(count);
    }
}
