/*
 * Callable that builds a composition result from the raw resource id given at construction,
 * reading the view's context only when called. When the view's r flag is set, h_2.h(context,
 * rawRes) becomes the third argument to h_2.e; otherwise null is passed.
 */
package app.lottie.composition;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public class e_2 implements Callable<s_2<LottieComposition>> {
    public final LottieAnimationView d;
    public final int c;

    public e_2(LottieAnimationView view, int rawRes) {
        this.d = view;
        this.c = rawRes;
    }

    @Override
    public s_2<LottieComposition> call() {
        LottieAnimationView view = this.d;
        if (view.r) {
            Context context = view.getContext();
            int rawRes = this.c;
            return h_2.e(context, rawRes, h_2.h(context, rawRes));
        }
        return h_2.e(view.getContext(), this.c, null);
    }
}
