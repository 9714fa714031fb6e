/*
 * Maps a retailer name, compared case-insensitively with "amazon" and "tesco", to a new crawler
 * for a keyword search or a single-product lookup; any other name gives null.
 * getAllProductsByKeyword asks for full products, which need extra page fetches, while
 * getProductsByKeyword builds products from the search page only.
 */
package com.lorsavio.ide.service.starfish;

import com.lorsavio.model.ProductModel;

import java.util.List;

public class Retailers {
	/**
	 * Looks up one product page and discards the result.
	 */
	public static void main(String[] args) {
		getProductByUrl("http://www.tesco.com/groceries/Product/Details/?id=268269162","tesco", "kitkat");
		
	}
	
	public static List<ProductModel> getAllProductsByKeyword(String keyword, String retailer) {
		if (retailer.equalsIgnoreCase("amazon")) {
			CrawlerAmazon amazon = new CrawlerAmazon();
			return amazon.crawler(keyword,true);
		} else if (retailer.equalsIgnoreCase("tesco")) {
			CrawlerTesco tesco = new CrawlerTesco();
			return tesco.crawler(keyword,true);
		} 
		return null;
	}
	
	public static List<ProductModel> getProductsByKeyword(String keyword, String retailer) {
		if (retailer.equalsIgnoreCase("amazon")) {
			CrawlerAmazon amazon = new CrawlerAmazon();
			return amazon.crawler(keyword, false);
		} else if (retailer.equalsIgnoreCase("tesco")) {
			CrawlerTesco tesco = new CrawlerTesco();
			return tesco.crawler(keyword, false);
		} 
		return null;
	}
	
	/**
	 * brand is passed to the crawler as the product's category; any retailer other than tesco
	 * gives null.
	 */
	public static ProductModel getProductByUrl(String url, String retailer, String brand){
		if (retailer.equalsIgnoreCase("amazon")) {
			new CrawlerAmazon();
		} else if (retailer.equalsIgnoreCase("tesco")) {
			CrawlerTesco tesco = new CrawlerTesco();
			return tesco.getProductByUrl(url, brand);
			
		} 
		
		return null;
	}
}
