/*
 * Runs ProductDao.getProductInfo against the local lookup server from TestSupport, whose base
 * address comes from the "product.lookup.base" system property. A catalogued code must give its
 * name, an image URL of the form base + /images/<code>.jpg, category, description and attributes.
 * A product without a category gives a null category, and an unknown code gives null. The server
 * is stopped in finally.
 */
package com.devs.productcountryfinder

import com.devs.productcountryfinder.dao.ProductDao
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductDaoTest {
    @Test fun readsCataloguedProductsAndGivesNullForUnknownCode() {
        val server = TestSupport.startLookup()
        try {
            val r = ProductDao().getProductInfo("4006381333931")!!
            assertEquals("Brennholt Roasted Hazelnut Spread 400 g", r.productName)
            assertEquals(System.getProperty("product.lookup.base") + "/images/4006381333931.jpg", r.productImage)
            assertEquals("Food, Beverages & Tobacco > Food Items > Spreads", r.productCategory)
            assertEquals("A smooth spread of roasted hazelnuts and cocoa, made without palm oil.", r.productDesc)
            // The TypeToken keeps the generic List<Pair<String, String>> type for Gson, so the
            // pairs come back in stored order and can be compared as Kotlin pairs.
            val pairs: List<Pair<String, String>> =
                Gson().fromJson(r.productAttributeJson, object : TypeToken<List<Pair<String, String>>>() {}.type)
            assertEquals(listOf("Brand" to "Brennholt", "Weight" to "400 g", "Country of origin" to "Germany"), pairs)
            val noCategory = ProductDao().getProductInfo("7612345678900")!!
            assertEquals("Alpenhof Mountain Cheese 200 g" to null, noCategory.productName to noCategory.productCategory)
            assertNull(ProductDao().getProductInfo("4000000000000"))
        } finally {
            server.stop(0)
        }
    }
}
