package au.com.evtevik.activity.more

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import theme.themedContent

class TermsAndConditionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The renderer holds the activity so the terms screen can close it.
        setContent {
            themedContent {
                TermsContentRenderer(this@TermsAndConditionsActivity).renderContent()
            }
        }
    }

}
