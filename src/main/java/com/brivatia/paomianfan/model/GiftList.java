/*
 * Anchor entry from AnchorList extended with a float gift_price that defaults to 0.
 */
package com.brivatia.paomianfan.model;

public class GiftList extends AnchorList {
	private float gift_price;

	public float getGift_price() {
		return gift_price;
	}

	public void setGift_price(float gift_price) {
		this.gift_price = gift_price;
	}

}
