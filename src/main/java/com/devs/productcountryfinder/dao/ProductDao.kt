/*
 * Looks up a product by its barcode by downloading web pages with Jsoup and reading fields out of
 * their HTML into a ScanResult. Each of the three methods makes its own blocking request on the
 * calling thread and picks elements by tag and CSS class. When any request or parse step throws,
 * the method returns null, so callers get a filled-in result or null rather than an exception.
 * getProductInfo reads a product page from a configurable base address. The other two read a
 * shopping search, one from the result list and one by following a link to a detail page. No state
 * is kept between calls.
 */
package com.devs.productcountryfinder.dao

import android.util.Log
import com.devs.productcountryfinder.dto.ScanResult
import com.google.gson.Gson
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class ProductDao {
    private val TAG = "ProductDao"
    /**
     * Fills the name, image, category, attributes and description, and leaves the price and store
     * fields unset. Fields that are not found stay null, except the image, which becomes an empty
     * string.
     */
    fun getProductInfo(upcCode : String): ScanResult? {
        // The code is appended to the query as given, without encoding. The site's address is the
        // setting product.lookup.base (a system property), the real site by default.
        val url=System.getProperty("product.lookup.base", "https://go-upc.com")+"/search?q="+upcCode
        val scanResult = ScanResult()
        try{
            // Jsoup's get blocks until the page is downloaded and parsed. A network failure or an
            // error status throws and ends in null below.
            val document:Document =
                Jsoup
                    .connect(url)
                    .userAgent("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/115.0.0.0 Safari/537.36")
                    .get()
            val body=document.body()

            //Product name
            val elementTitle=body.getElementsByClass("product-name").first()
            //image
            val elementImage=body.getElementsByClass("product-image non-mobile").first()
            // The image URL is the src of the first child of the first element carrying both
            // classes. It is empty when either element is missing.
            val imageUrl=elementImage?.firstElementChild()?.attr("src")?:""
            Log.i(TAG,"=== imageUrl ${imageUrl} ")
            scanResult.productImage=imageUrl
            Log.i(TAG,"=== elementTitle ${elementTitle?.text()} ")
            scanResult.productName=elementTitle?.text()
            //category
            var elements = body.select("tr")
            // Keeps the table rows whose first cell, trimmed and lowercased, contains "category".
            // The last cell of the first such row gives the category, so a row "Category | Snacks"
            // gives Snacks.
            val elementCategoryList=elements.filter {
                it.children().first()?.text()?.trim()?.lowercase()?.contains("category") == true
            }

            // A page with no category row keeps the other details found and a null category; one
            // with neither a category row nor a product name has no product, and gives null.
            if (elementCategoryList.isEmpty() && elementTitle == null) return null
            Log.i(TAG,"=== Category ${elementCategoryList.firstOrNull()?.children()?.last()?.text()} ")
            scanResult.productCategory=elementCategoryList.firstOrNull()?.children()?.last()?.text()
            //attribute
            val attrMapList= mutableListOf<Pair<String?,String?>>()
            // Every li in the body becomes a pair of its metadata-label text and its own text
            // outside child elements. The label is empty when the item has no such element.
            elements = body.select("li")

            elements.forEach { item->
                val label=item.getElementsByClass("metadata-label").text()
                val value=item.ownText()
                attrMapList.add(Pair(label,value))

            }

            // Gson writes each Pair as an object with first and second fields. An item labelled
            // "Brand" with own text "Acme" becomes [{"first":"Brand","second":"Acme"}], and no
            // items give [].
            val mapArray=Gson().toJson(attrMapList)

            scanResult.productAttributeJson=mapArray
            //Description
            elements = body.select("h2")
            // For each h2, finds the first element in it with own text containing "Description",
            // then takes the first span under that element's parent. When several h2 elements
            // yield a span, the last one wins.
            elements.forEach {item->
                val t=item.getElementsContainingOwnText("Description").first()?.parent()?.getElementsByTag("span")?.first()?.text()
                if(t!=null){
                    Log.i(TAG,"=== desc ${t} ")
                    scanResult.productDesc=t
                }
            }

        }catch (e: Exception){
            e.printStackTrace()
            return null
        }

        return scanResult
    }
    /**
     * Reads only the first shopping result, taking its name and price from the first elements with
     * the listed classes. A page without that result still returns a ScanResult whose fields are
     * null, not null itself.
     */
    fun getProductInfoX2(upcCode : String): ScanResult? {

        val url="https://www.google.com/search?q="+upcCode+"&tbm=shop"

        val scanResult = ScanResult()
        try {
            val document: Document =
                Jsoup
                    .connect(url)
                    .userAgent("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/115.0.0.0 Safari/537.36")
                    .get()
            val body=document.body()
            val shoppingListElement=body.getElementsByClass("sh-dgr__content").first()

            val elementTitle=shoppingListElement?.getElementsByClass("EI11Pd")?.first()
            Log.i(TAG,"=== elementTitle ${elementTitle?.text()} ")
            scanResult.productName=elementTitle?.text()
            //Price
            val elementPrice=shoppingListElement?.getElementsByClass("a8Pemb OFFNJ")?.first()
            Log.i(TAG,"=== elementPrice ${elementPrice?.text()} ")
            scanResult.productPrice=elementPrice?.text()
        }catch (e: Exception){
            e.printStackTrace()
            return null
        }

        return scanResult
    }
    /**
     * Makes two requests: first the search page, then the page linked from the first child of the
     * first element with the given class. The name, image, price and description all come from
     * that second page, and each stays null when its element is absent.
     */
    fun getProductInfoX1(upcCode : String): ScanResult? {

        val url="https://www.google.com/search?q="+upcCode+"&tbm=shop"

        val scanResult = ScanResult()
        try {
            val document: Document =
                Jsoup
                    .connect(url)
                    .userAgent("Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36")
                    .get()
            val anchorElement= document.body().getElementsByClass("mASaeb").first()
            // child(0) throws when the element has no children, and that ends in null.
            val anchor = anchorElement?.child(0)
            val anchorHref = anchor?.attr("href")

            val linkUrl = "https://www.google.com/$anchorHref";
            val detailPage = Jsoup.connect(linkUrl).userAgent("Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36").get();
            //name
            val elementTitle = detailPage.body().getElementsByClass("LDQll").first()
            Log.i(TAG,"=== name ${elementTitle?.text()}")
            scanResult.productName=elementTitle?.text()
            //image
            val elementImage = detailPage.body().getElementsByClass("sh-div__image sh-div__current").first()
            Log.i(TAG,"=== image ${elementImage?.attr("src")}")
            scanResult.productImage=elementImage?.attr("src")
            //prices
            val element = detailPage.body().getElementsByClass("gNWfue ATwTM").first();
            val value = element?.child(0)?.text();
            // Cuts the price text at its last space, so "$12.99 Seller" becomes "$12.99". Text
            // with no space makes lastIndexOf return -1, substring throws, and the method returns
            // null.
            val value_without_seller_name = value?.substring(0, value.lastIndexOf(" "));
            Log.i(TAG,"=== price ${value_without_seller_name}");
            scanResult.productPrice=value_without_seller_name
            //description
            val desc = detailPage.body().getElementsByClass("sh-ds__trunc-txt translate-content").first();

            Log.i(TAG,"=== desc ${desc?.text()}");
            scanResult.productDesc=desc?.text()
        }catch (e: Exception){
            e.printStackTrace()
            return null
        }

        return scanResult
    }
}
