/*
 * Before any test a child JVM runs the stub sites, and its first output line gives the port that
 * the http.proxyPort property then points at. Each test calls one static Retailers entry point and
 * checks fields against the catalogue. The proxy properties are JVM-wide state shared by every
 * test, so failedSearchFetch swaps the port and must restore it.
 */
package com.lorsavio.ide.service.starfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorsavio.model.ProductModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs each job through Retailers against stubs/RetailSites.java, started on a free port with the
 * shipped catalogue and reached through the JVM's proxy setting.
 */
public class RetailersTest {
	/**
	 * Tests append a catalogue id to this prefix, e.g. "272141727", to build the product URL that
	 * Retailers returns and accepts.
	 */
	private static final String TESCO_DETAILS = "http://www.tesco.com/groceries/Product/Details/?id=";
	/**
	 * Shared by all tests; started once in startSites and killed in stopSites.
	 */
	private static Process sites;

	@BeforeClass
	public static void startSites() throws Exception {
		// Uses the running JDK's launcher so the child runs the stub's single source file on the
		// same Java.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Port "0" lets the stub take a free port; stderr is inherited so stub failures show in
		// test output, while stdout is kept for reading the port.
		sites = new ProcessBuilder(java, "stubs/RetailSites.java", "0", "stubs/catalogue.tsv")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Blocks until the stub prints its port line, which it does only after server.start(), so
		// no test runs before the stub accepts connections.
		String line = new BufferedReader(new InputStreamReader(sites.getInputStream())).readLine();
		System.setProperty("http.proxyHost", "localhost");
		// Takes the text after the last space, e.g. "RetailSites listening on port 51234" gives
		// "51234".
		System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(' ') + 1));
	}

	@AfterClass
	public static void stopSites() {
		sites.destroy();
	}

	@Test
	public void amazonQuickSearchListsPricedResults() {
		// The hamper, priced as a range, is skipped, here and in the full search.
		List<ProductModel> products = Retailers.getProductsByKeyword("chocolate", "amazon");
		assertEquals(2, products.size());
		ProductModel first = products.get(0);
		assertEquals("Lindt Excellence 70% Cocoa Dark Chocolate Bar 100g", first.getTitle());
		assertEquals("http://www.amazon.co.uk/dp/B00CHOC001", first.getProductUrl());
		assertEquals("http://www.amazon.co.uk/images/B00CHOC001-small.jpg", first.getProductImage());
		assertEquals("amazon", first.getRetailer());
		// The search page shows "£2.50", so the result holds the parsed 2.50.
		assertEquals(Double.valueOf(2.50), first.getNowPrice());
		assertEquals("Organic Milk Chocolate Bar 90g", products.get(1).getTitle());
		assertEquals(Double.valueOf(1.99), products.get(1).getNowPrice());
	}

	@Test
	public void tescoQuickSearchListsResults() {
		// Passing "Tesco" while the retailer below reads "tesco" shows the retailer name is
		// matched ignoring case.
		List<ProductModel> products = Retailers.getProductsByKeyword("chocolate", "Tesco");
		assertEquals(3, products.size());
		ProductModel first = products.get(0);
		assertEquals("Nestle Kit Kat 4 Finger Milk Chocolate Bar 41.5G", first.getTitle());
		// The stub's result link is relative, so the absolute URL shows Retailers adds the host.
		assertEquals(TESCO_DETAILS + "268269162", first.getProductUrl());
		assertEquals("http://www.tesco.com/images/268269162-small.jpg", first.getProductImage());
		assertEquals("tesco", first.getRetailer());
		assertEquals(Double.valueOf(0.60), first.getNowPrice());
		assertEquals(Double.valueOf(1.10), products.get(2).getNowPrice());
	}

	@Test
	public void amazonFullSearchReadsDetailPages() {
		List<ProductModel> products = Retailers.getAllProductsByKeyword("chocolate", "amazon");
		assertEquals(2, products.size());
		ProductModel inStock = products.get(0);
		assertEquals("http://www.amazon.co.uk/images/B00CHOC001.jpg", inStock.getProductImage());
		assertEquals("In stock.", inStock.getStock());
		assertEquals("Smooth dark chocolate with a rich cocoa taste.", inStock.getProductDetails());
		// The stub prefixes each review with "This review is ", which is absent here, and each
		// review ends with "~".
		assertEquals("Rich and smooth, my favourite.~A little too bitter for me.~", inStock.getReviews());
		assertEquals(Double.valueOf(2.50), inStock.getNowPrice());
		ProductModel outOfStock = products.get(1);
		assertEquals("out of stock", outOfStock.getStock());
		assertEquals("Lovely and creamy.~", outOfStock.getReviews());
	}

	@Test
	public void tescoFullSearchReadsDetailPages() {
		List<ProductModel> products = Retailers.getAllProductsByKeyword("chocolate", "tesco");
		assertEquals(3, products.size());
		ProductModel onOffer = products.get(0);
		assertEquals("Nestle Kit Kat 4 Finger Milk Chocolate Bar 41.5G", onOffer.getTitle());
		assertEquals("http://www.tesco.com/images/268269162.jpg", onOffer.getProductImage());
		assertEquals(Double.valueOf(0.60), onOffer.getNowPrice());
		assertEquals("Any 3 for £1.50", onOffer.getOfferType());
		assertEquals("31/12/2026", onOffer.getOfferTime());
		assertEquals("http://www.tesco.com/images/offers/268269162.gif", onOffer.getOfferImg());
		// trim() keeps the check independent of whitespace around the description.
		assertEquals("Crisp wafer fingers covered in milk chocolate.", onOffer.getProductDetails().trim());
		ProductModel noOffer = products.get(1);
		assertEquals("Nestle Kit Kat Chunky Milk Chocolate Bar 40G", noOffer.getTitle());
		// Without a promotion the offer fields are "", not null.
		assertEquals("", noOffer.getOfferType());
		assertEquals("", noOffer.getOfferTime());
		assertEquals("", noOffer.getOfferImg());
	}

	@Test
	public void tescoSearchSkipsOnlyProductsWithoutAPlainPrice() {
		List<ProductModel> quick = Retailers.getProductsByKeyword("crisps", "tesco");
		assertEquals(2, quick.size());
		assertEquals(Double.valueOf(1.50), quick.get(0).getNowPrice());
		assertEquals("", quick.get(1).getProductImage());
		List<ProductModel> full = Retailers.getAllProductsByKeyword("crisps", "tesco");
		// The full search reads each detail page's price, so a product whose detail page has no
		// price is dropped though the quick search listed it.
		assertEquals(1, full.size());
		assertEquals("Tesco Lightly Salted Crisps 6X25g", full.get(0).getTitle());
	}

	@Test
	public void tescoProductByUrl() {
		ProductModel product = Retailers.getProductByUrl(TESCO_DETAILS + "272141727", "tesco", "kitkat");
		assertEquals("Nestle Kit Kat Chunky Milk Chocolate Bar 40G", product.getTitle());
		assertEquals("kitkat", product.getCategory());
		assertEquals(Double.valueOf(0.65), product.getNowPrice());
		assertEquals(TESCO_DETAILS + "272141727", product.getProductUrl());
	}

	@Test
	public void otherRetailersGiveNull() {
		assertNull(Retailers.getProductsByKeyword("chocolate", "sainsburys"));
		assertNull(Retailers.getAllProductsByKeyword("chocolate", "sainsburys"));
		assertNull(Retailers.getProductByUrl(TESCO_DETAILS + "272141727", "sainsburys", "kitkat"));
		// Lookup by URL gives null for Amazon as well, not only for unknown retailers.
		assertNull(Retailers.getProductByUrl("http://www.amazon.co.uk/dp/B00CHOC001", "amazon", "lindt"));
	}

	@Test
	public void keywordMatchingNothingGivesEmptyList() {
		// No match gives an empty list, not null.
		assertTrue(Retailers.getProductsByKeyword("caviar", "amazon").isEmpty());
		assertTrue(Retailers.getProductsByKeyword("caviar", "tesco").isEmpty());
	}

	@Test
	public void unknownTescoUrlGivesNull() {
		// The stub answers 404 for an id it doesn't know, and the lookup then gives null.
		assertNull(Retailers.getProductByUrl(TESCO_DETAILS + "1", "tesco", "kitkat"));
	}

	@Test
	public void failedSearchFetch() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 and closing the socket yields a port with nothing listening, so
		// connections are refused.
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
		}
		try {
			// On a failed fetch the Amazon search gives null while the Tesco search gives an empty
			// list.
			assertNull(Retailers.getProductsByKeyword("chocolate", "amazon"));
			assertTrue(Retailers.getProductsByKeyword("chocolate", "tesco").isEmpty());
		} finally {
			// Restored in finally because the property is shared and JUnit runs tests in no fixed
			// order, so later tests would otherwise miss the stub.
			System.setProperty("http.proxyPort", port);
		}
	}
}
