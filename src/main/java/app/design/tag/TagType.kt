/*
 * Selects which theme background and text colors PixarTag applies to a tag.
 */
package app.design.tag

enum class TagType{
    Primary, Secondary, NewFeature, Warning, Success, EnergySavingCertificates, NeutralDelicate
}
