/*
 * Plain data holders for the account screens: balance, withdrawable amount and card count, ledger
 * entries, and the bank cards of the user and of the company, both card types being Serializable.
 */
package cn.lanrorio.xconline.data

import java.io.Serializable

/**
 * Money fields are strings defaulting to "0", so a field missing from the JSON still reads as a
 * number.
 */
data class MyAccountData(var balance: String = "0", var draw_amount: String = "0", var card_num: Int = 0)

/** type 1 income, else expense. */
data class MyAccountDetails(
    var tyname: String = "",
    var brief: String = "",
    var create_time: String = "",
    var type: Int = 0,
    var amount: String = ""
)

data class MyBankItemData(
    var id: Int = 0,
    var logo: String = "",
    var card_name: String = "",
    var branch_name: String = "",
    var bank_card: String = "",
    var users_name: String = "",
    var is_default: Int = 0
) : Serializable

/** A company account to pay into; back_color is a background image url. */
data class CompanyBankCardData(
    var id: Int = 0,
    var logo: String = "",
    var back_color: String? = null,
    var bank_name: String = "",
    var branch_name: String = "",
    var bank_card: String = "",
    var compnay_name: String = ""
) : Serializable
