/*
 * Asset-name counterpart of the raw-resource loader: it resolves the view's context when called
 * and hands the name to h_2.b. When the view's r flag is set, the third argument is the name
 * prefixed with "asset_", so "intro.json" gives "asset_intro.json"; otherwise it is null.
 */
package app.lottie.composition;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Map;
import java.util.concurrent.Callable;

public class f_2 implements Callable<s_2<LottieComposition>> {
    public final LottieAnimationView d;
    public final String c;

    public f_2(LottieAnimationView view, String assetName) {
        this.d = view;
        this.c = assetName;
    }

    @Override
    public s_2<LottieComposition> call() {
        LottieAnimationView view = this.d;
        if (view.r) {
            Context context = view.getContext();
            String assetName = this.c;
            // reads the factory's static map before loading
            Map<String, u<LottieComposition>> cache = h_2.a_4;
            return h_2.b(context, assetName, "asset_" + assetName);
        }
        return h_2.b(view.getContext(), this.c, null);
    }
}
