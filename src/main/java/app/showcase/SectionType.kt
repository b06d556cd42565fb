/*
 * Separates sections into three plain constants: header, content and onboarding.
 */
package app.showcase

enum class SectionType {
    HEADER,
    CONTENT,
    ONBOARDING
}
