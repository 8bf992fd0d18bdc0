/*
 * Demonstrates XmlUtil by URL-encoding text, reading a small document into a map, then
 * round-tripping a Book through XML and back.
 */
import javax.xml.bind.annotation.XmlRootElement;

import norvilor.XmlUtil;

public class XmlUtilExample {

	@XmlRootElement
	public static class Book {
		public String title;
		public int pages;
	}

	public static void main(String[] args) {
		System.out.println(XmlUtil.urlencodeByUTF8("fish & chips, crème brûlée"));
		System.out.println(XmlUtil.parseXml("<book><title>Dune</title><pages>412</pages></book>"));
		Book book = new Book();
		book.title = "Dune";
		book.pages = 412;
		String xml = XmlUtil.parseObjectToXml(book, "UTF-8");
		System.out.println(xml);
		// A cast is needed because the result is not typed as Book.
		Book back = (Book) XmlUtil.parseXmlToObject(Book.class, xml);
		System.out.println(back.title + ", " + back.pages + " pages");
	}
}
