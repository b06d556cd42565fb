/*
 * Four boolean flags that start false, one each for sale, rent, sold and rented.
 */
package au.com.evtevik.model.profiles

class ProfileShowAllModel {
    var showAllSale: Boolean = false
    var showAllRent: Boolean = false
    var showAllSold: Boolean = false
    var showAllRented: Boolean = false
}
