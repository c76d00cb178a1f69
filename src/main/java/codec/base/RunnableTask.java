/*
 * Runnable that carries an owning renderer, a name, a width and a height. Running it only checks
 * that the owner is present.
 */
package codec.base;

import java.util.Objects;

public class RunnableTask implements Runnable {

    public final RenderBase owner;

    public final String name;

    public final int width;

    public final int height;

    public RunnableTask(RenderBase owner, String name, int width, int height) {
        this.owner = owner;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // Throws NullPointerException if the task was built with a null owner.
        Objects.requireNonNull(this.owner);
    }
}
