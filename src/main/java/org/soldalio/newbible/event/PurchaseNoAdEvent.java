package org.soldalio.newbible.event;

/**
 * Posted when the user asks to buy the no-ads product.
 */
public class PurchaseNoAdEvent {
    private final String productId;

    public PurchaseNoAdEvent(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
