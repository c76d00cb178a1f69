/*
 * Abstract data-binding base for a card item. It passes only the binding component, root view and
 * local field count up to ViewDataBinding, and keeps none of its view arguments in a field.
 */
package app.ui.binding;

import alledor.generator.aigc.view.RoundedImageView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding extends ViewDataBinding {
    public CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View item_card_rope_view
            , ConstraintLayout item_card_layout, CardView item_card_view
            , RoundedImageView item_card_iv_prompt_outputs, ImageView item_card_pic_start
            , TextView item_card_tv_prompt_outputs, View item_directions_mask_view) {
        super(_bindingComponent, _root, _localFieldCount);

    }

}
