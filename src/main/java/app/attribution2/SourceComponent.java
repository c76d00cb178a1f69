package app.attribution2;

import android.app.Application;

public final class SourceComponent implements e.g.w.b.a {
    public final Application application;
    public final FacebookSource config;

    /**
     * Pairs the application with the Facebook source it was built with.
     */
    public SourceComponent(Application application, FacebookSource config) {
        this.application = application;
        this.config = config;
    }
}
