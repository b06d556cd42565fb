/*
 * Hosts the terms and conditions screen in Compose, wrapped in AppTheme. Rendering goes through
 * TermsContentRenderer, which is handed this activity so the screen can finish it.
 */
package au.com.evtevik.activity.more

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.theme.AppTheme

class TermsAndConditionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                TermsContentRenderer(this@TermsAndConditionsActivity).renderContent()
            }
        }
    }

}
