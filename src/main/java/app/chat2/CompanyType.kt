/*
 * Lists three company categories; each constant's ordinal follows its declaration order.
 */
package app.chat2

enum class CompanyType {
    B2B, B2G, MARKETING
}
