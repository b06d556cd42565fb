/*
 * Names the backend environments by base URL and title, and maps the app's current base URL back
 * to one of them.
 */
package au.com.evtevik.activity.settings

import au.com.evtevik.AppContext

enum class AppEnvironment(val base: String, val title: String) {
    PROD("https://www.realestate.example", "Prod"),
    QA("https://www.qa.realestate.example", "QA"),
    MOCK("http://192.168.1.110:3000", "Mock");

    companion object {
        /** The environment the app talks to now, as current() gives it. */
        fun getInstance(): AppEnvironment = current()

        fun current(): AppEnvironment {
            // Matching ignores case, and any URL that is neither QA's nor MOCK's base, even an
            // unknown one, yields PROD.
            return when {
                AppContext.getBaseUrl().equals(QA.base, ignoreCase = true) -> QA
                AppContext.getBaseUrl().equals(MOCK.base, ignoreCase = true) -> MOCK
                else -> PROD
            }
        }
    }
}
