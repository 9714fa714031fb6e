/*
 * Searches a grocery site for a keyword and builds ProductModel objects, either from the search
 * page alone or from each product's detail page. crawler finds the product list under endFacets-1
 * and, for each inBasketInfoContainer, reads its link, text and nearby linePrice. With all true it
 * calls connect to read the detail page into the instance fields, then addToList copies them into
 * a product and clear resets them. getProductByUrl reads one detail page without a search. The
 * fields are shared scratch state, so one instance handles one product at a time.
 */
package com.lorsavio.ide.service.starfish;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import com.lorsavio.model.ProductModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CrawlerTesco {
	String startPath = "http://www.tesco.com/groceries/product/search/default.aspx?searchBox=";

	/**
	 * Scratch fields for the product in progress; domain is prefixed to product and offer-image
	 * links and is stored as the retailer.
	 */
	String moreInfo = "";
	String domain = "http://www.tesco.com";
	String title = "";
	String mainImg = "";
	String smallImg = "";
	String feature = "";
	String price = "";
	String description = "";
	String category = "";
	String stock = "";
	String review = "";
	String offerType = "";
	String offerTime = "";
	String offerImg = "";

	/**
	 * A failed search fetch is printed and an empty list is returned rather than null.
	 */
	public List<ProductModel> crawler(String keyword, Boolean all) {
		int i = 0;
		List<ProductModel> productList = new ArrayList<ProductModel>();
		try {
			String temp = startPath + keyword;
			Document doc = Jsoup.connect(temp).get();
			// A keyword with no results has no such container or list, and gives an empty list.
			Element div = doc.getElementById("endFacets-1");
			if (div == null) {
				return productList;
			}
			Element ul = div.getElementsByAttributeValue("class",
					"cf products line").first();
			if (ul == null) {
				return productList;
			}
			Elements moreInfos = ul.getElementsByAttributeValue("class",
					"inBasketInfoContainer");
			for (Element mo : moreInfos) {
				// domain is prepended to the first link's href to form the detail-page URL.
				moreInfo = domain
						+ mo.getElementsByTag("a").first().attr("href");

				// Holds the container's full text; on the full path, connect replaces it with the
				// detail page's h1.
				title = mo.text();
				System.out.println(getSmallImage(mo));
				price = getPriceInFirstpage(mo);
				// Same price rule as the search-page parse: more than one character, with text up
				// to the pound sign dropped.
				if (price.length() > 1) {

					if (price.indexOf("£") != -1) {
						price = price.substring(price.indexOf("£") + 1);
					}
					try {
						if (!all) {
							ProductModel product = new ProductModel(title,
									moreInfo, getSmallImage(mo), "tesco",
									Double.valueOf(price));
							productList.add(product);
						} else {
							// connect replaces title and price with the detail page's values, so
							// the price checked above only decides whether that page is visited.
							connect(moreInfo);
							addToList(productList);
						}
					} catch (NumberFormatException ex) {
						// A price that is blank or not a plain decimal, on either page, skips this
						// product.
						clear();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return productList;
	}

	/**
	 * Looks two parents above the container for the first linePrice element and keeps its currency
	 * sign for crawler to strip.
	 */
	private String getPriceInFirstpage(Element mo) {
		String result = "";
		try {
			result = mo.parent().parent()
					.getElementsByAttributeValue("class", "linePrice").first()
					.text();
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	/**
	 * Elements.attr gives the src of the first img that has one.
	 */
	private String getSmallImage(Element mo) {

		// The regex matches one backslash and the replacement is a forward slash, e.g. "img\a.jpg"
		// becomes "img/a.jpg". A missing img gives "".
		return mo.getElementsByTag("img").attr("src")
				.replaceAll("\\\\", "\\/");
	}

	/**
	 * stock and review are never set by connect, so they carry their initial or cleared values
	 * into the product.
	 */
	private void addToList(List<ProductModel> productList) {
		ProductModel product = new ProductModel();
		product.setProductUrl(moreInfo);
		product.setClient("tesco");
		product.setCategory(category);
		product.setRetailer(domain);
		product.setProductImage(mainImg);
		product.setTitle(title);
		product.setNowPrice(Double.valueOf(price));
		product.setWasPrice("");
		product.setStock(stock);
		product.setRating("");
		product.setOfferImg(offerImg);
		product.setOfferType(offerType);
		product.setOfferTime(offerTime);
		product.setReviews(review);
		product.setProductDetails(description);
		productList.add(product);
		clear();
	}

	/**
	 * Elements.attr on an empty match gives "", so only a missing "next" element reaches the
	 * catch.
	 */
	private String getStartPath(Document doc) {
		String temp = "";
		try {
			temp = doc.getElementsByAttributeValue("class", "next").first()
					.getElementsByTag("a").attr("href");
		} catch (Exception ex) {
			temp = "";
		}
		return temp;
	}

	/**
	 * When the detail price is blank it returns before the offer and description fields are read,
	 * leaving them at their previous values.
	 */
	private void connect(String moreInfo) {
		try {
			Document doc = Jsoup.connect(moreInfo).get();
			title = getTitle(doc);
			mainImg = getMainImg(doc);
			price = getPrice(doc);
			if (("".equals(price.trim()) || price == null)) {
				return;
			}
			offerImg = getOfferImg(doc);
			System.out.println("offerImg	" + offerImg);
			offerType = getOfferType(doc);
			System.out.println("offerType	" + offerType);
			offerTime = getOfferTime(doc);
			System.out.println("offerTime	" + offerTime);

			description = getDescription(doc);
		} catch (IOException e) {
			System.out.println("连接不到详细页面！");
		}
	}

	/**
	 * The site root is prefixed only when a promo image is found; backslashes then become slashes
	 * and each apostrophe is doubled, e.g. "it's" becomes "it''s".
	 */
	private String getOfferImg(Document doc) {
		String temp = "";
		try {
			temp = "http://www.tesco.com"
					+ doc.getElementsByAttributeValue("class", "promo").first()
							.getElementsByTag("img").first().attr("src");

		} catch (Exception ex) {
			temp = "";
		}
		temp = temp.replaceAll("\\\\", "\\/");
		return temp.replaceAll("'", "''");
	}

	/**
	 * Takes the second span of the first promo element; eq(1) on fewer spans gives an empty match
	 * whose text is "".
	 */
	private String getOfferTime(Document doc) {
		String temp = "";
		try {
			temp = doc.getElementsByAttributeValue("class", "promo").first()
					.getElementsByTag("span").eq(1).text();
		} catch (Exception ex) {
			temp = "";
		}
		return temp.replaceAll("'", "''");
	}

	/**
	 * Takes the text of the first link in the first promo element, with apostrophes doubled.
	 */
	private String getOfferType(Document doc) {
		String temp = "";
		try {
			temp = doc.getElementsByAttributeValue("class", "promo").first()
					.getElementsByTag("a").first().text();
		} catch (Exception ex) {
			temp = "";
		}
		return temp.replaceAll("'", "''");
	}

	/**
	 * Resets category too, and sets review to one space rather than empty.
	 */
	private void clear() {
		moreInfo = "";
		mainImg = "";
		smallImg = "";
		offerImg = "";
		offerType = "";
		offerTime = "";
		category = "";
		title = "";
		price = "";
		stock = "";
		feature = "";
		description = "";
		review = " ";
	}

	/**
	 * The first "Product Details" heading is removed, e.g. "Product Details Milk chocolate"
	 * becomes " Milk chocolate"; a missing detailsBox-1 gives "" through the catch.
	 */
	private String getDescription(Document doc) {
		String temp = "";
		try {
			temp = doc.getElementById("detailsBox-1").text();
		} catch (Exception ex) {
			temp = "";
		}
		if (temp.indexOf("Product Details") != -1) {
			temp = temp.replaceFirst("Product Details", "");
		}
		temp = temp.replaceAll("'", "''");
		return temp;
	}

	/**
	 * Text up to and including the pound sign is dropped, e.g. "£1.00" becomes "1.00"; no
	 * linePrice gives "".
	 */
	private String getPrice(Document doc) {
		String temp = "";
		try {
			temp = doc
					.getElementsByAttributeValue("class", "linePrice").first()
					.text();
		} catch (Exception ex) {
			temp = "";
		}

		if (temp.indexOf("£") != -1) {
			temp = temp.substring(temp.indexOf("£") + 1);
		}
		return temp;
	}

	/**
	 * Backslashes in the src become forward slashes, as in getSmallImage.
	 */
	private String getMainImg(Document doc) {
		String temp = "";
		try {
			temp = doc.getElementsByAttributeValue("class", "imageColumn")
					.first().getElementsByTag("img").attr("src");
		} catch (Exception ex) {
			temp = "";
		}
		temp = temp.replaceAll("\\\\", "\\/");
		return temp;
	}

	/**
	 * Reads the first h1 inside the first productDetails element, or "" if either is absent.
	 */
	private String getTitle(Document doc) {
		String temp = "";
		try {
			temp = doc
					.getElementsByAttributeValue("class", "productDetails")
					.first().getElementsByTag("h1").first().text();
		} catch (Exception ex) {
			temp = "";
		}

		return temp;
	}

	/**
	 * Fetches one product page and prints its fields; the returned product is discarded.
	 */
	public static void main(String[] args) {
		CrawlerTesco ct = new CrawlerTesco();
		ct.getProductByUrl("http://www.tesco.com/groceries/Product/Details/?id=272141727", "kitkat");
	}

	/**
	 * Any exception, including Double.valueOf("") when the page has no price, gives null. clear is
	 * not called, so stock, review and any field this method does not set keep values from earlier
	 * use of the same instance.
	 */
	public ProductModel getProductByUrl(String url, String category) {
		try {

			Document doc = Jsoup.connect(url).get();
			
			moreInfo = url;
			mainImg = getMainImg(doc);
			title = getTitle(doc);
			price = getPrice(doc);
			offerImg = getOfferImg(doc);
			offerType = getOfferType(doc);
			offerTime = getOfferTime(doc);
			description = getDescription(doc);
			this.category = category;
			System.out
					.println(moreInfo + "---\n" + title + "---------\n" + price
							+ "---------\n" + offerImg + "---------\n"
							+ offerType + "---------\n" + offerTime
							+ "---------\n" + description);

			ProductModel product = new ProductModel();
			product.setProductUrl(moreInfo);
			product.setClient("tesco");
			product.setCategory(this.category);
			product.setRetailer(domain);
			product.setProductImage(mainImg);
			product.setTitle(title);
			product.setNowPrice(Double.valueOf(price));
			product.setWasPrice("");
			product.setStock(stock);
			product.setRating("");
			product.setOfferImg(offerImg);
			product.setOfferType(offerType);
			product.setOfferTime(offerTime);
			product.setReviews(review);
			product.setProductDetails(description);
			return product;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}
}
