/*
 * Holds one product's scraped data as plain strings, with a getter and a setter for each field.
 * The constructors set every field, every field but the technical ones, or only title, URL, image,
 * retailer and price. Fields that a constructor does not set keep their initializers: empty
 * strings, except stock, which starts as "In Stock". Prices are kept as text, so nothing here
 * parses or checks them.
 */
package com.lorsavio.ide.service.starfish;

/**
 * @describe 
 *     商品数据vo
 *
 */
public class ProductVO {
    /**
     * 商品编号
     * Product code
     */
	private String sku            = "";
    /**
     * 品牌client
     * eg:galaxybyamazon
     */
    private String client         = "";
    /**
     * eg:Samsung
     */
    private String brand         = "";
    /**
     * eg:Tab Pro 12
     */
    private String product         = "";
    /**
     * Set only through its setter or the two longest constructors.
     */
    private String volume_weight         = "";
    /**
     * 地址
     */
    private String product_url    = "";
    /**
     * eg:ss.samsung-galaxy-tab-s-1-8-inch		
     */
    private String category    = "";
    /**
     * 零售商域名
     * eg_:http://www.amazon.co.uk
     */
    private String retailer    = "";
    /**
     * 大图地址
     */
    private String product_image  = "";
    /**
     * 商品标题
     */
    private String title          = "";
    /**
     * 正常价格
     */
    private String now_price      = "";
    /**
     * 折扣价格
     */
    private String old_price      = "";
    /**
     * 是否有货
     */
    private String stock          = "In Stock";
    /**
     * 评分 eg_:4.0
     */
    private String rating         = "";
    /**
     * 折扣信息图片地址
     */
    private String offer_img         = "";
    /**
     * 折扣类型 eg:Hot Deal
     */
    private String offer_type         = "";
    /**
     * 折扣code eg:tt09
     */
    private String offer_code         = "";
    /**
     * 折扣结束时间
     */
    private String offer_time         = "";
    /**
     * 用户评论
     * 多个评论通过(~)分隔
     */
    private String reviews        = "";
    /**
     * 商品简介
     */
    private String product_details         = "";
    
    /**
     * technical and technical1 to technical5 are set only by the longest constructor or their
     * setters; the other constructors leave them "".
     */
    private String technical       ="";

    /**
     * Five separate numbered fields, each with its own getter and setter, rather than one list.
     */
    private String technical1       ="";
    private String technical2       ="";
    private String technical3       ="";
    private String technical4       ="";
    private String technical5       ="";

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	/**
	 * Under bean naming, getVolume_weight and the other underscore accessors expose properties
	 * such as volume_weight and product_url, so renaming an accessor changes the property name
	 * that reflection-based tools see.
	 */
	public String getVolume_weight() {
		return volume_weight;
	}

	public void setVolume_weight(String volumeWeight) {
		volume_weight = volumeWeight;
	}

	public String getProduct_url() {
		return product_url;
	}

	public void setProduct_url(String productUrl) {
		product_url = productUrl;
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

	public String getProduct_image() {
		return product_image;
	}

	public void setProduct_image(String productImage) {
		product_image = productImage;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNow_price() {
		return now_price;
	}

	public void setNow_price(String nowPrice) {
		now_price = nowPrice;
	}

	public String getOld_price() {
		return old_price;
	}

	public void setOld_price(String oldPrice) {
		old_price = oldPrice;
	}

	public String getStock() {
		return stock;
	}

	/**
	 * Replaces the "In Stock" default with whatever is passed, including null or "".
	 */
	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getOffer_img() {
		return offer_img;
	}

	public void setOffer_img(String offerImg) {
		offer_img = offerImg;
	}

	public String getOffer_type() {
		return offer_type;
	}

	public void setOffer_type(String offerType) {
		offer_type = offerType;
	}

	public String getOffer_code() {
		return offer_code;
	}

	public void setOffer_code(String offerCode) {
		offer_code = offerCode;
	}

	public String getOffer_time() {
		return offer_time;
	}

	public void setOffer_time(String offerTime) {
		offer_time = offerTime;
	}

	public String getReviews() {
		return reviews;
	}

	public void setReviews(String reviews) {
		this.reviews = reviews;
	}

	public String getProduct_details() {
		return product_details;
	}

	public void setProduct_details(String productDetails) {
		product_details = productDetails;
	}

	public String getTechnical() {
		return technical;
	}

	public void setTechnical(String technical) {
		this.technical = technical;
	}

	public String getTechnical1() {
		return technical1;
	}

	public void setTechnical1(String technical1) {
		this.technical1 = technical1;
	}

	public String getTechnical2() {
		return technical2;
	}

	public void setTechnical2(String technical2) {
		this.technical2 = technical2;
	}

	public String getTechnical3() {
		return technical3;
	}

	public void setTechnical3(String technical3) {
		this.technical3 = technical3;
	}

	public String getTechnical4() {
		return technical4;
	}

	public void setTechnical4(String technical4) {
		this.technical4 = technical4;
	}

	public String getTechnical5() {
		return technical5;
	}

	public void setTechnical5(String technical5) {
		this.technical5 = technical5;
	}

	/**
	 * Sets all 26 fields in declaration order; a null stock here also replaces the "In Stock"
	 * default.
	 */
	public ProductVO(String sku, String client, String brand, String product,
			String volumeWeight, String productUrl, String category,
			String retailer, String productImage, String title, String nowPrice,
			String oldPrice, String stock, String rating, String offerImg,
			String offerType, String offerCode, String offerTime,
			String reviews, String productDetails, String technical,
			String technical1, String technical2, String technical3,
			String technical4, String technical5) {
		super();
		this.sku = sku;
		this.client = client;
		this.brand = brand;
		this.product = product;
		volume_weight = volumeWeight;
		product_url = productUrl;
		this.category = category;
		this.retailer = retailer;
		product_image = productImage;
		this.title = title;
		now_price = nowPrice;
		old_price = oldPrice;
		this.stock = stock;
		this.rating = rating;
		offer_img = offerImg;
		offer_type = offerType;
		offer_code = offerCode;
		offer_time = offerTime;
		this.reviews = reviews;
		product_details = productDetails;
		this.technical = technical;
		this.technical1 = technical1;
		this.technical2 = technical2;
		this.technical3 = technical3;
		this.technical4 = technical4;
		this.technical5 = technical5;
	}

	/**
	 * Sets every field except technical and technical1 to technical5, which stay "".
	 */
	public ProductVO(String sku, String client, String brand, String product,
			String volumeWeight, String productUrl, String category,
			String retailer, String productImage, String title, String nowPrice,
			String oldPrice, String stock, String rating, String offerImg,
			String offerType, String offerCode, String offerTime,
			String reviews, String productDetails) {
		super();
		this.sku = sku;
		this.client = client;
		this.brand = brand;
		this.product = product;
		volume_weight = volumeWeight;
		product_url = productUrl;
		this.category = category;
		this.retailer = retailer;
		product_image = productImage;
		this.title = title;
		now_price = nowPrice;
		old_price = oldPrice;
		this.stock = stock;
		this.rating = rating;
		offer_img = offerImg;
		offer_type = offerType;
		offer_code = offerCode;
		offer_time = offerTime;
		this.reviews = reviews;
		product_details = productDetails;
	}

	/**
	 * Parameter order is title, URL, image, retailer, price, unlike the field order; since all are
	 * strings, swapped arguments still compile. Unset fields keep their defaults, so stock is "In
	 * Stock".
	 */
	public ProductVO(String title, String productUrl, 
			String productImage, String retailer, String nowPrice) {
		super();
		this.title = title;
		now_price = nowPrice;
		product_url = productUrl;
		product_image = productImage;
		this.retailer = retailer;
	}

	/**
	 * Leaves every field at its initializer.
	 */
	public ProductVO() {
		super();
	}
}
