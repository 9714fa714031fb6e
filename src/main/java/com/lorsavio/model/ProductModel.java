/*
 * Mutable holder for one product's fields, with a getter and setter per field; quick-search
 * results carry only the five constructor values and leave every other field null, and full
 * searches and lookups fill the rest.
 */
package com.lorsavio.model;

/**
 * A product as the crawlers return it. Quick searches fill only the five constructor values;
 * full searches and product lookups set the rest through the setters.
 */
public class ProductModel {
	/**
	 * 地址
	 */
	private String productUrl;
	/**
	 * eg:tesco, amazon
	 */
	private String client;
	/**
	 * Product lookup by URL copies its third argument here, as the Tesco lookup test shows with
	 * "kitkat".
	 */
	private String category;
	/**
	 * 零售商
	 */
	private String retailer;
	/**
	 * 图片地址
	 */
	private String productImage;
	/**
	 * 商品标题
	 */
	private String title;
	/**
	 * 正常价格
	 */
	private Double nowPrice;
	/**
	 * Held as text, unlike the Double nowPrice, so comparing the two needs a parse first.
	 */
	private String wasPrice;
	/**
	 * 是否有货
	 */
	private String stock;
	private String rating;
	/**
	 * 折扣信息图片地址
	 */
	private String offerImg;
	/**
	 * 折扣类型
	 */
	private String offerType;
	/**
	 * 折扣结束时间
	 */
	private String offerTime;
	/**
	 * 用户评论
	 * 多个评论通过(~)分隔
	 */
	private String reviews;
	/**
	 * 商品简介
	 */
	private String productDetails;

	/**
	 * Leaves every field null; a full Tesco search sets offer fields it finds nothing for to "",
	 * so callers can meet both null and "".
	 */
	public ProductModel() {
	}

	public ProductModel(String title, String productUrl, String productImage,
			String retailer, Double nowPrice) {
		this.title = title;
		this.productUrl = productUrl;
		this.productImage = productImage;
		this.retailer = retailer;
		this.nowPrice = nowPrice;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getRetailer() {
		return retailer;
	}

	public void setRetailer(String retailer) {
		this.retailer = retailer;
	}

	public String getProductImage() {
		return productImage;
	}

	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Boxed, so a product whose price was never set returns null here, not 0.0.
	 */
	public Double getNowPrice() {
		return nowPrice;
	}

	public void setNowPrice(Double nowPrice) {
		this.nowPrice = nowPrice;
	}

	public String getWasPrice() {
		return wasPrice;
	}

	public void setWasPrice(String wasPrice) {
		this.wasPrice = wasPrice;
	}

	/**
	 * The full Amazon search gives the page's text such as "In stock.", or "out of stock" when the
	 * page shows none.
	 */
	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getOfferImg() {
		return offerImg;
	}

	public void setOfferImg(String offerImg) {
		this.offerImg = offerImg;
	}

	/**
	 * Empty string, not null, for a Tesco product with no offer in a full search.
	 */
	public String getOfferType() {
		return offerType;
	}

	public void setOfferType(String offerType) {
		this.offerType = offerType;
	}

	public String getOfferTime() {
		return offerTime;
	}

	public void setOfferTime(String offerTime) {
		this.offerTime = offerTime;
	}

	/**
	 * The full Amazon search ends every review with "~", the last included, e.g. "Lovely and
	 * creamy.~"; String.split("~") drops the trailing empty item.
	 */
	public String getReviews() {
		return reviews;
	}

	public void setReviews(String reviews) {
		this.reviews = reviews;
	}

	public String getProductDetails() {
		return productDetails;
	}

	public void setProductDetails(String productDetails) {
		this.productDetails = productDetails;
	}
}
