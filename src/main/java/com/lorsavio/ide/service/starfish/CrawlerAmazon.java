/*
 * Searches a retailer's site for a keyword with Jsoup and turns each search result into a
 * ProductModel. crawler fetches the results page and reads a title, link and price for each result
 * element. With all false it builds a short product from the results page alone. With all true it
 * calls connect to load the product's own page into the instance fields, then addToList copies
 * those fields into a full product and clear resets them. Because the fields are scratch state
 * shared by these methods, connect must run before addToList for each product.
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

public class CrawlerAmazon {
	/**
	 * Per-product scratch fields, filled by crawler and connect and read by addToList; domain is
	 * stored as the retailer of every full product.
	 */
	private String domain = "amazon";
	private String title = "";
	private String price = "";
	private String moreInfo = "";
	private String smallImg = "";
	private String largeImg = "";
	private String description = "";
	private String feature = "";
	private String stock = "";
	private String review = "";
	
	private String crawlerUrl = "http://www.amazon.co.uk/s/?field-keywords=";
	private String category;

	/**
	 * Returns one product per result that has a non-empty title and a price longer than one
	 * character, or null when the search page cannot be fetched, so callers must check for null.
	 */
	public List<ProductModel> crawler(String keyword, Boolean all) {
		List<ProductModel> productList = new ArrayList<ProductModel>();
		try {

			String temp = crawlerUrl + keyword;
			Document doc = Jsoup.connect(temp).get();
			// The pattern is a regex found anywhere in the id, so ids such as "result_0" and
			// "result_12" both match.
			Elements elements = doc.getElementsByAttributeValueMatching("id",
					"result_");
int i = 0;
			for (Element e : elements) {

				title = getTitle(e);

				if (!("".equals(title.toString()) || title == null)) {
					moreInfo = getMoreInfo(e);
					price = getPrice(e);
					// Prices of zero or one character count as missing; text up to and including
					// the pound sign is dropped, e.g. "£12.99" becomes "12.99".
					if (price.length() > 1) {
						if (price.indexOf("£") != -1) {
							price = price.substring(price.indexOf("£") + 1);
						}
						try {
							// The short path costs no extra requests, while the full path fetches
							// the product page and, through getSmallImg, a second linked page for
							// each result.
							if (!all) {
								ProductModel product = new ProductModel(title,
										moreInfo, getSmallImage(e), "amazon",
										Double.valueOf(price));
								productList.add(product);
							} else {
								// connect fills the image, stock, description, feature and review
								// fields; addToList then parses the price set above, so its
								// NumberFormatException is caught here too.
								connect(moreInfo);
								addToList(productList);
							}
						} catch (NumberFormatException ex) {
							// A price that is not a plain decimal, such as a range, skips this result.
							clear();
						}
						i++;
					} 
				} 
			}
		} catch (IOException e) {
			// On failure, products already gathered are discarded and null is returned instead of
			// a list.
			e.printStackTrace();
			return null;
		}
		return productList;

	}

	/**
	 * Appends the href of the element with id pagnNextLink to the search base; any failure, such
	 * as that element being absent, gives an empty string.
	 */
	private String getNextPath(Document doc) {
		String nextPath = "";
		try {
			nextPath = crawlerUrl
					+ doc.getElementById("pagnNextLink").attr("href");
		} catch (Exception ex) {
			nextPath = "";
		}
		return nextPath;

	}

	/**
	 * Double.valueOf(price) runs before the add, so an unparsable price throws before anything is
	 * added and leaves the fields set for the caller's catch to clear.
	 */
	private void addToList(List<ProductModel> productList) {
		ProductModel product = new ProductModel();
		product.setProductUrl(moreInfo);
		product.setClient("amazon");
		product.setCategory(category);
		product.setRetailer(domain);
		product.setProductImage(largeImg);
		product.setTitle(title);
		product.setNowPrice(Double.valueOf(price));
		product.setWasPrice("");
		product.setStock(stock);
		product.setRating("");
		product.setOfferImg("");
		product.setOfferType("");
		product.setOfferTime("");
		product.setReviews(review);
		product.setProductDetails(description);
		productList.add(product);
		clear();
	}

	/**
	 * review is reset to one space rather than empty, the same value getReview returns on failure.
	 */
	private void clear() {
		moreInfo = "";
		largeImg = "";
		smallImg = "";
		title = "";
		price = "";
		stock = "";
		feature = "";
		description = "";
		review = " ";
	}

	/**
	 * Each value is echoed to standard output; if the page cannot be fetched, the fields keep
	 * whatever values they already had.
	 */
	private void connect(String moreInfo) {
		try {
			Document doc = Jsoup.connect(moreInfo).get();
			largeImg = getLargeImg(doc);
			System.out.println("largeImg:\t" + largeImg);
			smallImg = getSmallImg(doc);
			System.out.println("smallImg:\t" + smallImg);
			stock = getStock(doc);
			System.out.println("stock:\t" + stock);
			description = getDescription(doc);
			System.out.println("description:\t" + description);
			feature = getFeature(doc);
			System.out.println("feature:\t" + feature);
			review = getReview(doc);
			System.out.println("review:\t" + review);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes div.tiny elements two levels above syndicatedHeader and, for each, the parent's text
	 * after "This review is ", joined with "~". Any exception, such as the phrase being absent so
	 * index 1 does not exist, drops every review gathered so far and gives one space.
	 */
	private String getReview(Document doc) {
		String review = "";
		try {
			Elements reviews = doc.getElementById("customerReviews")
					.getElementById("syndicatedHeader").parent().parent()
					.select("div.tiny");
			for (Element r : reviews) {

				if (r.text().length() > 200) {
					review = review
							+ r.parent().text().split("This review is ")[1]
									.substring(0, 200) + "~";

				} else {
					review = review
							+ r.parent().text().split("This review is ")[1]
							+ "~";
				}
			}
			// Apostrophes become spaces, as in getTitle and getFeature.
			review = review.replaceAll("'", " ");
		} catch (Exception ex) {
			review = " ";
		}
		return review;
	}

	/**
	 * Starts with the text of the block whose class is exactly "bucket normal" inside
	 * feature-bullets_feature_div, then appends each li of the first "content" element followed by
	 * "~"; any missing element gives "".
	 */
	private String getFeature(Document doc) {
		String technical = "";
		try {

			technical = doc.getElementsByAttributeValue("id",
					"feature-bullets_feature_div").first()
					.getElementsByAttributeValue("class", "bucket normal")
					.first().text();
			Elements els = doc.getElementsByAttributeValue("class", "content")
					.first().getElementsByTag("li");
			for (Element el : els) {
				technical = technical + el.text() + "~";
			}
			technical = technical.replaceAll("'", " ");
		} catch (Exception e) {
			technical = "";
		}
		return technical;
	}

	/**
	 * Missing productDescription yields an empty Elements whose text is "", so the catch is rarely
	 * reached; the regex "/x" has no special characters and replaces that literal pair.
	 */
	private String getDescription(Document doc) {
		String description = "";
		try {
			description = doc.getElementsByAttributeValue("id",
					"productDescription").text();
		} catch (Exception e) {
			description = "";
		}

		description = description.replaceAll("'", " ");
		description = description.replaceAll("/x", " ");
		return description;

	}

	/**
	 * With no availGreen element, first() is null, and the resulting exception reports "out of
	 * stock".
	 */
	private String getStock(Document doc) {
		String stock = "";
		try {
			stock = doc.getElementsByAttributeValue("class", "availGreen")
					.first().text();
		} catch (Exception e) {
			stock = "out of stock";
		}
		return stock;

	}

	/**
	 * Follows the caption link to another page and joins the src of each img in its first
	 * dottedhorizontal element, e.g. "a.jpg~b.jpg~"; any failure, including that fetch, gives "".
	 */
	private String getSmallImg(Document doc) {
		String smallImg = "";
		try {
			String address = doc.getElementsByAttributeValue("class",
					"productImageGrid").first()
					.getElementById("prodImageCaption").getElementsByTag("a")
					.first().attr("href");
			Elements elements = Jsoup.connect(address)
					.get().getElementsByAttributeValue("class",
							"dottedhorizontal").first()
					.getElementsByTag("img");
			for (Element e : elements) {
				smallImg = smallImg + e.attr("src") + "~";
			}
		} catch (Exception ex) {
			smallImg = "";
		}
		return smallImg;

	}

	/**
	 * Gives the src of the first img under prodImageCell, or "" when either element is absent.
	 */
	private String getLargeImg(Document doc) {
		String largeImg = "";
		try {
			largeImg = doc.getElementById("prodImageCell").getElementsByTag(
					"img").first().attr("src");
		} catch (Exception ex) {
			largeImg = "";
		}
		return largeImg;

	}

	/**
	 * Reads the first span inside the first newPrice element; the pound sign is stripped later in
	 * crawler.
	 */
	private String getPrice(Element e) {
		String price = "";
		try {
			price = e.getElementsByAttributeValue("class", "newPrice").first()
					.getElementsByTag("span").first().text();
		} catch (Exception ex) {
			price = "";
		}
		return price;
	}

	/**
	 * The href serves both as the product URL and, when all is true, as the page connect fetches.
	 */
	private String getMoreInfo(Element e) {
		String moreInfo = "";
		try {
			moreInfo = e.getElementsByClass("productTitle").first()
					.getElementsByTag("a").first().attr("href");
		} catch (Exception ex) {
			moreInfo = "";
		}
		return moreInfo;
	}
	
	/**
	 * Used only on the short path; the full path instead takes its image from getLargeImg through
	 * connect.
	 */
	private String getSmallImage(Element e) {
		String smallImage = "";
		try {
			smallImage = e.getElementsByClass("productImage").first().attr("src");
		} catch (Exception ex) {
			smallImage = "";
		}
		return smallImage;
	}

	/**
	 * Apostrophes become spaces, e.g. "Kid's Toy" becomes "Kid s Toy".
	 */
	private String getTitle(Element e) {
		String title = "";
		try {
			title = e.getElementsByClass("productTitle").first()
					.getElementsByTag("a").first().text();
		} catch (Exception ex) {
			title = "";
		}
		title = title.replaceAll("'", " ");
		return title;
	}
}
