package app.cache.extra;

import android.content.Context;

import codec.base.ContextOnlyBase;

/**
 * 音频渲染; only forwards the context to ContextOnlyBase.
 */
public final class ExtraCacheSession extends ContextOnlyBase {
    public ExtraCacheSession(Context context) {
        super(context);
    }
}
