/*
 * Stand-in for the Amazon UK and Tesco web sites, which this machine can't reach. It serves the
 * search, detail and image pages that the crawlers read, built from a catalogue file, and is
 * reached through the JVM's proxy setting (-Dhttp.proxyHost/-Dhttp.proxyPort), so the request
 * line carries the absolute URL of the real site.
 *
 * Start: java stubs/RetailSites.java PORT CATALOGUE (port 0 takes a free port; the port is printed)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class RetailSites {
	private static final String AMAZON = "http://www.amazon.co.uk";
	private static final String TESCO = "http://www.tesco.com";

	/**
	 * One catalogue line: retailer, id, title, price and the retailer's detail values.
	 */
	record Product(String retailer, String id, String title, String price, String[] details) {
		String detail(int i) {
			return i < details.length ? details[i] : "";
		}
	}

	private final List<Product> products = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		RetailSites sites = new RetailSites();
		for (String line : Files.readAllLines(Path.of(args[1]), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\t", -1);
			sites.products.add(new Product(f[0], f[1], f[2], f[3],
					java.util.Arrays.copyOfRange(f, 4, f.length)));
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", sites::handle);
		server.start();
		System.out.println("RetailSites listening on port " + server.getAddress().getPort());
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		String path = uri.getPath();
		String page = null;
		if (host != null && host.endsWith("amazon.co.uk")) {
			if (path.equals("/s/")) {
				page = amazonSearch(param(uri, "field-keywords"));
			} else if (path.startsWith("/dp/")) {
				String[] parts = path.substring(4).split("/");
				Product p = find("amazon", parts[0]);
				if (p != null) {
					page = parts.length > 1 && parts[1].equals("images") ? amazonImages(p) : amazonDetail(p);
				}
			}
		} else if (host != null && host.endsWith("tesco.com")) {
			if (path.equalsIgnoreCase("/groceries/product/search/default.aspx")) {
				page = tescoSearch(param(uri, "searchBox"));
			} else if (path.equalsIgnoreCase("/groceries/Product/Details/")) {
				Product p = find("tesco", param(uri, "id"));
				if (p != null) {
					page = tescoDetail(p);
				}
			}
		}
		byte[] body = (page != null ? page : "<html><body>Not found</body></html>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(page != null ? 200 : 404, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String param(URI uri, String name) {
		String query = uri.getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).equals(name)) {
					return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return "";
	}

	private Product find(String retailer, String id) {
		for (Product p : products) {
			if (p.retailer().equals(retailer) && p.id().equals(id)) {
				return p;
			}
		}
		return null;
	}

	private List<Product> search(String retailer, String keyword) {
		List<Product> found = new ArrayList<>();
		for (Product p : products) {
			if (p.retailer().equals(retailer) && p.title().toLowerCase().contains(keyword.toLowerCase())) {
				found.add(p);
			}
		}
		return found;
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String html(String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"></head><body>" + body + "</body></html>";
	}

	private String amazonSearch(String keyword) {
		StringBuilder b = new StringBuilder();
		int n = 0;
		for (Product p : search("amazon", keyword)) {
			b.append("<div id=\"result_").append(n++).append("\"><h3 class=\"productTitle\"><a href=\"")
					.append(AMAZON).append("/dp/").append(esc(p.id())).append("\">").append(esc(p.title()))
					.append("</a></h3>");
			if (!p.price().isEmpty()) {
				b.append("<div class=\"newPrice\"><span>£").append(esc(p.price())).append("</span></div>");
			}
			b.append("<img class=\"productImage\" src=\"").append(AMAZON).append("/images/")
					.append(esc(p.id())).append("-small.jpg\"></div>");
		}
		return html(b.toString());
	}

	/**
	 * Amazon details: stock (empty when out of stock), description, features and reviews, the
	 * last two separated by "|".
	 */
	private String amazonDetail(Product p) {
		String id = esc(p.id());
		StringBuilder b = new StringBuilder();
		b.append("<div id=\"prodImageCell\"><img src=\"").append(AMAZON).append("/images/").append(id)
				.append(".jpg\"></div>");
		b.append("<div class=\"productImageGrid\"><div id=\"prodImageCaption\"><a href=\"").append(AMAZON)
				.append("/dp/").append(id).append("/images\">See all images</a></div></div>");
		if (!p.detail(0).isEmpty()) {
			b.append("<span class=\"availGreen\">").append(esc(p.detail(0))).append("</span>");
		}
		b.append("<div id=\"productDescription\">").append(esc(p.detail(1))).append("</div>");
		b.append("<div id=\"feature-bullets_feature_div\"><div class=\"bucket normal\"><div class=\"content\"><ul>");
		for (String feature : p.detail(2).split("\\|")) {
			b.append("<li>").append(esc(feature)).append("</li>");
		}
		b.append("</ul></div></div></div>");
		b.append("<div id=\"customerReviews\"><div><div><h2 id=\"syndicatedHeader\">Customer Reviews</h2></div>");
		for (String review : p.detail(3).split("\\|")) {
			if (!review.isEmpty()) {
				b.append("<div><div class=\"tiny\"></div>This review is ").append(esc(review)).append("</div>");
			}
		}
		b.append("</div></div>");
		return html(b.toString());
	}

	private String amazonImages(Product p) {
		String src = AMAZON + "/images/" + esc(p.id());
		return html("<div class=\"dottedhorizontal\"><img src=\"" + src + "-1.jpg\"><img src=\"" + src
				+ "-2.jpg\"></div>");
	}

	/**
	 * Tesco prices: "search|detail" where the two pages differ, e.g. "1.50|" for a detail page with
	 * no price.
	 */
	private static String tescoPrice(Product p, boolean detail) {
		String[] prices = p.price().split("\\|", -1);
		return prices[detail ? prices.length - 1 : 0];
	}

	private String tescoSearch(String keyword) {
		List<Product> found = search("tesco", keyword);
		if (found.isEmpty()) {
			return html("<p>No products found</p>");
		}
		StringBuilder b = new StringBuilder("<div id=\"endFacets-1\"><ul class=\"cf products line\">");
		for (Product p : found) {
			b.append("<li><div><div class=\"inBasketInfoContainer\"><a href=\"/groceries/Product/Details/?id=")
					.append(esc(p.id())).append("\">");
			if (!p.detail(3).equals("none")) {
				b.append("<img src=\"").append(TESCO).append("/images/").append(esc(p.id())).append("-small.jpg\">");
			}
			b.append(esc(p.title())).append("</a></div></div><p class=\"linePrice\">£")
					.append(esc(tescoPrice(p, false))).append("</p></li>");
		}
		return html(b.append("</ul></div>").toString());
	}

	/**
	 * Tesco details: offer type (empty when there is no offer), offer end, description, and "none"
	 * for a product shown with no picture in the results.
	 */
	private String tescoDetail(Product p) {
		String id = esc(p.id());
		StringBuilder b = new StringBuilder();
		b.append("<div class=\"productDetails\"><h1>").append(esc(p.title())).append("</h1></div>");
		b.append("<div class=\"imageColumn\"><img src=\"").append(TESCO).append("/images/").append(id)
				.append(".jpg\"></div>");
		if (!tescoPrice(p, true).isEmpty()) {
			b.append("<p class=\"linePrice\">£").append(esc(tescoPrice(p, true))).append("</p>");
		}
		if (!p.detail(0).isEmpty()) {
			b.append("<div class=\"promo\"><img src=\"/images/offers/").append(id).append(".gif\"><a>")
					.append(esc(p.detail(0))).append("</a><span>Offer ends</span><span>")
					.append(esc(p.detail(1))).append("</span></div>");
		}
		b.append("<div id=\"detailsBox-1\"><h2>Product Details</h2><p>").append(esc(p.detail(2)))
				.append("</p></div>");
		return html(b.toString());
	}
}
