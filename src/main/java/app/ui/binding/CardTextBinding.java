/*
 * Holds a CardView root and its title, message and action TextViews; the constructor stores the
 * references and getRoot returns the card.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardTextBinding implements ViewBinding {
    public final CardView rootView;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView actionView;

    /**
     * No lookup or null check happens here, so the caller must pass views from the same card.
     */
    public CardTextBinding(CardView rootView, TextView titleView, TextView messageView, TextView actionView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.messageView = messageView;
        this.actionView = actionView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
