package com.devs.productcountryfinder.dto

/**
 * One scanned code and the product details found for it. It is stored by DBHelper and passed
 * between screens as Gson JSON, so every property has a default and the class has a no-arg
 * constructor.
 */
class ScanResult {
    // Row id in the database; 0 until the scan is stored.
    var id: Int = 0

    // Name of the zxing ParsedResultType, e.g. "PRODUCT".
    var type: String? = null

    // History bucket the row belongs to, e.g. "scanned".
    var resultType: String? = null

    // Barcode format name, e.g. "EAN_13".
    var format: String? = null

    // The zxing ProductParsedResult serialized by Gson.
    var resultJson: String? = null

    // One or two country codes separated by "/", e.g. "DE/FR".
    var meta: String? = null

    // Absolute path of the saved image of the scanned code.
    var image: String? = null

    var productName: String? = null
    var productDesc: String? = null
    var productPrice: String? = null

    // URL of the product picture.
    var productImage: String? = null
    var productStoreName: String? = null
    var productStoreLink: String? = null
    var productCategory: String? = null

    // Gson list of Pair objects with "first" (label) and "second" (value).
    var productAttributeJson: String? = null

    // Scan time in milliseconds; it also names the image file and keys deletes.
    var time: Long = 0

    // 1 is a history row, 2 an ad placeholder that HistoryFrag inserts. It is not stored.
    var viewType: Int = 1
}
