package app.billing;

/**
 * One product the manager handles: its type ("subs", "inapp", or "inapp_comsume" for a consumable)
 * and its Play product id.
 */
public class ProductConfig {
    public final String type;
    public final String productId;

    public ProductConfig(String type, String productId) {
        this.type = type;
        this.productId = productId;
    }
}
