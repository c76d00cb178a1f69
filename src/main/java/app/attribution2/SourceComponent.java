package app.attribution2;

import android.app.Application;

import app.storage.MmkvStore;
import com.facebook.applinks.AppLinkData;
import com.google.gson.Gson;

public final class SourceComponent implements AppLinkData.CompletionHandler {
    public final Application application;
    public final FacebookSource config;

    /**
     * Pairs the application with the Facebook source it was built with.
     */
    public SourceComponent(Application application, FacebookSource config) {
        this.application = application;
        this.config = config;
    }

    /**
     * The deferred app link is fetched once per install: its channel is parsed from the target
     * URI and cached, then the source reports.
     */
    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        MmkvStore.getInstance().putBoolean("hasFetch", true);
        if (appLinkData != null && appLinkData.getTargetUri() != null
                && appLinkData.getTargetUri().isHierarchical()) {
            config.attribution = config.parseChannelUri(appLinkData.getTargetUri());
            MmkvStore.getInstance().putString("FacebookSource", new Gson().toJson(config.attribution));
        }
        config.notifyResult();
    }
}
